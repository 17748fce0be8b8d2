package app.offer.api;

import com.jallavex.taskhunt.models.OfferDetailModel;

import app.network.BaseCallback;

/**
 * Publishes TRUE with the detail body, or FALSE with null when the response or body is null or the
 * call fails. Receivers must check the flag before using the body.
 */
public final class OfferDetailCallback extends BaseCallback<OfferDetailModel> {
    public final OfferDetailRepository repository;

    @Override
    public void handleSuccess(p.d<OfferDetailModel> call, p.a0<OfferDetailModel> response) {
        if (response != null) {
            OfferDetailModel offerDetailModel = response.b;
            if (offerDetailModel != null) {
                repository.offerDetailLiveData.j(new l.f<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        repository.offerDetailLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(p.d<OfferDetailModel> call, Throwable t) {
        repository.offerDetailLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    public OfferDetailCallback(OfferDetailRepository repository) {
        this.repository = repository;
    }
}
