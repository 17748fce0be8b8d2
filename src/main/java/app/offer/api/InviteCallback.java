package app.offer.api;

import com.jallavex.taskhunt.models.InviteDataModel;

import app.network.BaseCallback;

/**
 * Publishes TRUE with the invite body, or FALSE with null when the response or body is null or the
 * call fails. Check the flag first.
 */
public final class InviteCallback extends BaseCallback<InviteDataModel> {
    public final InviteRepository repository;

    @Override
    public void handleSuccess(p.d<InviteDataModel> call, p.a0<InviteDataModel> response) {
        if (response != null) {
            InviteDataModel offerDetailModel = response.b;
            if (offerDetailModel != null) {
                repository.inviteLiveData.j(new l.f<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        repository.inviteLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(p.d<InviteDataModel> call, Throwable t) {
        repository.inviteLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    public InviteCallback(InviteRepository repository) {
        this.repository = repository;
    }
}
