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

import app.bundle.CreditEvent;
import app.bundle.TransferEvent;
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
import app.landing.PendingShareObserver;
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
    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    /* The library's internals behind that call, as this file inlined them (kept for reference):
    FirebaseMessaging messaging;
    // The instance for the default Firebase app is fetched while holding the class lock.
    synchronized (FirebaseMessaging.class) {
      messaging = FirebaseMessaging.getInstance(e.e.b.c.b());
    }
    FirebaseMessaging.a autoInit = messaging.d;
    // Under autoInit's lock: any pending handler is unsubscribed and cleared, auto_init is saved
    // as true in the com.google.firebase.messaging preferences, k_2 is scheduled, and d is set to
    // TRUE.
    synchronized (autoInit) {
      autoInit.a();
      e.e.b.q.b handler = autoInit.c;
      if (handler != null) {
        autoInit.a.c(e.e.b.a.class, handler);
        autoInit.c = null;
      }
      e.e.b.c firebaseApp = messaging.b;
      firebaseApp.a();
      SharedPreferences.Editor editor = firebaseApp.a_4.getSharedPreferences("com.google.firebase.messaging", 0).edit();
      editor.putBoolean("auto_init", true);
      editor.apply();
      messaging.e_3.execute(new k_2(autoInit));
      autoInit.d = Boolean.TRUE;
    }
    */

    // Register this activity on the event bus unless it already is
    EventBus defaultBus = EventBus.getDefault();
    boolean registered;
    // Registration is skipped when the bus already holds this activity, so the activity is never
    // subscribed twice.
    synchronized (defaultBus) {
      registered = defaultBus.isRegistered(this);
    }
    if (!registered) {
      EventBus.getDefault().register(this);
      /* The library's internals behind register(this), as this file inlined them (kept for reference):
      o.b.a.c eventBus = o.b.a.c.b();
      p_2 methodFinder = eventBus.i;
      // Subscriber methods are cached per class in p_2.a_4, so the scan below runs only on a cache
      // miss.
      List<o_2> subscriberMethods = p_2.a_4.get(LandingActivity.class);
      if (subscriberMethods == null) {
        p_2.a findState = methodFinder.c();
        findState.e = LandingActivity.class;
        findState.f = false;
        findState.g = null;
        // Walks from LandingActivity up its class chain until findState.e is null.
        while (findState.e != null) {
          o.b.a.s.a currentInfo = findState.g;
          o.b.a.s.a superInfo;
          // Precomputed info is reused only when its class matches findState.e; otherwise
          // methodFinder.a scans that class.
          if (currentInfo != null && currentInfo.c() != null) {
            superInfo = findState.g.c();
            if (findState.e != superInfo.b()) {
              superInfo = null;
            }
          } else {
            superInfo = null;
          }
          findState.g = superInfo;
          if (superInfo != null) {
            for (o_2 subscriberMethod : superInfo.a()) {
              if (findState.a(subscriberMethod.a, subscriberMethod.c)) {
                findState.a.add(subscriberMethod);
              }
            }
          } else {
            methodFinder.a(findState);
          }
          findState.c();
        }
        subscriberMethods = methodFinder.b(findState);
        // If LandingActivity and its superclasses have no annotated public handlers, o.b.a.e_2 is
        // thrown, so the onReceive methods must stay public.
        if (subscriberMethods.isEmpty()) {
          throw new o.b.a.e_2("Subscriber " + String.valueOf(LandingActivity.class)
                  + " and its super classes have no public methods with the @Subscribe annotation");
        }
        p_2.a_4.put(LandingActivity.class, subscriberMethods);
      }
      // Every method is registered while holding the bus lock.
      synchronized (eventBus) {
        for (o_2 subscriberMethod : subscriberMethods) {
          eventBus.j(this, subscriberMethod);
        }
      }
      */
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
    // These destinations are top-level. At any of them, onSupportNavigateUp() opens the drawer instead of navigating
    // up.
    AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_wallet, R.id.nav_share_earn, R.id.nav_earning_report,
            R.id.nav_rate, R.id.invite, R.id.nav_tos, R.id.nav_privacy_policy, R.id.logout);
    // The drawer layout becomes the openable that onSupportNavigateUp() later reads from appBarConfiguration.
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
    this.getViewModel().pendingShare.observe(this, new PendingShareObserver<>(this));
    this.getViewModel().availableOffer.observe(this, new AvailOfferObserver<>(this));
    this.getViewModel().availablePoint.observe(this, new AvailPointObserver<>(this));
    View headerView = ((NavigationView) this.findCachedView(R.id.nav_view)).getHeaderView(0);
    ((LinearLayout) headerView.findViewById(R.id.nav_top_bar)).setOnClickListener(new WalletDrawerClickListener(this));
  }

  /**
   * Unregisters only when the bus holds this activity, mirroring the check in onCreate.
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
      EventBus.getDefault().unregister(this);
      /* The library's internals behind unregister(this), as this file inlined them (kept for reference):
      o.b.a.c eventBus = o.b.a.c.b();
      synchronized (eventBus) {
        List eventTypes = eventBus.b.get(this);
        if (eventTypes != null) {
          for (Class eventType : (List<Class>) eventTypes) {
            List subscriptions = eventBus.a_4.get(eventType);
            if (subscriptions != null) {
              int size = subscriptions.size();
              // Removing at index shifts later entries down, so index and size step back to
              // recheck the same slot.
              for (int index = 0; index < size; index++) {
                q subscription = (q) subscriptions.get(index);
                if (subscription.a == this) {
                  subscription.c = false;
                  subscriptions.remove(index);
                  index--;
                  size--;
                }
              }
            }
          }
          eventBus.b.remove(this);
        } else {
          // Logged at WARNING when b has no event list for this activity.
          eventBus.p.a(Level.WARNING,
                  "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
        }
      }
      */
    }

  }

  @Subscribe
  public final void onReceiveMoneyTransferPopup(TransferEvent transferEvent) {
    // Null events are ignored. The holder's bundle becomes the extras of the started
    // MoneyTransferNotificationActivity.
    synchronized(this) {
      if(transferEvent != null) {
        Intent intent = new Intent((Context)this, MoneyTransferNotificationActivity.class);
        intent.putExtras(transferEvent.bundle);
        this.startActivity(intent);
      }
    }
  }

  @Subscribe
  public final void onReceiveTaskCompletePopup(CreditEvent creditEvent) {
    // Null events are ignored. The holder's bundle becomes the extras of the started
    // TaskCompleteNotificationActivity.
    synchronized(this) {
      if(creditEvent != null) {
        Intent intent = new Intent((Context)this, TaskCompleteNotificationActivity.class);
        intent.putExtras(creditEvent.bundle);
        this.startActivity(intent);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so a new HomeDataObserver replaces the one of the start before.
    this.getViewModel().homeRepository.homeLiveData.removeObservers(this);
    this.getViewModel().getHomeData().observe(this, new HomeDataObserver<>(this));
  }

  /**
   * Up navigation. If appBarConfiguration is null, or nothing below handles it, the result of
   * super.onSupportNavigateUp() is returned.
   */
  @Override
  public boolean onSupportNavigateUp() {
    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    Intrinsics.checkNotNullExpressionValue(navController, "Navigation.findNavContro\u2026, R.id.nav_host_fragment)");
    AppBarConfiguration configuration = this.appBarConfiguration;
    boolean handled;
    if (configuration != null) {
      handled = NavigationUI.navigateUp(navController, configuration);
      /* The library's internals behind navigateUp, as this file inlined them (kept for reference):
      j.k.b.e_2 openable = configuration.b;
      j.u.j_2 currentDestination = navController.d();
      Set<Integer> topLevelIds = configuration.a;
      // The drawer opens only when there is an openable and a current destination, and j.n.a.v
      // accepts that destination with the top-level ids.
      if (openable != null && currentDestination != null && j.n.a.v(currentDestination, topLevelIds)) {
        // At a top-level destination: open the drawer
        openable.a();
        handled = true;
      } else {
        navigateUp: {
          // When e() is 1, the task is rebuilt from a deep link; otherwise navController.h()
          // decides.
          if (navController.e() == 1) {
            // Find the first parent whose start destination is not the current one
            j.u.j_2 destination = navController.d();
            int destinationId;
            j.u.k_2 parent;
            // Climbs while the parent's n equals the child's g. For example, with child g=5, a
            // parent with n=5 keeps climbing and a parent with n=7 becomes the target. Running out
            // of parents returns false.
            do {
              destinationId = destination.g;
              parent = destination.f;
              destination = parent;
              if (destination == null) {
                handled = false;
                break navigateUp;
              }
            } while (parent.n == destinationId);

            // Relaunch the task with a deep link to that parent
            Bundle deepLinkExtras = new Bundle();
            Activity hostActivity = navController.b_3;
            // The host intent is attached, and any matched arguments merged, only when that intent
            // carries data.
            if (hostActivity != null && hostActivity.getIntent() != null && navController.b_3.getIntent().getData() != null) {
              deepLinkExtras.putParcelable("android-support-nav:controller:deepLinkIntent",
                      navController.b_3.getIntent());
              j.u.j_2.a deepLinkMatch = navController.d.i(new i_2(navController.b_3.getIntent()));
              if (deepLinkMatch != null) {
                deepLinkExtras.putAll(deepLinkMatch.e.c(deepLinkMatch.f));
              }
            }
            Context context = navController.a_4;
            Intent intent;
            // An Activity context relaunches its own class; any other context uses the package
            // launch intent.
            if (context instanceof Activity) {
              intent = new Intent(context, context.getClass());
            } else {
              intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
              // Falls back to an empty Intent when the package has no launch intent.
              if (intent == null) {
                intent = new Intent();
              }
            }
            intent.addFlags(268468224);
            j.u.k_2 graph = navController.d;
            if (graph == null) {
              throw new IllegalStateException("You must call setGraph() before calling getGraph()");
            }
            int targetId = destination.g;
            // Breadth-first search of the graph for targetId, stopping at the first match.
            ArrayDeque deque = new ArrayDeque<>();
            deque.add(graph);
            j.u.j_2 target = null;
            while (!deque.isEmpty() && target == null) {
              j.u.j_2 node = (j.u.j_2) deque.poll();
              if (node.g == targetId) {
                target = node;
                continue;
              }
              if (node instanceof j.u.k_2) {
                j.u.k_2 nodeGraph = (j.u.k_2) node;
                k_2$a children = new k_2$a(nodeGraph);
                while (children.hasNext()) {
                  deque.add((j.u.j_2) children.next());
                }
              }
            }
            // A target id that is missing from the graph throws IllegalArgumentException.
            if (target == null) {
              String destinationName = j.u.j_2.h(context, targetId);
              throw new IllegalArgumentException("Navigation destination " + destinationName
                      + " cannot be found in the navigation graph " + graph);
            }
            intent.putExtra("android-support-nav:controller:deepLinkIds", target.d());
            intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
            if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
              throw new IllegalStateException("You must call setDestination() before constructing the deep link");
            }
            // Every intent in the stack gets the deep-link intent extra. The stack is then started
            // and the host activity finished.
            r taskStackBuilder = new r(context);
            taskStackBuilder.c(new Intent(intent));
            for (int index = 0; index < taskStackBuilder.e.size(); index++) {
              taskStackBuilder.e.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
            }
            taskStackBuilder.e();
            Activity activityToFinish = navController.b_3;
            if (activityToFinish != null) {
              activityToFinish.finish();
            }
            handled = true;
          } else {
            handled = navController.h();
          }
        }
      }
      */
    } else {
      handled = false;
    }
    return handled || super.onSupportNavigateUp();
  }

  @Override
  public Pair<String, String> getShareContent() {
    return this.getViewModel().pendingShare.getValue();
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
      // The drawer header joins the window only when the closed drawer is first laid out, which
      // the home data may beat: until then the header's own views are looked up in the header.
      if (view == null) view = ((NavigationView) this.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final int defaultFlag = 0;
}
