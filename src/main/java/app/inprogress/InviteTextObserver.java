package app.inprogress;

import app.invite.InviteManager;

import j.q.q;

import java.util.Objects;

import l.q.b.g;

/**
 * Copies each invite text into the header adapter and redraws it.
 */
public final class InviteTextObserver<T> implements q {

    public final InProgressFragment fragment;

    public InviteTextObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }

    @Override
    public final void a(Object obj) {
        String str = (String) obj;
        InviteManager value = (InviteManager) fragment.inviteHeader.getValue();
        g.d(str, "it");
        Objects.requireNonNull(value);
        g.e(str, "inviteText");
        value.inviteText = str;
        // notify the adapter's observers that the data changed
        value.a_4.b();
    }
}
