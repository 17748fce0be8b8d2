package app.offer.api;

import com.jallavex.taskhunt.models.InviteDataModel;

import j.q.p_2;

/**
 * inviteLiveData carries a success flag, with a null body when it is FALSE.
 */
public final class InviteRepository {
    public final p_2<l.f<Boolean, InviteDataModel>> inviteLiveData = new p_2<>();
}
