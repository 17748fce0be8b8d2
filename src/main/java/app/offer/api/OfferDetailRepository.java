/*
 * Holds a page-tagged offer list, written by OfferListPageCallback, and success-flagged offer
 * details, written by OfferDetailCallback.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.OfferDetailModel;
import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class OfferDetailRepository {
    /**
     * A null list means that page failed.
     */
    public final MutableLiveData<Pair<Integer, ArrayList<OfferListModel>>> offerListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, OfferDetailModel>> offerDetailLiveData = new MutableLiveData<>();
}
