/*
 * Posts one page of earnings to EarningsRepository.earningsLiveData as a Pair of this callback's
 * page number and a new ArrayList copy of the body. When the response or body is null, or the call
 * fails, the list half is null.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.EarningsModel;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class EarningsCallback extends BaseCallback<List<EarningsModel>> {
    public final EarningsRepository repository;
    /**
     * Lets observers match each result, failures included, to the page that was requested.
     */
    public final int page;

    @Override
    public void handleSuccess(Call<List<EarningsModel>> call, Response<List<EarningsModel>> response) {
        if (response != null) {
            List<EarningsModel> offerListModel = response.body();
            if (offerListModel != null) {
                repository.earningsLiveData.setValue(new Pair<>(page, new ArrayList<>(offerListModel)));
                return;
            }
        }
        repository.earningsLiveData.setValue(new Pair<>(page, null));
    }

    @Override
    public void handleError(Call<List<EarningsModel>> call, Throwable t) {
        repository.earningsLiveData.setValue(new Pair<>(page, null));
    }

    public EarningsCallback(EarningsRepository repository, int page) {
        this.repository = repository;
        this.page = page;
    }
}
