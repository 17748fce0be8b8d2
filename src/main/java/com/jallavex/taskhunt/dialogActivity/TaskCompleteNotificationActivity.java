/*
 * Displays a task-completion message in a dialog-style screen and, when the launching intent
 * carries the needed extras, enables sharing of an offer link and a banner. onCreate reads the
 * "MESSAGE", "OFFER_REDIRECT", "SHARE_TEXT" and "BANNER" extras and wires the rating bar, submit
 * and close controls. It then builds share texts from the noti_app_share_text format, with the
 * share text and the redirect as its two arguments. Each share button gets a listener only when
 * every value it uses is present. After a permission result with code 1, the banner and
 * shareMessage go to WhatsAppShare and the screen finishes.
 */
package com.jallavex.taskhunt.dialogActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.jallavex.taskhunt.R;

import app.common.base.BaseActivity;
import app.dialog.listeners.NoOpTaskRatingListener;
import app.dialog.listeners.TaskCompleteCloseListener;
import app.dialog.listeners.TaskCompleteLinkListener;
import app.dialog.listeners.TaskCompleteRatingClickListener;
import app.dialog.listeners.TaskCompleteShareListener;
import app.dialog.listeners.TaskCompleteStoragePermissionListener;
import app.share.WhatsAppShare;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class TaskCompleteNotificationActivity extends BaseActivity {
  public String bannerUrl;
  public String facebookShareText;
  public String message;
  public String offerRedirect;
  public ReviewManager presenter;
  // Permission request code checked before sharing the banner.
  public final int requestCode = 1;
  public String shareMessage;
  public String shareText;
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_task_completion_notification);
    this.message = getIntent().getStringExtra("MESSAGE");
    this.offerRedirect = getIntent().getStringExtra("OFFER_REDIRECT");
    this.shareText = getIntent().getStringExtra("SHARE_TEXT");
    this.bannerUrl = getIntent().getStringExtra("BANNER");
    AppCompatRatingBar ratingBar = (AppCompatRatingBar) findViewCached(R.id.ratingBar);
    ratingBar.setOnRatingBarChangeListener(NoOpTaskRatingListener.instance);
    this.presenter = ReviewManagerFactory.create(this);
    ((TextView) findViewCached(R.id.dialog_btn_submit_review)).setOnClickListener(new TaskCompleteRatingClickListener(this));
    ((ImageView) findViewCached(R.id.cancel_popup)).setOnClickListener(new TaskCompleteCloseListener(this));
    String text = this.message;
    if (text != null) {
      ((TextView) findViewCached(R.id.dialog_stmt1)).setText(text);
    }
    // facebookShareText stays null unless both shareText and offerRedirect are set; shareText
    // fills the format's first argument and the redirect its second.
    if (!(this.shareText == null || this.offerRedirect == null)) {
      String string = getString(R.string.noti_app_share_text);
      Object[] shareArgs = new Object[]{this.shareText, this.offerRedirect};
      this.facebookShareText = String.format(string, Arrays.copyOf(shareArgs, shareArgs.length));
    }
    // Everything below needs offerRedirect; without it no share button gets a listener and
    // shareMessage stays null.
    String redirect = this.offerRedirect;
    if (redirect != null) {
      String whatsappShareText = this.shareText;
      String formattedMessage = null;
      String whatsappText;
      if (whatsappShareText != null) {
        String whatsappFormat = getString(R.string.noti_app_share_text);
        Object[] whatsappArgs = new Object[]{whatsappShareText, redirect};
        whatsappText = String.format(whatsappFormat, Arrays.copyOf(whatsappArgs, whatsappArgs.length));
      } else {
        whatsappText = null;
      }
      String messageShareText = this.shareText;
      if (messageShareText != null) {
        String messageFormat = getString(R.string.noti_app_share_text);
        Object[] messageArgs = new Object[]{messageShareText, redirect};
        formattedMessage = String.format(messageFormat, Arrays.copyOf(messageArgs, messageArgs.length));
      }
      // whatsappText and shareMessage come from the same format and arguments as
      // facebookShareText, so all three hold the same string whenever shareText is set.
      this.shareMessage = formattedMessage;
      if (whatsappText != null && this.bannerUrl != null) {
        View whatsappButton = (LinearLayout) findViewCached(R.id.share_via_whatsapp);
        whatsappButton.setOnClickListener(new TaskCompleteStoragePermissionListener(this, this.bannerUrl, whatsappText));
      }
      // The Facebook button needs both the banner and the text; the share-all button below needs
      // only the text.
      if (!(this.bannerUrl == null || this.facebookShareText == null)) {
        View facebookButton = (LinearLayout) findViewCached(R.id.share_via_fb);
        facebookButton.setOnClickListener(new TaskCompleteLinkListener(this, this.bannerUrl, this.facebookShareText));
      }
      if (this.facebookShareText != null) {
        View shareAllButton = (LinearLayout) findViewCached(R.id.share_via_all);
        shareAllButton.setOnClickListener(new TaskCompleteShareListener(this, this.facebookShareText));
      }
    }
  }

  // Looks each view up once and keeps it by id.
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    // A null lookup is cached as null, so it is retried on the next call.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(code, permissions, grantResults);
    // Codes other than 1 go only to the superclass. String.valueOf turns a null bannerUrl or
    // shareMessage into the text "null" before the share call.
    if (code == this.requestCode) {
      // The dialog closes once sharing is done, whatever the result.
      WhatsAppShare.INSTANCE.shareImage(this, String.valueOf(this.bannerUrl), String.valueOf(this.shareMessage), shared -> {
        finish();
        return Unit.INSTANCE;
      });
    }
  }
}
