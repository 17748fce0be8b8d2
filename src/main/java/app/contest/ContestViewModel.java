/*
 * Keeps one ContestRepository that is created with this view model and kept for as long as it
 * lives.
 */
package app.contest;

import app.offer.api.ContestRepository;

import androidx.lifecycle.ViewModel;

public final class ContestViewModel extends ViewModel {
    public final ContestRepository repository = new ContestRepository();
}
