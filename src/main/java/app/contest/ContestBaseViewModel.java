/*
 * Holds a ContestRepository created once per view model and reused for its lifetime.
 */
package app.contest;

import androidx.lifecycle.ViewModel;

import app.offer.api.ContestRepository;

public final class ContestBaseViewModel extends ViewModel {
  public final ContestRepository repository = new ContestRepository();
}
