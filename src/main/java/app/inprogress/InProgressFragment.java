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
import app.offers.OfferListAdapter;
import app.shareandearn.ShareAndEarnState;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.OfferListModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import l.q.b.g;

/**
 * In-progress offers screen: an invite header above the offer list, with pull-to-refresh and an
 * empty state.
 */
public final class InProgressFragment extends BaseFragment {
    public final l.d listViewModel;
    public LiveData<l.f<Integer, ArrayList<OfferListModel>>> offersLiveData;
    public HashMap viewCache;
    public final l.d sharedViewModel;
    public final l.d inviteHeader;
    public static final int DEFAULT_STATE = 0;

    /**
     * Finds a view once and caches it by id. Returns null while K is null. A missing id is cached
     * as null, so it is searched again on the next call.
     */
    public View findViewCached(int layout) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(layout));
        if (view == null) {
            View view2 = K;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(layout);
            viewCache.put(Integer.valueOf(layout), view);
        }
        return view;
    }

    @Override
    public void L(Bundle savedInstanceState) {
        I = true;
        AppBarLayout toolbar = (AppBarLayout) findViewCached(R.id.toolbar_actionbar);
        g.d(toolbar, "toolbar_actionbar");
        AppUtils.hide(toolbar);
        View view = t0();
        g.d(view, "requireView()");
        ((SwipeRefreshLayout) view.findViewById(R.id.offer_swipe_refresh)).setOnRefreshListener(new OfferRefreshListener(this));
        ((ShareAndEarnState) this.sharedViewModel.getValue()).inviteText.e(G(), new InviteTextObserver(this));
        getOfferViewModel().loading.e(G(), new ProgressVisibilityObserver(this));
        getOfferViewModel().noData.e(G(), new NoDataObserver(this));
        getOfferViewModel().offerEvent.e(G(), new OffersForwardObserver(this));
        getOfferViewModel().loaded.e(G(), new RefreshLoadingObserver(this));
        getOfferViewModel().refreshFinished.e(G(), new RefreshStopObserver(this));
        // The invite header comes first in the concatenated adapter, so it sits above the offers.
        RecyclerView.e_2[] adapters = new RecyclerView.e_2[]{(InviteManager) this.inviteHeader.getValue(), (OfferListAdapter) getOfferViewModel().offerAdapter.getValue()};
        j.v.b.c concatAdapter = new j.v.b.c(adapters);
        s0();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        getRecyclerView().setAdapter(concatAdapter);
        // The view model's scroll listener is built on the same layout manager the list uses.
        getRecyclerView().h(getOfferViewModel().createScrollListener(linearLayoutManager));
        View view2 = t0();
        g.d(view2, "requireView()");
        ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.progress_bar);
        g.d(progressBar, "requireView().progress_bar");
        // Starts with the spinner shown and the refresh layout hidden; RefreshLoadingObserver
        // swaps them later.
        AppUtils.show(progressBar);
        View view3 = t0();
        g.d(view3, "requireView()");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view3.findViewById(R.id.offer_swipe_refresh);
        g.d(swipeRefreshLayout, "requireView().offer_swipe_refresh");
        AppUtils.hide(swipeRefreshLayout);
        // The offers LiveData is observed only once. Later calls reload through the view model but
        // never add a second observer.
        if (offersLiveData == null) {
            offersLiveData = getOfferViewModel().loadOffers();
            LiveData liveData = offersLiveData;
            if (liveData != null) {
                liveData.e(G(), new OffersLoadedObserver(this));
            }
        } else {
            getOfferViewModel().loadOffers();
        }
    }

    @Override
    public void W() {
        super.W();
        // Emptied here so findViewCached looks views up again instead of returning ones from an
        // earlier root.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public InProgressFragment() {
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        ViewModelStoreProvider ownerStoreProvider = new ViewModelStoreProvider(1, ownerProvider);
        // The list view model uses this fragment's own store. The shared one uses the activity's
        // store, so other fragments of that activity get the same instance.
        this.listViewModel = j.n.a.g(this, l.q.b.l_2.a(InProgressViewModel.class), ownerStoreProvider, null);
        ViewModelStoreProvider activityStoreProvider = new ViewModelStoreProvider(0, this);
        this.sharedViewModel = j.n.a.g(this, l.q.b.l_2.a(ShareAndEarnState.class), activityStoreProvider, new ActivityViewModelStoreProvider(this));
        this.inviteHeader = e.e.a.e.a.w0(InviteManagerFactory.INSTANCE);
    }

    @Override
    public void onFragmentResume() {
        // Also cleared on resume, so views are looked up against the current root.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final InProgressViewModel getOfferViewModel() {
        return (InProgressViewModel) this.listViewModel.getValue();
    }

    /**
     * Looks the list up on every call, bypassing the view cache.
     */
    public final RecyclerView getRecyclerView() {
        View root = t0();
        g.d(root, "requireView()");
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv_offers);
        g.d(recyclerView, "requireView().rv_offers");
        return recyclerView;
    }

    @Override
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g.e(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_inprogress_wall, container, false);
    }
}
