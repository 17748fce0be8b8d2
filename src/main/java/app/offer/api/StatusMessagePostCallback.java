package app.offer.api;

import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.BaseCallback;

import androidx.lifecycle.MutableLiveData;
import retrofit2.Call;
import retrofit2.Response;

/**
 * liveData gets response.body() on success, or null when the response is null or the call fails.
 */
public final class StatusMessagePostCallback extends BaseCallback<StatusMessageModel> {
    public final MutableLiveData liveData;

    @Override
    public void handleSuccess(Call<StatusMessageModel> call, Response<StatusMessageModel> response) {
        liveData.setValue(response != null ? response.body() : null);
    }

    @Override
    public void handleError(Call<StatusMessageModel> call, Throwable t) {
        liveData.setValue(null);
    }

    public StatusMessagePostCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
