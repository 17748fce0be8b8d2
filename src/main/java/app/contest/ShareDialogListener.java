/*
 * When clicked, builds and shows a cancelable share dialog from layout_share, with a transparent
 * window background and the title "Share". The share text is the share_desc resource formatted
 * with the sender name and then the share title. The WhatsApp, Facebook and "others" views get
 * click listeners only when a share title exists. Each listener receives the inflated view, the
 * activity, the formatted text and the dialog. The dialog is shown in both cases, but without a
 * title its options do nothing when tapped.
 */
package app.contest;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import app.share.FacebookShareListener;
import app.share.ShareOptionListener;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.contest.ContestResultsActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDialogListener implements View.OnClickListener {
    public final ContestResultsActivity activity;
    public final String shareTitle;
    public final String senderName;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String shareTitle = this.shareTitle;
        String senderName = this.senderName;
        Intrinsics.checkNotNullParameter(activity, "activity");
        View shareView = LayoutInflater.from(activity).inflate(R.layout.layout_share, null);
        Intrinsics.checkNotNullExpressionValue(shareView, "view");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(shareView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create()");
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested before show(), because window
        // features have to be set before the dialog's content is installed.
        dialog.requestWindowFeature(1);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background is drawn.
            mWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        TextView tv_title = (TextView) shareView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(tv_title, "view.tv_title");
        tv_title.setText("Share");
        String string = activity.getString(R.string.share_desc);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.share_desc)");
        // Without this, a null sender would print as "null" in the formatted text. The title gets
        // no such default.
        if (senderName == null) {
            senderName = "";
        }
        // The sender name fills the first argument of share_desc and the title fills the second.
        // The pattern's placeholders decide where each appears.
        String desc = String.format(string, Arrays.copyOf(new Object[]{senderName, shareTitle}, 2));
        Intrinsics.checkNotNullExpressionValue(desc, "java.lang.String.format(format, *args)");
        // With a null title, none of the three option views gets a listener.
        if (shareTitle != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) shareView.findViewById(R.id.tv_share_whatsapp);
            // The same listener class serves the WhatsApp option with 0 and the "others" option
            // with 1.
            ShareOptionListener whatsappListener = new ShareOptionListener(0, shareView, activity, desc, dialog);
            appCompatTextView.setOnClickListener(whatsappListener);
            ((AppCompatTextView) shareView.findViewById(R.id.tv_share_fb)).setOnClickListener(new FacebookShareListener(shareTitle, shareView, activity, desc, dialog));
            ((AppCompatTextView) shareView.findViewById(R.id.tv_share_others)).setOnClickListener(new ShareOptionListener(1, shareView, activity, desc, dialog));
        }
        dialog.show();
    }

    public ShareDialogListener(ContestResultsActivity activity, String shareTitle, String senderName) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.senderName = senderName;
    }
}
