package app.offer.api;

import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.BaseCallback;

import j.q.p_2;

/**
 * Every outcome reaches liveData: response.b on success, or null when the response is null or the
 * call fails.
 */
public final class StatusMessageCallback2 extends BaseCallback<StatusMessageModel> {
    public final p_2 liveData;

    @Override
    public void handleSuccess(p.d<StatusMessageModel> call, p.a0<StatusMessageModel> response) {
        liveData.j(response != null ? response.b : null);
    }

    @Override
    public void handleError(p.d<StatusMessageModel> call, Throwable t) {
        liveData.j(null);
    }

    public StatusMessageCallback2(p_2 liveData) {
        this.liveData = liveData;
    }
}
