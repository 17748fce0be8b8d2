package app.offer.api;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;

/**
 * page goes with every result so the receiver can match it to its request. A failure or a null
 * list publishes null, and a received list is copied first.
 */
public final class OfferListCallback2 extends BaseCallback {
    public final OfferRepository repository;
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

    public OfferListCallback2(OfferRepository repository, int page) {
        this.repository = repository;
        this.page = page;
    }
}
