package app.offer.api;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;

/**
 * page travels with every result so the receiver can tell which request answered. A null response,
 * null list or failed call gives null in place of the list.
 */
public final class ContestPageCallback extends BaseCallback {
    public final ContestRepository holder;
    public final int page;

    @Override
    public void handleSuccess(p.d call, p.a0 response) {
        if (response != null) {
            List listResponse = (List) response.b;
            if (listResponse != null) {
                // The list is copied into a new ArrayList before it is published.
                holder.contestListLiveData.j(new l.f<>(page, new ArrayList<>(listResponse)));
                return;
            }
        }
        holder.contestListLiveData.j(new l.f<>(page, null));
    }

    @Override
    public void handleError(p.d call, Throwable t) {
        holder.contestListLiveData.j(new l.f<>(page, null));
    }

    public ContestPageCallback(ContestRepository holder, int page) {
        this.holder = holder;
        this.page = page;
    }
}
