/*
 * View model whose only state is one invite repository, created with the view model and kept for
 * its lifetime.
 */
package app.invite;

import app.offer.api.InviteRepository;

import androidx.lifecycle.ViewModel;

public final class InviteViewModel extends ViewModel {

    public final InviteRepository repository;

    public InviteViewModel() {
        repository = new InviteRepository();
    }
}
