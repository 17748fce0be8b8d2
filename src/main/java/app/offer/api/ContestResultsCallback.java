package app.offer.api;

import com.jallavex.taskhunt.models.ContestResultsModel;

import app.network.BaseCallback;

/**
 * Publishes TRUE with the results body, or FALSE with null when the response or body is null or
 * the call fails. The body is only usable when the flag is TRUE.
 */
public final class ContestResultsCallback extends BaseCallback<ContestResultsModel> {
    public final ContestRepository holder;

    @Override
    public void handleSuccess(p.d<ContestResultsModel> call, p.a0<ContestResultsModel> response) {
        if (response != null) {
            ContestResultsModel resultsResponse = response.b;
            if (resultsResponse != null) {
                holder.contestResultsLiveData.j(new l.f<>(Boolean.TRUE, resultsResponse));
                return;
            }
        }
        holder.contestResultsLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(p.d<ContestResultsModel> call, Throwable t) {
        holder.contestResultsLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    public ContestResultsCallback(ContestRepository holder) {
        this.holder = holder;
    }
}
