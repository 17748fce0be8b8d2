package app.offer.api;

import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.BaseCallback;

import androidx.lifecycle.MutableLiveData;
import retrofit2.Call;
import retrofit2.Response;

/**
 * liveData always receives something: response.body() on success, or null for a null response or a
 * failed call.
 */
public final class StatusMessageObserverCallback extends BaseCallback<StatusMessageModel> {
    public final MutableLiveData liveData;

    @Override
    public void handleSuccess(Call<StatusMessageModel> call, Response<StatusMessageModel> response) {
        liveData.setValue(response != null ? response.body() : null);
    }

    @Override
    public void handleError(Call<StatusMessageModel> call, Throwable t) {
        liveData.setValue(null);
    }

    public StatusMessageObserverCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
