/*
 * Shows the offer wall list together with SMS offers. onActivityCreated hides the toolbar, wires
 * pull-to-refresh, registers observers for the shared invite state and for the offer wall view
 * model's loading, empty, share and refresh LiveData, starts an offer refresh, and enqueues the
 * SMS offer request whose result arrives through the SMS view model's repository. The offer wall
 * and SMS view models are scoped to this fragment. The share-and-earn view model comes from the
 * host activity's store and factory, so it is shared with the activity. viewCache memoizes view
 * lookups.
 */
package com.jallavex.taskhunt.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.OfferListModel;
import com.google.android.material.appbar.AppBarLayout;

import app.common.AppUtils;
import app.common.base.BaseFragment;
import app.landing.ShareAndEarnState;
import app.invite.InviteManager;
import app.network.ApiClient;
import app.offerwall.OfferListObserver;
import app.offerwall.NoDataObserver;
import app.offerwall.LoadingMoreObserver;
import app.offerwall.OfferWallStateObserver;
import app.offerwall.SmsOfferAdapter;
import app.offerwall.SmsOfferClickAction;
import app.offerwall.OfferWallSwipeRefreshListener;
import app.offerwall.OfferWallViewModel;
import app.offerwall.OfferWallObserver;
import app.offerwall.OfferWallRefreshStopObserver;
import app.offerwall.InviteTextObserver;
import app.offerwall.SmsOfferObserver;
import app.offerwall.OfferWallLoadingObserver;
import app.offerwall.SmsOfferViewModel;
import app.offer.api.SmsOfferCallback;
import app.offer.api.SmsOfferHolder;

