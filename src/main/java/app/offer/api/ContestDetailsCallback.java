package app.offer.api;

import com.jallavex.taskhunt.models.ContestDetailsModel;

import app.network.BaseCallback;

/**
 * Publishes TRUE with the body, or FALSE with null when the response or body is null or the call
 * fails. Receivers must check the flag before using the body.
 */
public final class ContestDetailsCallback extends BaseCallback<ContestDetailsModel> {
    public final ContestRepository holder;

    @Override
    public void handleSuccess(p.d<ContestDetailsModel> call, p.a0<ContestDetailsModel> response) {
        if (response != null) {
            ContestDetailsModel detailResponse = response.b;
            if (detailResponse != null) {
                holder.contestDetailsLiveData.j(new l.f<>(Boolean.TRUE, detailResponse));
                return;
            }
        }
        holder.contestDetailsLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(p.d<ContestDetailsModel> call, Throwable t) {
        holder.contestDetailsLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    public ContestDetailsCallback(ContestRepository holder) {
        this.holder = holder;
    }
}
