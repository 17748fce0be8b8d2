/*
 * Shows the in-progress offers list, with an invite header above it, pull-to-refresh, a progress
 * spinner and an empty-state layout. The constructor sets up three lazies: the list view model
 * scoped to this fragment, ShareAndEarnState scoped to the activity, and the InviteManager header
 * adapter. onActivityCreated registers observers on the view models' LiveData with the view
 * lifecycle owner, and joins the header and the offers into one ConcatAdapter. It attaches a
 * paging scroll listener, shows the spinner while hiding the refresh layout, and starts a refresh.
 * Observers in this package then flip the spinner, the refresh indicator and the empty state as
 * the view model emits. findViewCached keeps looked-up views by id until the next resume clears
 * them.
 */
package app.inprogress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.common.base.BaseFragment;
import app.invite.InviteManager;
import app.landing.ShareAndEarnState;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.OfferListModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.ConcatAdapter;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

public final class InProgressFragment extends BaseFragment {
    /**
     * Resolves to the InProgressViewModel on the first getOfferViewModel call and returns the same
     * instance afterwards.
     */
    public final Lazy listViewModel;
    /**
     * Set by the first refresh. Once non-null, it marks that OffersLoadedObserver is already
     * attached, so later view creations only refresh.
     */
    public LiveData<Pair<Integer, ArrayList<OfferListModel>>> offersLiveData;
    /**
     * Maps view id to view. It is created on first lookup and cleared on each resume so views from
     * an earlier layout are not returned.
     */
    public HashMap viewCache;
    /**
     * Because this is taken from the activity's store, any fragment of the same activity that asks
     * for ShareAndEarnState gets this same instance.
     */
    public final Lazy sharedViewModel;
    /**
     * One InviteManager adapter per fragment, built on first access by InviteManagerFactory.
     */
    public final Lazy inviteHeader;
    public static final int DEFAULT_STATE = 0;

    /**
     * Finds a view once and caches it by id. Returns null while there is no view. A missing id is cached
     * as null, so it is searched again on the next call.
     */
    public View findViewCached(int layout) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(layout));
        if (view == null) {
            // Before the view is created or after it is destroyed, this returns null and stores
            // nothing.
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(layout);
            viewCache.put(Integer.valueOf(layout), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // toolbar_actionbar is found in this fragment's layout. If it is missing, the check throws
        // before anything else is wired.
        AppBarLayout toolbar = (AppBarLayout) findViewCached(R.id.toolbar_actionbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar_actionbar");
        AppUtils.hide(toolbar);
        View view = requireView();
        Intrinsics.checkNotNullExpressionValue(view, "requireView()");
        ((SwipeRefreshLayout) view.findViewById(R.id.offer_swipe_refresh)).setOnRefreshListener(new OfferRefreshListener(this));
        ((ShareAndEarnState) this.sharedViewModel.getValue()).inviteText.observe(getViewLifecycleOwner(), new InviteTextObserver(this));
        // Each observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and added again on the next onActivityCreated.
        getOfferViewModel().loadingMoreLiveData.observe(getViewLifecycleOwner(), new ProgressVisibilityObserver(this));
        getOfferViewModel().emptyLiveData.observe(getViewLifecycleOwner(), new NoDataObserver(this));
        getOfferViewModel().getMessages().observe(getViewLifecycleOwner(), new OffersForwardObserver(this));
        getOfferViewModel().loadingLiveData.observe(getViewLifecycleOwner(), new RefreshLoadingObserver(this));
        getOfferViewModel().refreshingLiveData.observe(getViewLifecycleOwner(), new RefreshStopObserver(this));
        // The header adapter comes first, so the invite rows sit above the offers.
        ConcatAdapter concatAdapter = new ConcatAdapter((InviteManager) this.inviteHeader.getValue(), getOfferViewModel().getAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        getRecyclerView().setAdapter(concatAdapter);
        // The scroll listener is built around the same layout manager set on the list, and it
        // needs that match to read positions.
        getRecyclerView().addOnScrollListener(getOfferViewModel().createScrollListener(linearLayoutManager));
        View view2 = requireView();
        Intrinsics.checkNotNullExpressionValue(view2, "requireView()");
        ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "requireView().progress_bar");
        // The spinner is shown and the refresh layout hidden until RefreshLoadingObserver reverses
        // both on the first loading emission.
        AppUtils.show(progressBar);
        View view3 = requireView();
        Intrinsics.checkNotNullExpressionValue(view3, "requireView()");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view3.findViewById(R.id.offer_swipe_refresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "requireView().offer_swipe_refresh");
        AppUtils.hide(swipeRefreshLayout);
        // On a later onActivityCreated for the same fragment instance, the field is already set
        // and the branch below runs instead.
        if (offersLiveData == null) {
            offersLiveData = getOfferViewModel().refresh();
            LiveData liveData = offersLiveData;
            if (liveData != null) {
                // The fragment owns the observer, so it outlives a recreated view.
                liveData.observe(this, new OffersLoadedObserver(this));
            }
        } else {
            // The returned LiveData is not observed again. The fragment-owned observer from the
            // first call stays in place.
            getOfferViewModel().refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cleared cache forces fresh lookups, in case the view was rebuilt since the entries
        // were stored.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public InProgressFragment() {
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // Kind 1 asks the owner producer for its store. Here the producer yields this fragment, so
        // the list view model is fragment-scoped.
        ViewModelStoreProvider ownerStoreProvider = new ViewModelStoreProvider(1, ownerProvider);
        // A null factory producer makes the lazy use the fragment's default
        // ViewModelProvider.Factory.
        this.listViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(InProgressViewModel.class), ownerStoreProvider, null);
        // Kind 0 reads the store of this fragment's activity, and the factory producer in the next
        // statement also comes from the activity.
        ViewModelStoreProvider activityStoreProvider = new ViewModelStoreProvider(0, this);
        this.sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), activityStoreProvider, new ActivityViewModelStoreProvider(this));
        this.inviteHeader = LazyKt.lazy(InviteManagerFactory.INSTANCE);
    }

    @Override
    public void onFragmentResume() {
        // This clears the cache just as onResume does.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final InProgressViewModel getOfferViewModel() {
        return (InProgressViewModel) this.listViewModel.getValue();
    }

    /**
     * Unlike findViewCached, this looks the list up on every call. It throws through requireView
     * when no view exists.
     */
    public final RecyclerView getRecyclerView() {
        View root = requireView();
        Intrinsics.checkNotNullExpressionValue(root, "requireView()");
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv_offers);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "requireView().rv_offers");
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With attachToRoot false, the container only supplies layout parameters. The fragment
        // framework adds the view itself.
        return inflater.inflate(R.layout.fragment_inprogress_wall, container, false);
    }
}
