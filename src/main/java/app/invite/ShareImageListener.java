package app.invite;

import android.view.View;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.invite.InviteActivity;

import app.share.ShareDrawableCoroutine;

import i.a.a.m_2;
import i.a.h0;
import i.a.w;

/**
 * Shares the logo drawable together with the share text fixed when the listener was built.
 */
public final class ShareImageListener implements View.OnClickListener {

    public final InviteActivity activity;
    public final String shareText;

    public ShareImageListener(InviteActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View v) {
        w defaultDispatcher = h0.a;
        // launches the sharing work on the main dispatcher
        e.e.a.e.a.u0(e.e.a.e.a.a(m_2.b), null, null,
                new ShareDrawableCoroutine(activity, R.drawable.logo_taskhunt, shareText, null), 3, null);
    }
}
