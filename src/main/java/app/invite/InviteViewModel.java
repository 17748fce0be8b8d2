package app.invite;

import app.offer.api.InviteRepository;

import j.q.p_2;
import j.q.x;

/**
 * Each instance creates its own InviteRepository.
 */
public final class InviteViewModel extends x {

    public final InviteRepository repository;

    public InviteViewModel() {
        new p_2<>();
        new p_2<>();
        new p_2<>();
        repository = new InviteRepository();
    }
}
