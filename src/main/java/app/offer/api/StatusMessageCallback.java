/*
 * Forwards a status-message request's result into the given live data. A success publishes the
 * response body, which may itself be null, and an error publishes null, so observers treat null as
 * failure either way.
 */
package app.offer.api;

import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.BaseCallback;
import retrofit2.Call;
import retrofit2.Response;

public final class StatusMessageCallback extends BaseCallback<StatusMessageModel> {
    public final MutableLiveData<StatusMessageModel> liveData;

    @Override
    public void handleSuccess(Call<StatusMessageModel> call, Response<StatusMessageModel> response) {
        liveData.setValue(response != null ? response.body() : null);
    }

    @Override
    public void handleError(Call<StatusMessageModel> call, Throwable t) {
        liveData.setValue(null);
    }

    public StatusMessageCallback(MutableLiveData<StatusMessageModel> liveData) {
        this.liveData = liveData;
    }
}
