package app.offer.api;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;

/**
 * page is echoed with each result so it can be matched to its request. A failure or a null list
 * publishes null, and a received list is copied into a new ArrayList.
 */
public final class OfferListPageCallback extends BaseCallback {
    public final OfferDetailRepository repository;
    public final int page;

    @Override
    public void handleSuccess(p.d call, p.a0 response) {
        if (response != null) {
            List offerListModel = (List) response.b;
            if (offerListModel != null) {
                repository.offerListLiveData.j(new l.f<>(page, new ArrayList<>(offerListModel)));
                return;
            }
        }
        repository.offerListLiveData.j(new l.f<>(page, null));
    }

    @Override
    public void handleError(p.d call, Throwable t) {
        repository.offerListLiveData.j(new l.f<>(page, null));
    }

    public OfferListPageCallback(OfferDetailRepository repository, int page) {
        this.repository = repository;
        this.page = page;
    }
}
