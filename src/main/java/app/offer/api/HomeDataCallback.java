/*
 * Reports a finished home data request through HomeRepository.homeLiveData. TRUE is paired with
 * the body when a body is present; FALSE is paired with null for a null response, a null body or a
 * failed call.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.HomeDataModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class HomeDataCallback extends BaseCallback<HomeDataModel> {
    public final HomeRepository repository;

    @Override
    public void handleSuccess(Call<HomeDataModel> call, Response<HomeDataModel> response) {
        if (response != null) {
            HomeDataModel offerDetailModel = response.body();
            if (offerDetailModel != null) {
                repository.homeLiveData.setValue(new Pair<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        // Observers cannot tell a null body from a network failure, since both arrive as FALSE
        // with null.
        repository.homeLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<HomeDataModel> call, Throwable t) {
        repository.homeLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public HomeDataCallback(HomeRepository repository) {
        this.repository = repository;
    }
}
