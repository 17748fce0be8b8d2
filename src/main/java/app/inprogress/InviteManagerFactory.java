/*
 * A singleton function that builds a new InviteManager each time it is invoked. InProgressFragment
 * wraps it in a lazy, so it runs once per fragment.
 */
package app.inprogress;

import app.invite.InviteManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InviteManagerFactory extends Lambda<InviteManager> implements Function0<InviteManager> {
    public static final InviteManagerFactory INSTANCE = new InviteManagerFactory();

    @Override
    public final InviteManager invoke() {
        return new InviteManager();
    }

    public InviteManagerFactory() {
        super(0);
    }
}
