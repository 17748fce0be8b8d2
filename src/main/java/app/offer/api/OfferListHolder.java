package app.offer.api;

import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;

import kotlin.Pair;

public final class OfferListHolder {

    /**
     * First is the request's offer type; second is null on failure or error.
     */
    public final MutableLiveData<Pair<Integer, ArrayList<OfferListModel>>> offerList = new MutableLiveData<>();

    public OfferListHolder() {
        // A second live data is created here but never kept
        new MutableLiveData<>();
    }
}
