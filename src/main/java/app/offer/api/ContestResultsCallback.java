/*
 * Reports a finished contest results request through ContestRepository.contestResultsLiveData as a
 * Pair. It is TRUE with the body when one is present, and FALSE with null for a null response, a
 * null body or a failed call.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.ContestResultsModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class ContestResultsCallback extends BaseCallback<ContestResultsModel> {
    public final ContestRepository holder;

    @Override
    public void handleSuccess(Call<ContestResultsModel> call, Response<ContestResultsModel> response) {
        if (response != null) {
            ContestResultsModel resultsResponse = response.body();
            if (resultsResponse != null) {
                holder.contestResultsLiveData.setValue(new Pair<>(Boolean.TRUE, resultsResponse));
                return;
            }
        }
        // Reached when the response or its body is null; observers see the same FALSE pair as for
        // a transport failure.
        holder.contestResultsLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<ContestResultsModel> call, Throwable t) {
        holder.contestResultsLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public ContestResultsCallback(ContestRepository holder) {
        this.holder = holder;
    }
}
