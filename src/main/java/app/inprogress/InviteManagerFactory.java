package app.inprogress;

import app.invite.InviteManager;

public final class InviteManagerFactory extends l.q.b.h implements l.q.a.a<InviteManager> {
    public static final InviteManagerFactory INSTANCE = new InviteManagerFactory();

    @Override
    public final InviteManager a() {
        return new InviteManager();
    }

    public InviteManagerFactory() {
        super(0);
    }
}
