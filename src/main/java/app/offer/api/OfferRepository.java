/*
 * Holds the first offer, null after a failure and written by OfferFetchTask, and page-tagged offer
 * lists written by OfferListCallback2.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.FirstOfferRequestModel;
import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class OfferRepository {
    public final MutableLiveData<FirstOfferRequestModel> firstOfferLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, ArrayList<OfferListModel>>> offerListLiveData = new MutableLiveData<>();
}
