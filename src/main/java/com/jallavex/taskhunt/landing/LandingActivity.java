package com.jallavex.taskhunt.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.viewpager.widget.ViewPager;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.jallavex.taskhunt.offer.OfferWallFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import app.bundle.BundleHolderA;
import app.bundle.BundleHolderB;
import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.contest.ContestListFragment;
import app.inprogress.InProgressFragment;
import app.landing.AvailOfferObserver;
import app.landing.AvailPointObserver;
import app.landing.BalanceObserver;
import app.landing.HomeDataObserver;
import app.landing.NavigationItemListener;
import app.landing.ShareAndEarnState;
import app.landing.TabPagerAdapter;
import app.landing.WalletClickListener;
import app.landing.WalletDrawerClickListener;
import app.landing.WalletRefreshObserver;
import app.preferences.PreferenceStore;

import androidx.navigation.Navigation;

import androidx.navigation.ui.NavigationUI;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.ui.AppBarConfiguration;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import kotlin.Pair;

public final class LandingActivity extends BaseActivity {
  public AppBarConfiguration appBarConfiguration;
  public final Lazy viewModel$delegate;
  public HashMap viewCache;

  public final ShareAndEarnState getViewModel() {
    return (ShareAndEarnState)this.viewModel$delegate.getValue();
  }
  
  public boolean exitPending;

  /**
   * The first press arms exit for 2000 ms. A second press inside that window calls exitApp;
   * otherwise the Runnable disarms it.
   */
  @Override
  public void onBackPressed() {
    if (this.exitPending) {
      TaskHuntApplication.Companion.exitApp();
    } else {
      this.exitPending = true;
      String backPressMsg = this.getResources().getString(R.string.back_to_exit);
      // A null message skips the toast but still arms exit.
      if(backPressMsg != null && !StringsKt.isBlank((CharSequence)backPressMsg)) {
        Toast.makeText(TaskHuntApplication.appContext, (CharSequence)backPressMsg, Toast.LENGTH_SHORT).show();
      }

      ((ViewPager)this.findCachedView(R.id.viewPager)).setCurrentItem(0, true);
      (new Handler()).postDelayed((Runnable)(new Runnable() {
        public final void run() {
          exitPending = false;
        }
      }), 2000L);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_landing);

    // Enable Firebase Messaging auto-init
    // The instance for the default Firebase app is fetched while holding the class lock.
    // Under autoInit's lock: any pending handler is unsubscribed and cleared, auto_init is saved
    // as true in the com.google.firebase.messaging preferences, k_2 is scheduled, and d is set to
    // TRUE.
    FirebaseMessaging.getInstance().setAutoInitEnabled(true);

    // Register this activity on the event bus unless it already is
    EventBus defaultBus = EventBus.getDefault();
    boolean registered;
    // Registration is skipped when b already holds this activity, so the activity is never
    // subscribed twice.
    synchronized (defaultBus) {
      registered = defaultBus.isRegistered(this);
    }
    if (!registered) {
      // Subscriber methods are cached per class in p_2.a_4, so the scan below runs only on a cache
      // miss.
        // Walks from LandingActivity up its class chain until findState.e is null.
          // Precomputed info is reused only when its class matches findState.e; otherwise
          // methodFinder.a scans that class.
        // If LandingActivity and its superclasses have no annotated public handlers, o.b.a.e_2 is
        // thrown, so the onReceive methods must stay public.
      // Every method is registered while holding the bus lock.
      EventBus.getDefault().register(this);
    }

    // Stores the key "true" as true in the app preference store on every create.
    PreferenceStore.getAppStore().preferences.edit().putBoolean("true", true).apply();
    Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
    ImageView appLogo = (ImageView) toolbar.findViewById(R.id.iv_app_logo);
    AppUtils.show(appLogo);
    TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
    AppUtils.hide(title);
    ((TextView) toolbar.findViewById(R.id.tv_balance)).setOnClickListener(new WalletClickListener(this));
    this.setupToolbar(toolbar, 0, false);

    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    NavigationView navView = (NavigationView) this.findCachedView(R.id.nav_view);
    // This listener is replaced a few lines below by NavigationItemListener, which then receives
    // item selections.
    NavigationUI.setupWithNavController(navView, navController);
    // These destinations are top-level. At any of them, y() opens the drawer instead of navigating
    // up.
    AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_wallet, R.id.nav_share_earn, R.id.nav_earning_report,
            R.id.nav_rate, R.id.invite, R.id.nav_tos, R.id.nav_privacy_policy, R.id.logout);
    // The drawer layout becomes the openable that y() later reads from appBarConfiguration.
    DrawerLayout drawerLayout = (DrawerLayout) this.findCachedView(R.id.drawer_layout);
    AppBarConfiguration configuration = configurationBuilder.setOpenableLayout(drawerLayout).build();
    NavigationUI.setupActionBarWithNavController(this, navController, configuration);
    this.appBarConfiguration = configuration;
    ((NavigationView) this.findCachedView(R.id.nav_view)).setNavigationItemSelectedListener(new NavigationItemListener(this));

