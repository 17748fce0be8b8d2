/*
 * Turns a finished contest details request into a Pair on a shared ContestRepository. The Pair is
 * TRUE with the parsed body when a body arrives, and FALSE with null otherwise, so each handled
 * outcome posts one value to contestDetailsLiveData.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.ContestDetailsModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class ContestDetailsCallback extends BaseCallback<ContestDetailsModel> {
    public final ContestRepository holder;

    @Override
    public void handleSuccess(Call<ContestDetailsModel> call, Response<ContestDetailsModel> response) {
        // A null response and a null body both fall through to the FALSE pair below.
        if (response != null) {
            ContestDetailsModel detailResponse = response.body();
            if (detailResponse != null) {
                holder.contestDetailsLiveData.setValue(new Pair<>(Boolean.TRUE, detailResponse));
                return;
            }
        }
        holder.contestDetailsLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<ContestDetailsModel> call, Throwable t) {
        holder.contestDetailsLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public ContestDetailsCallback(ContestRepository holder) {
        this.holder = holder;
    }
}
