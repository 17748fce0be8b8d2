/*
 * Starts one coroutine per click that shares the logo_taskhunt drawable together with the stored
 * text; the sharing body itself is the ShareDrawableCoroutine passed in.
 */
package app.invite;

import android.view.View;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.invite.InviteActivity;

import app.share.ShareDrawableCoroutine;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ShareImageListener implements View.OnClickListener {

    public final InviteActivity activity;
    public final String shareText;

    public ShareImageListener(InviteActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    /**
     * Each click builds a new scope with its own job, so separate share launches have no common
     * parent, and the body is dispatched through the main-thread queue instead of running inside
     * onClick.
     */
    @Override
    public final void onClick(View v) {
        // launches the sharing work on the main dispatcher
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ShareDrawableCoroutine(activity, R.drawable.logo_taskhunt, shareText));
    }
}
