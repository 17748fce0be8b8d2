package app.offer.api;

import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.BaseCallback;

import j.q.p_2;

/**
 * liveData gets response.b on success, or null when the response is null or the call fails.
 */
public final class StatusMessageLiveCallback extends BaseCallback<StatusMessageModel> {
    public final p_2 liveData;

    @Override
    public void handleSuccess(p.d<StatusMessageModel> call, p.a0<StatusMessageModel> response) {
        liveData.j(response != null ? response.b : null);
    }

    @Override
    public void handleError(p.d<StatusMessageModel> call, Throwable t) {
        liveData.j(null);
    }

    public StatusMessageLiveCallback(p_2 liveData) {
        this.liveData = liveData;
    }
}
