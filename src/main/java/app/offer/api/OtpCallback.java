package app.offer.api;

import com.jallavex.taskhunt.models.OtpResponseModel;

import app.network.BaseCallback;

import j.q.p_2;

/**
 * Every outcome is handed to liveData, with null for a null response or a failed call.
 */
public final class OtpCallback extends BaseCallback<OtpResponseModel> {
    public final p_2 liveData;

    @Override
    public void handleSuccess(p.d<OtpResponseModel> call, p.a0<OtpResponseModel> response) {
        liveData.j(response != null ? response.b : null);
    }

    @Override
    public void handleError(p.d<OtpResponseModel> call, Throwable t) {
        liveData.j(null);
    }

    public OtpCallback(p_2 liveData) {
        this.liveData = liveData;
    }
}
