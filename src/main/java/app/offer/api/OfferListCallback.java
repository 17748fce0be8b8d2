/*
 * Turns the outcome of an offer-list request into one value on the holder's live data: the offer
 * type paired with the list, or paired with null when no list came back.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class OfferListCallback extends BaseCallback<List<OfferListModel>> {
    public final OfferListHolder holder;
    public final int offerType;

    @Override
    public void handleSuccess(Call<List<OfferListModel>> call,
                              Response<List<OfferListModel>> response) {
        if (response != null) {
            List<OfferListModel> body = response.body();
            if (body != null) {
                // The body is copied into a new ArrayList because the holder's live data is typed
                // to ArrayList, not List.
                holder.offerList.setValue(new Pair<>(offerType, new ArrayList<>(body)));
                return;
            }
        }
        // A null response and a null body both end here, so observers see the same null as they do
        // after a request error.
        holder.offerList.setValue(new Pair<>(offerType, null));
    }

    @Override
    public void handleError(Call<List<OfferListModel>> call, Throwable t) {
        holder.offerList.setValue(new Pair<>(offerType, null));
    }

    public OfferListCallback(OfferListHolder holder, int offerType) {
        this.holder = holder;
        this.offerType = offerType;
    }
}
