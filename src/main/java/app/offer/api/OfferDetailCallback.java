/*
 * Publishes a finished offer detail request to OfferDetailRepository.offerDetailLiveData as a
 * Pair. It is TRUE with the body when the body is non-null, and FALSE with null when the response
 * or body is null or the call fails.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.OfferDetailModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class OfferDetailCallback extends BaseCallback<OfferDetailModel> {
    public final OfferDetailRepository repository;

    @Override
    public void handleSuccess(Call<OfferDetailModel> call, Response<OfferDetailModel> response) {
        if (response != null) {
            OfferDetailModel offerDetailModel = response.body();
            // Only a non-null body yields TRUE; anything else falls through to FALSE.
            if (offerDetailModel != null) {
                repository.offerDetailLiveData.setValue(new Pair<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        repository.offerDetailLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<OfferDetailModel> call, Throwable t) {
        repository.offerDetailLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public OfferDetailCallback(OfferDetailRepository repository) {
        this.repository = repository;
    }
}
