/*
 * Copies each invite text emitted by the shared ShareAndEarnState into the fragment's
 * InviteManager header and makes the header redraw. This keeps the header row above the offers
 * current.
 */
package app.inprogress;

import app.invite.InviteManager;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class InviteTextObserver<T> implements Observer {

    public final InProgressFragment fragment;

    public InviteTextObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        InviteManager value = (InviteManager) fragment.inviteHeader.getValue();
        // A null text fails here, before the header is touched.
        Intrinsics.checkNotNullExpressionValue(str, "it");
        Objects.requireNonNull(value);
        Intrinsics.checkNotNullParameter(str, "inviteText");
        // The description has to be set before the notify call that follows, or the rebound row
        // would show the old text.
        value.setDescription(str);
        // notify the adapter's observers that the data changed
        value.notifyDataSetChanged();
    }
}
