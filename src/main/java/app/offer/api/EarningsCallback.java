package app.offer.api;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;

/**
 * Each result carries page; a null response, null list or failed call publishes null in place of
 * the list. A received list is copied into a new ArrayList.
 */
public final class EarningsCallback extends BaseCallback {
    public final EarningsRepository repository;
    public final int page;

    @Override
    public void handleSuccess(p.d call, p.a0 response) {
        if (response != null) {
            List offerListModel = (List) response.b;
            if (offerListModel != null) {
                repository.earningsLiveData.j(new l.f<>(page, new ArrayList<>(offerListModel)));
                return;
            }
        }
        repository.earningsLiveData.j(new l.f<>(page, null));
    }

    @Override
    public void handleError(p.d call, Throwable t) {
        repository.earningsLiveData.j(new l.f<>(page, null));
    }

    public EarningsCallback(EarningsRepository repository, int page) {
        this.repository = repository;
        this.page = page;
    }
}
