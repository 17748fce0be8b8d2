/*
 * Shows the paged contest list with a shared banner above it. On activity creation it wires the
 * banner from the activity-scoped ShareAndEarnState and sets up the swipe-refresh listener. It
 * also connects four view-model LiveData values that switch the progress bar, the no-data text and
 * the refresh spinner. It then attaches the adapter and scroll listener and requests a page. Page
 * results reach the view model through ContestListObserver, and ids from statusFilter trigger join
 * requests. View lookups are cached in viewIdCache, which is cleared when the view is destroyed or
 * the fragment resumes.
 */
package app.contest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.common.base.BaseFragment;
import app.landing.ShareAndEarnState;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.ContestListModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ContestListFragment extends BaseFragment {

  /**
   * Both lazies resolve their view model on the first getValue call.
   */
  public final Lazy contestViewModel;
  public final Lazy sharedViewModel;

  /**
   * Null until the first onActivityCreated; it stays set across view recreation because the
   * fragment instance keeps it.
   */
  public LiveData<Pair<Integer, ArrayList<ContestListModel>>> contestListData;
  public HashMap viewIdCache;
  public static final int DEFAULT_PAGE = 0;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ShareAndEarnState state = (ShareAndEarnState) sharedViewModel.getValue();
    state.contestBannerImage.observe(getViewLifecycleOwner(), new BannerImageObserver<>(this));
    ((SwipeRefreshLayout) requireView().findViewById(R.id.contest_swipe_refresh)).setOnRefreshListener(new RefreshListener(this));
    getContestViewModel().loadingMoreLiveData.observe(getViewLifecycleOwner(), new ProgressVisibilityObserver<>(this));
    getContestViewModel().emptyLiveData.observe(getViewLifecycleOwner(), new NoDataVisibilityObserver<>(this));
    getContestViewModel().refreshingLiveData.observe(getViewLifecycleOwner(), new LoadingObserver<>(this));
    getContestViewModel().loadingLiveData.observe(getViewLifecycleOwner(), new RefreshStopObserver<>(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
    getRecyclerView().setLayoutManager(layoutManager);
    getRecyclerView().setAdapter((ContestListAdapter) this.getContestViewModel().adapterLazy.getValue());
    getRecyclerView().addOnScrollListener(getContestViewModel().createScrollListener(layoutManager));
    // The full-screen progress bar shows and the swipe layout hides until refreshingLiveData
    // emits, at which point LoadingObserver swaps them.
    AppUtils.show((ProgressBar) requireView().findViewById(R.id.progress_bar));
    AppUtils.hide((SwipeRefreshLayout) requireView().findViewById(R.id.contest_swipe_refresh));

    // On a recreated view the list observer is already registered, so only a new page request is
    // made, and the LiveData it returns is not observed again.
    if (contestListData == null) {
      contestListData = getContestViewModel().loadNextPage();
      LiveData<Pair<Integer, ArrayList<ContestListModel>>> liveData = contestListData;
      if (liveData != null) {
        // The fragment owns the observer, so it outlives a recreated view.
        liveData.observe(this, new ContestListObserver<>(this));
      }
    } else {
      getContestViewModel().loadNextPage();
    }
    getContestViewModel().statusFilter.observe(this.getViewLifecycleOwner(), new ContestIdObserver<>(this));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that findCachedView does not hand back views from the destroyed layout.
    HashMap hashMap = this.viewIdCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  public final ContestListViewModel getContestViewModel() {
    return (ContestListViewModel) this.contestViewModel.getValue();
  }

  public ContestListFragment() {
    // the list view model is scoped to this fragment
    Function0<Fragment> ownerProducer = () -> this;
    // A null factory producer makes the fragment's default factory create the list view model.
    contestViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContestListViewModel.class),
        () -> {
          ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
          return viewModelStore;
        }, null);

    // the banner state is shared with the host activity
    sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), () -> {
      ComponentActivity activity = this.requireActivity();
      ViewModelStore viewModelStore = activity.getViewModelStore();
      return viewModelStore;
    }, () -> {
      ComponentActivity activity = this.requireActivity();
      return activity.getDefaultViewModelProviderFactory();
    });
  }

  @Override
  public void onFragmentResume() {
    // Clearing here forces fresh lookups after each resume.
    HashMap hashMap = this.viewIdCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_contest, container, false);
  }

  /**
   * Looks up a view by id once and keeps it in viewIdCache. With no view attached it returns null
   * and caches nothing. A null result from findViewById is stored, but because get then returns
   * null the lookup runs again next time.
   */
  public View findCachedView(int viewId) {
    if (this.viewIdCache == null) {
      this.viewIdCache = new HashMap();
    }

    View view = (View) this.viewIdCache.get(viewId);
    if (view == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }

      view = rootView.findViewById(viewId);
      this.viewIdCache.put(viewId, view);
    }

    return view;
  }

  public final RecyclerView getRecyclerView() {
    RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_contest_list);
    return recyclerView;
  }
}
