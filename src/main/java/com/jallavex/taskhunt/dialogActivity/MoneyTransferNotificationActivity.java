/*
 * Displays a money-transfer message in a dialog-style screen and wires up its controls. onCreate
 * inflates the layout, reads the "MESSAGE" intent extra, attaches listeners to the rating bar, the
 * not-now and submit-review buttons and the close icon, and stores a Play review manager in
 * presenter. It then fills the statement text. Each view comes through findViewCached, which
 * creates its id map on first use.
 */
package com.jallavex.taskhunt.dialogActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.jallavex.taskhunt.R;

import app.common.base.BaseActivity;
import app.dialog.listeners.MoneyTransferCloseListener;
import app.dialog.listeners.MoneyTransferDismissListener;
import app.dialog.listeners.MoneyTransferRatingClickListener;
import app.dialog.listeners.NoOpRatingListener;

import java.util.HashMap;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class MoneyTransferNotificationActivity extends BaseActivity {
  public String message;
  public ReviewManager presenter;
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_money_transfer_notification);
    this.message = getIntent().getStringExtra("MESSAGE");
    ((AppCompatRatingBar) findViewCached(R.id.ratingBar)).setOnRatingBarChangeListener(NoOpRatingListener.instance);
    ((TextView) findViewCached(R.id.dialog_btn_not_now)).setOnClickListener(new MoneyTransferDismissListener(this));
    this.presenter = ReviewManagerFactory.create(this);
    ((TextView) findViewCached(R.id.dialog_btn_submit_review)).setOnClickListener(new MoneyTransferRatingClickListener(this));
    ((ImageView) findViewCached(R.id.cancel_popup)).setOnClickListener(new MoneyTransferCloseListener(this));
    String text = this.message;
    // Without a "MESSAGE" extra, the statement keeps whatever text the layout gives it.
    if (text != null) {
      TextView textView = (TextView) findViewCached(R.id.dialog_stmt1);
      textView.setText(text);
    }
  }

  // Looks each view up once and keeps it by id.
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    // An id missing from the layout stores null, which reads back as null, so that id is searched
    // again on every call.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