    // Fragments and titles are added in pairs so their indices stay aligned. OfferWallFragment is
    // page 0, the index onBackPressed passes to the pager.
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    OfferWallFragment offerWallFragment = new OfferWallFragment();
    String homeTitle = this.getResources().getString(R.string.tab_home);
    pagerAdapter.fragments.add(offerWallFragment);
    pagerAdapter.titles.add(homeTitle);
    InProgressFragment inProgressFragment = new InProgressFragment();
    String inProgressTitle = this.getResources().getString(R.string.tab_inProgress);
    pagerAdapter.fragments.add(inProgressFragment);
    pagerAdapter.titles.add(inProgressTitle);
    ContestListFragment contestListFragment = new ContestListFragment();
    String contestTitle = this.getResources().getString(R.string.tab_contest);
    pagerAdapter.fragments.add(contestListFragment);
    pagerAdapter.titles.add(contestTitle);
    ViewPager viewPager = (ViewPager) this.findCachedView(R.id.viewPager);
    viewPager.setAdapter(pagerAdapter);
    ViewPager offscreenPager = (ViewPager) this.findCachedView(R.id.viewPager);
    // With three pages and a limit of 2 on each side, every tab page is kept alive.
    offscreenPager.setOffscreenPageLimit(2);
    ((TabLayout) this.findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) this.findCachedView(R.id.viewPager));

    // These observers are attached once per create, with this activity as owner.
    this.getViewModel().walletAmount.observe(this, new BalanceObserver<>(this));
    this.getViewModel().pendingTransfer.observe(this, new WalletRefreshObserver<>(this));
    this.getViewModel().availableOffer.observe(this, new AvailOfferObserver<>(this));
    this.getViewModel().availablePoint.observe(this, new AvailPointObserver<>(this));
    View headerView = ((NavigationView) this.findCachedView(R.id.nav_view)).getHeaderView(0);
    ((LinearLayout) headerView.findViewById(R.id.nav_top_bar)).setOnClickListener(new WalletDrawerClickListener(this));
  }

  /**
   * Unregisters only when b holds this activity, mirroring the check in onCreate.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus defaultBus = EventBus.getDefault();
    boolean registered;
    synchronized (defaultBus) {
      registered = defaultBus.isRegistered(this);
    }
    if (registered) {
      // Unregister this activity from the event bus
              // Removing at index shifts later entries down, so index and size step back to
              // recheck the same slot.
          // Logged at WARNING when b has no event list for this activity.
      EventBus.getDefault().unregister(this);
    }

  }

  @Subscribe
  public final void onReceiveMoneyCreditPopup(BundleHolderA bundleHolderA) {
    // Null events are ignored. The holder's bundle becomes the extras of the started
    // MoneyTransferNotificationActivity.
    synchronized(this) {
      if(bundleHolderA != null) {
        Intent intent = new Intent((Context)this, MoneyTransferNotificationActivity.class);
        intent.putExtras(bundleHolderA.bundle);
        this.startActivity(intent);
      }
    }
  }

  @Subscribe
  public final void onReceiveTaskCompletePopup(BundleHolderB bundleHolderB) {
    // Null events are ignored. The holder's bundle becomes the extras of the started
    // TaskCompleteNotificationActivity.
    synchronized(this) {
      if(bundleHolderB != null) {
        Intent intent = new Intent((Context)this, TaskCompleteNotificationActivity.class);
        intent.putExtras(bundleHolderB.bundle);
        this.startActivity(intent);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so a new HomeDataObserver is attached each time.
    this.getViewModel().getHomeData().observe(this, new HomeDataObserver<>(this));
  }

  /**
   * Up navigation. If appBarConfiguration is null, or nothing below handles it, the result of
   * super.y() is returned.
   */
  @Override
  public boolean onSupportNavigateUp() {
    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    Intrinsics.checkNotNullExpressionValue(navController, "Navigation.findNavContro\u2026, R.id.nav_host_fragment)");
    AppBarConfiguration configuration = this.appBarConfiguration;
    boolean handled;
    if (configuration != null) {
      // The drawer opens only when there is an openable and a current destination, and j.n.a.v
      // accepts that destination with the top-level ids.
        // At a top-level destination: open the drawer
          // When e() is 1, the task is rebuilt from a deep link; otherwise navController.h()
          // decides.
            // Find the first parent whose start destination is not the current one
            // Climbs while the parent's n equals the child's g. For example, with child g=5, a
            // parent with n=5 keeps climbing and a parent with n=7 becomes the target. Running out
            // of parents returns false.
            // Relaunch the task with a deep link to that parent
            // The host intent is attached, and any matched arguments merged, only when that intent
            // carries data.
            // An Activity context relaunches its own class; any other context uses the package
            // launch intent.
              // Falls back to an empty Intent when the package has no launch intent.
            // Breadth-first search of the graph for targetId, stopping at the first match.
            // A target id that is missing from the graph throws IllegalArgumentException.
            // Every intent in the stack gets the deep-link intent extra. The stack is then started
            // and the host activity finished.
      handled = NavigationUI.navigateUp(navController, configuration);
    } else {
      handled = false;
    }
    return handled || super.onSupportNavigateUp();
  }

  @Override
  public Pair<String, String> getPermissionRationale() {
    return this.getViewModel().pendingTransfer.getValue();
  }

  public LandingActivity() {
    this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
  }

  /**
   * Looks views up by id once and then reuses them. A null result is stored too, but it is retried
   * on the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final int defaultFlag = 0;
}
