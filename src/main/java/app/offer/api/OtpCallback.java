/*
 * Hands an OTP response body to a raw MutableLiveData supplied by its creator. A null response, a
 * null body and a failed call all post null, so one observer handles every outcome.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.OtpResponseModel;

import app.network.BaseCallback;

import androidx.lifecycle.MutableLiveData;
import retrofit2.Call;
import retrofit2.Response;

public final class OtpCallback extends BaseCallback<OtpResponseModel> {
    public final MutableLiveData liveData;

    @Override
    public void handleSuccess(Call<OtpResponseModel> call, Response<OtpResponseModel> response) {
        liveData.setValue(response != null ? response.body() : null);
    }

    @Override
    public void handleError(Call<OtpResponseModel> call, Throwable t) {
        liveData.setValue(null);
    }

    public OtpCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
