/*
 * Shows the wallet balance, total earned and total transferred amounts, read from stored
 * preferences, above a paged list of earnings. onCreate sets up the toolbar and swipe refresh and
 * fills the three amounts. It subscribes observers to the view model's loading, refreshing and
 * loading-more states, and attaches the view model's adapter and scroll listener to the list. It
 * then shows the loader and asks the view model for the next page, observing the returned LiveData
 * once. The view model is created lazily, and views come from a per-instance id cache.
 */
package com.jallavex.taskhunt.earnings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.EarningsModel;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.earnings.ui.EarningsAdapter;
import app.earnings.ui.EarningsListObserver;
import app.earnings.ui.EarningsRefreshListener;
import app.earnings.ui.EarningsViewModel;
import app.earnings.ui.LoaderVisibilityObserver;
import app.earnings.ui.ProgressVisibilityObserver;
import app.earnings.ui.RefreshStopObserver;
import app.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

public final class EarningsFragment extends BaseActivity {
  public static final int DEFAULT_MODE = 0;
  public LiveData<Pair<Integer, ArrayList<EarningsModel>>> earningsLiveData;
  public HashMap viewCache;
  /**
   * ViewModelLazy builds the EarningsViewModel on the first getViewModel call, from this
   * activity's store and default factory, both picked by kind 0. It returns that same instance
   * afterwards.
   */
  public final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EarningsViewModel.class), new ViewModelStoreSupplier(0, this), new DefaultViewModelFactorySupplier(0, this));

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.fragment_earnings);
    Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
    TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
    // The toolbar's title view is made visible before setupToolbar is called with the tab_earning
    // string.
    AppUtils.show(titleView);
    setupToolbar(toolbar, R.string.tab_earning, true);
    ((SwipeRefreshLayout) findViewCached(R.id.earnings_swipe_refresh)).setOnRefreshListener(new EarningsRefreshListener(this));
    TextView walletBalanceView = (TextView) findViewCached(R.id.tv_wallet_balance);
    String balanceFormat = getString(R.string.amount_format);
    // A missing preference gives the empty string, which amount_format still receives as its
    // single argument.
    Object[] balanceArgs = {PreferenceStore.getAppStore().preferences.getString("KEY_WALLET_BALANCE", "")};
    walletBalanceView.setText(String.format(balanceFormat, Arrays.copyOf(balanceArgs, balanceArgs.length)));
    TextView totalEarnedView = (AppCompatTextView) findViewCached(R.id.tv_total_earned);
    String earnedFormat = getString(R.string.amount_format);
    Object[] earnedArgs = {PreferenceStore.getAppStore().preferences.getString("KEY_EARNED_AMOUNT", "")};
    totalEarnedView.setText(String.format(earnedFormat, Arrays.copyOf(earnedArgs, earnedArgs.length)));
    TextView totalTransferredView = (AppCompatTextView) findViewCached(R.id.tv_total_transferred);
    String transferredFormat = getString(R.string.amount_format);
    Object[] transferredArgs = {PreferenceStore.getAppStore().preferences.getString("KEY_TRANSFERRED_AMOUNT", "")};
    totalTransferredView.setText(String.format(transferredFormat, Arrays.copyOf(transferredArgs, transferredArgs.length)));
    getViewModel().loadingMoreLiveData.observe(this, new ProgressVisibilityObserver(this));
    getViewModel().refreshingLiveData.observe(this, new LoaderVisibilityObserver(this));
    getViewModel().loadingLiveData.observe(this, new RefreshStopObserver(this));
    // Orientation 1 is vertical, and false keeps the item order unreversed. The same manager is
    // passed to createScrollListener below, so the listener is given the manager the list actually
    // uses.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
    getRecyclerView().setLayoutManager(linearLayoutManager);
    getRecyclerView().setAdapter((EarningsAdapter) getViewModel().getAdapter());
    getRecyclerView().addOnScrollListener(getViewModel().createScrollListener(linearLayoutManager));
    LinearLayout loaderLayout = (LinearLayout) findViewCached(R.id.ll_loader);
    // The loader is made visible before the first page is requested.
    AppUtils.show(loaderLayout);
    // The list is observed only once; later calls just load it again.
    if (this.earningsLiveData == null) {
      this.earningsLiveData = getViewModel().loadNextPage();
      LiveData<Pair<Integer, ArrayList<EarningsModel>>> liveData = this.earningsLiveData;
      // If loadNextPage returns null, nothing is observed and the field stays null, so the next
      // onCreate observes again.
      if (liveData != null) {
        liveData.observe(this, new EarningsListObserver(this));
        return;
      }
      return;
    }
    // earningsLiveData starts null in every new instance, so this branch runs only when onCreate
    // is called again on the same object.
    getViewModel().loadNextPage();
  }

  // Looks each view up once and keeps it by id.
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  /**
   * Goes through the view cache, so repeated calls cost one map lookup after the first.
   */
  public final RecyclerView getRecyclerView() {
    RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_earnings);
    return recyclerView;
  }

  public final EarningsViewModel getViewModel() {
    return (EarningsViewModel) this.viewModel$delegate.getValue();
  }
}