import androidx.recyclerview.widget.ConcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OfferWallFragment extends BaseFragment {
    public static final int defaultPage = 0;
    public final Lazy sharedViewModel;
    public final Lazy smsOfferViewModel;
    public final Lazy offerWallViewModel;
    public final Lazy helper;
    public LiveData<Pair<Integer, ArrayList<OfferListModel>>> offersData;
    public ConcatAdapter listAdapter;

    public final Lazy offerAdapter;
    public HashMap viewCache;

    public final ShareAndEarnState getSharedViewModel() {
        return (ShareAndEarnState) sharedViewModel.getValue();
    }

    public final InviteManager getHelper() {
        return (InviteManager)helper.getValue();
    }

    public final OfferWallViewModel getOfferWallViewModel() {
        return (OfferWallViewModel)offerWallViewModel.getValue();
    }

    public final RecyclerView getRecyclerView() {
        // requireView throws IllegalStateException when called before onCreateView or after
        // onDestroyView.
        View view = requireView();
        RecyclerView view1 = view.findViewById(R.id.rv_offers);
        return view1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_offer_wall, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the toolbar through the cache; if getView is null the result is null and
        // nothing is cached.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(R.id.toolbar_actionbar);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(R.id.toolbar_actionbar);
                viewCache.put(R.id.toolbar_actionbar, view);
            }
        }
        AppBarLayout appBarLayout = (AppBarLayout) view;
        AppUtils.hide(appBarLayout);

        View offerSwipeReferesh = requireView();
        ((SwipeRefreshLayout)offerSwipeReferesh.findViewById(R.id.offer_swipe_refresh)).setOnRefreshListener(new OfferWallSwipeRefreshListener(this));
        // These observers use the view lifecycle, so they are removed when the view is destroyed
        // and registered again for the next view.
        getSharedViewModel().inviteText.observe(this.getViewLifecycleOwner(), new InviteTextObserver<>(this));
        getSharedViewModel().smsOffersDisabled.observe(this.getViewLifecycleOwner(), new OfferListObserver<>(this));
        getOfferWallViewModel().loadingMoreLiveData.observe(this.getViewLifecycleOwner(), (new LoadingMoreObserver<>(this)));
        getOfferWallViewModel().emptyLiveData.observe(this.getViewLifecycleOwner(), (new NoDataObserver<>(this)));
        getOfferWallViewModel().getShareLiveData().observe(this.getViewLifecycleOwner(), (new OfferWallStateObserver<>(this)));
        getOfferWallViewModel().loadingLiveData.observe(this.getViewLifecycleOwner(), (new OfferWallLoadingObserver<>(this)));
        getOfferWallViewModel().refreshingLiveData.observe(this.getViewLifecycleOwner(), (new OfferWallRefreshStopObserver<>(this)));
        // The progress bar is shown and the swipe-refresh list hidden before any data is
        // requested.
        View progressBarRoot = requireView();
        ProgressBar progressBar = progressBarRoot.findViewById(R.id.progress_bar);
        AppUtils.show((progressBar));
        View swipeRefreshRoot = requireView();
        SwipeRefreshLayout swipeRefresh = swipeRefreshRoot.findViewById(R.id.offer_swipe_refresh);
        AppUtils.hide((swipeRefresh));
        // offersData belongs to the fragment instance, so it outlives a destroyed view. Only the
        // first call stores and observes the LiveData; later calls ignore refresh()'s return
        // value.
        if (offersData == null) {
            LiveData<Pair<Integer, ArrayList<OfferListModel>>> data = getOfferWallViewModel().refresh();
            offersData = data;
            if (data != null) {
                // The fragment owns the observer, so it outlives a recreated view.
                data.observe(this, new OfferWallObserver<>(this));
            }
        } else {
            getOfferWallViewModel().refresh();
        }

        View loadingRoot = requireView();
        ProgressBar loadingBar = loadingRoot.findViewById(R.id.progress_bar);
        AppUtils.show((loadingBar));
        // Reading the lazy value creates the SMS view model in this fragment's own store on first
        // use.
        SmsOfferHolder smsOfferHolder = ((SmsOfferViewModel)this.smsOfferViewModel.getValue()).repository;
        // The SMS offer request is enqueued before observing. The result reaches the screen
        // through the holder's smsOfferResult LiveData.
        ApiClient.getApi().getSmsOfferDetails().enqueue(new SmsOfferCallback(smsOfferHolder));
        smsOfferHolder.smsOfferResult.observe(this.getViewLifecycleOwner(), (new SmsOfferObserver<>(this)));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the view just destroyed; clearing stops a recreated view from
        // getting stale references through the cache.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onFragmentResume() {
        // Clearing here as well makes the next lookup after a resume query the current view
        // hierarchy again.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public OfferWallFragment() {
        // FragmentSupplier index 0 returns this fragment, so ViewModelStoreOwnerSupplier index 1
        // resolves to the fragment's own ViewModelStore; with a null factory producer,
        // createViewModelLazy uses the fragment's default factory.
        FragmentSupplier offerWallOwner = new FragmentSupplier(0, this);
        offerWallViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OfferWallViewModel.class),
                new ViewModelStoreOwnerSupplier(1, offerWallOwner), null);
        // Index 0 takes the store from requireActivity, and the factory also comes from the host
        // activity. Any fragment of that activity asking for this class therefore gets the same
        // instance.
        sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ShareAndEarnState.class),
                new ViewModelStoreOwnerSupplier(0, this), new FragmentViewModelStoreSupplier(this));
        // Index 1 also returns this fragment, so the SMS view model lives in the fragment's store
        // like the offer wall one.
        FragmentSupplier walletOwner = new FragmentSupplier(1, this);
        smsOfferViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SmsOfferViewModel.class),
                new ViewModelStoreOwnerSupplier(2, walletOwner), null);
        // HelperFactory builds a fresh InviteManager; the lazy keeps the first one for the rest of
        // this fragment's life.
        helper = LazyKt.lazy(HelperFactory.instance);

        // Builds the SMS offer adapter on first use, with a click action bound to this fragment
        // instance.
        final class OfferAdapterFactory extends Lambda<SmsOfferAdapter> implements Function0<SmsOfferAdapter> {

            @Override
            public SmsOfferAdapter invoke() {
                return new SmsOfferAdapter(new SmsOfferClickAction(OfferWallFragment.this));
            }

            OfferAdapterFactory() {
                super(0);
            }
        }
        offerAdapter = LazyKt.lazy(new OfferAdapterFactory());
    }

}
