/*
 * Forwards each paged list result, an integer-and-list pair, to the contest view model's
 * handleResponse; the view model is fetched from the fragment on every emission.
 */
package app.contest;

import androidx.lifecycle.Observer;

import app.common.base.PagedViewModel;

import kotlin.Pair;

public final class ContestListObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public ContestListObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    Pair it = (Pair) o;
    ContestListFragment listFragment = this.fragment;
    int defaultPage = ContestListFragment.DEFAULT_PAGE;
    PagedViewModel viewModel = listFragment.getContestViewModel();
    viewModel.handleResponse(it);
  }

}
