/*
 * Publishes one page of offers to OfferRepository.offerListLiveData as a Pair of this callback's
 * page number and a new ArrayList copy of the body. A null response, a null body or a failed call
 * publishes the page number with a null list.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class OfferListCallback2 extends BaseCallback<List<OfferListModel>> {
    public final OfferRepository repository;
    /**
     * Carried into every Pair so observers can tell which requested page each result answers.
     */
    public final int page;

    @Override
    public void handleSuccess(Call<List<OfferListModel>> call, Response<List<OfferListModel>> response) {
        if (response != null) {
            List<OfferListModel> offerListModel = response.body();
            if (offerListModel != null) {
                repository.offerListLiveData.setValue(new Pair<>(page, new ArrayList<>(offerListModel)));
                return;
            }
        }
        repository.offerListLiveData.setValue(new Pair<>(page, null));
    }

    @Override
    public void handleError(Call<List<OfferListModel>> call, Throwable t) {
        repository.offerListLiveData.setValue(new Pair<>(page, null));
    }

    public OfferListCallback2(OfferRepository repository, int page) {
        this.repository = repository;
        this.page = page;
    }
}
