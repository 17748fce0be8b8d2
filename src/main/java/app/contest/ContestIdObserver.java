/*
 * Each id emitted by the status filter sends a join-contest request and watches its result with a
 * ContestStatusObserver bound to that id.
 */
package app.contest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.ApiClient;
import app.offer.api.StatusMessageCallback;

import com.jallavex.taskhunt.models.StatusMessageModel;

public final class ContestIdObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public ContestIdObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    String it = (String) o;
    ContestListFragment listFragment = this.fragment;
    int defaultPage = ContestListFragment.DEFAULT_PAGE;
    String id = String.valueOf(it);
    // A fresh LiveData is made per emission and observed with the view lifecycle owner, so each
    // request's observer is dropped when the view is destroyed.
    MutableLiveData<StatusMessageModel> statusLiveData = new MutableLiveData<>();
    ApiClient.getApi().joinContest(id).enqueue(new StatusMessageCallback(statusLiveData));
    statusLiveData.observe(listFragment.getViewLifecycleOwner(), new ContestStatusObserver<>(listFragment, it));
  }

}
