/*
 * Sets up the invite screen: the toolbar shows its title, and when checkInternet(true) passes, a
 * progress bar is shown and the invite screen details are requested. The request's callback is
 * built with the view model's repository, and the repository's inviteLiveData is observed for the
 * result. The view model comes lazily from a ViewModelLazy built in the constructor, and views are
 * looked up once through findCachedView.
 */
package com.jallavex.taskhunt.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallavex.taskhunt.R;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.invite.InviteDataObserver;
import app.invite.InviteViewModel;
import app.network.ApiClient;
import app.offer.api.InviteCallback;
import app.offer.api.InviteRepository;

import androidx.lifecycle.ViewModelLazy;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class InviteActivity extends BaseActivity {
  public final Lazy viewModel$delegate;
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate((savedInstanceState));
    this.setContentView(R.layout.activity_invite);
    Toolbar toolBar = (Toolbar) this.findCachedView(R.id.toolbar);
    TextView tv_title = (TextView) toolBar.findViewById(R.id.tv_title);
    Intrinsics.checkNotNullExpressionValue(tv_title, "it.tv_title");
    AppUtils.show(tv_title);
    this.setupToolbar(toolBar, R.string.invite_toolbar_title, true);
    // When the check fails, no progress bar, request or observer is set up.
    if(this.checkInternet(true)) {
      ProgressBar progress_bar = (ProgressBar) this.findCachedView(R.id.progress_bar);
      Intrinsics.checkNotNullExpressionValue(progress_bar, "progress_bar");
      AppUtils.show(progress_bar);
      InviteRepository repository = ((InviteViewModel) this.viewModel$delegate.getValue()).repository;
      ApiClient.getApi().getInviteScreenDetails().enqueue(new InviteCallback(repository));
      repository.inviteLiveData.observe(this, new InviteDataObserver<>(this));
    }

  }
  
  public InviteActivity() {
    // No view model exists until getValue() is first called in onCreate.
    this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(InviteViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
  }
  
  public static final int defaultFlag = 0;

  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    // A null lookup is cached too, but get then returns null, so findViewById runs again on the
    // next call.
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
