/*
 * Posts the first offer body directly into OfferRepository.firstOfferLiveData with no success
 * flag. A null response, a null body and a failed call all reach observers as null.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.FirstOfferRequestModel;

import app.network.BaseCallback;
import retrofit2.Call;
import retrofit2.Response;

public final class OfferFetchTask extends BaseCallback<FirstOfferRequestModel> {
    public final OfferRepository repository;

    @Override
    public void handleSuccess(Call<FirstOfferRequestModel> call, Response<FirstOfferRequestModel> response) {
        if (response != null) {
            FirstOfferRequestModel firstOffer = response.body();
            if (firstOffer != null) {
                repository.firstOfferLiveData.setValue(firstOffer);
                return;
            }
        }
        // Null is the only failure signal observers get from this callback.
        repository.firstOfferLiveData.setValue(null);
    }

    @Override
    public void handleError(Call<FirstOfferRequestModel> call, Throwable t) {
        repository.firstOfferLiveData.setValue(null);
    }

    public OfferFetchTask(OfferRepository repository) {
        this.repository = repository;
    }
}
