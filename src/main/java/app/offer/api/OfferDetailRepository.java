package app.offer.api;

import com.jallavex.taskhunt.models.OfferDetailModel;
import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;

import j.q.p_2;

/**
 * Lists carry their page number, while details carry a Boolean success flag and a body that is
 * null when the flag is FALSE.
 */
public final class OfferDetailRepository {
    public final p_2<l.f<Integer, ArrayList<OfferListModel>>> offerListLiveData = new p_2<>();
    public final p_2<l.f<Boolean, OfferDetailModel>> offerDetailLiveData = new p_2<>();
}
