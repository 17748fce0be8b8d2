/*
 * Hosts the share and earn offer list. Two view models are built lazily: ShareAndEarnState holds
 * pendingShare, and ShareOffersViewModel pages the offers and supplies the adapter and scroll
 * listener. onCreate registers every observer before the first loadNextPage call. It also shows
 * the progress bar and hides the refresh layout before that call. getShareContent reads
 * pendingShare for BaseActivity's share step.
 */
package com.jallavex.taskhunt.share_earn;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.DefaultViewModelFactorySupplier;
import com.jallavex.taskhunt.earnings.ViewModelStoreSupplier;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.landing.ShareAndEarnState;
import app.zensanex.ui.EmptyViewObserver;
import app.zensanex.ui.LoaderObserver;
import app.zensanex.ui.OfferListObserver;
import app.zensanex.ui.OfferResultObserver;
import app.zensanex.ui.ProgressObserver;
import app.zensanex.ui.RefreshListener;
import app.zensanex.ui.RefreshStopObserver;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

/**
 * Paged list of share offers with pull to refresh and an empty view. A row's share request goes
 * through the state's pendingShare to the WhatsApp share of BaseActivity.
 */
public final class ShareAndEarnActivity extends BaseActivity {
    /**
     * Each delegate builds its view model on the first getValue, not when the activity is
     * constructed.
     */
    public final Lazy shareAndEarnState$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), new ViewModelStoreSupplier(0, this), new DefaultViewModelFactorySupplier(0, this));
    public final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareOffersViewModel.class), new ViewModelStoreSupplier(1, this), new DefaultViewModelFactorySupplier(1, this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_and_earn);
        setupToolbar((Toolbar) _$_findCachedViewById(R.id.toolbar), R.string.share_and_earn, true);
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.offer_swipe_refresh)).setOnRefreshListener(new RefreshListener(this));
        // Each observer is bound to this activity's lifecycle, so it stops receiving when the
        // activity is destroyed.
        getViewModel().loadingMoreLiveData.observe(this, new ProgressObserver<>(this));
        getViewModel().emptyLiveData.observe(this, new EmptyViewObserver<>(this));
        getViewModel().refreshingLiveData.observe(this, new LoaderObserver<>(this));
        getViewModel().loadingLiveData.observe(this, new RefreshStopObserver<>(this));
        getViewModel().shareRequest.observe(this, new OfferListObserver<>(this));
        // Every share request asks for the storage permission, then shares getShareContent().
        ((ShareAndEarnState) this.shareAndEarnState$delegate.getValue()).pendingShare.observe(this, pair -> requestStoragePermission(true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_offers);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getViewModel().getAdapter());
        recyclerView.addOnScrollListener(getViewModel().createScrollListener(layoutManager));
        // The progress bar shows and the refresh layout is hidden before the first page is
        // requested.
        AppUtils.show((ProgressBar) _$_findCachedViewById(R.id.progress_bar));
        AppUtils.hide((SwipeRefreshLayout) _$_findCachedViewById(R.id.offer_swipe_refresh));
        // The first page is requested last, after every observer is attached, so its results reach
        // observers already in place.
        getViewModel().loadNextPage().observe(this, new OfferResultObserver<>(this));
    }

    @Override
    public Pair<String, String> getShareContent() {
        // This is null until a share request has been posted to pendingShare.
        return ((ShareAndEarnState) this.shareAndEarnState$delegate.getValue()).pendingShare.getValue();
    }

    public final ShareOffersViewModel getViewModel() {
        // This is an unchecked cast; the first call builds the view model.
        return (ShareOffersViewModel) this.viewModel$delegate.getValue();
    }
}
