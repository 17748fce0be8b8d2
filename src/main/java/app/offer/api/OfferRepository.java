package app.offer.api;

import com.jallavex.taskhunt.models.FirstOfferRequestModel;
import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;

import j.q.p_2;

/**
 * firstOfferLiveData holds a body or null, and offerListLiveData carries a page number with its
 * list.
 */
public final class OfferRepository {
    public final p_2<FirstOfferRequestModel> firstOfferLiveData = new p_2<>();
    public final p_2<l.f<Integer, ArrayList<OfferListModel>>> offerListLiveData = new p_2<>();
}
