package app.offer.api;

import com.jallavex.taskhunt.models.FirstOfferRequestModel;

import app.network.BaseCallback;

/**
 * firstOfferLiveData gets the body, or null for a null response, a null body or a failed call, so
 * null alone cannot tell these cases apart.
 */
public final class OfferFetchTask extends BaseCallback<FirstOfferRequestModel> {
    public final OfferRepository repository;

    @Override
    public void handleSuccess(p.d<FirstOfferRequestModel> call, p.a0<FirstOfferRequestModel> response) {
        if (response != null) {
            FirstOfferRequestModel firstOffer = response.b;
            if (firstOffer != null) {
                repository.firstOfferLiveData.j(firstOffer);
                return;
            }
        }
        repository.firstOfferLiveData.j(null);
    }

    @Override
    public void handleError(p.d<FirstOfferRequestModel> call, Throwable t) {
        repository.firstOfferLiveData.j(null);
    }

    public OfferFetchTask(OfferRepository repository) {
        this.repository = repository;
    }
}
