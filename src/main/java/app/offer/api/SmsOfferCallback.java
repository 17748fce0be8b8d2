/*
 * Reports an SMS offer request on the holder's live data as a Boolean paired with the response
 * model. It publishes TRUE with the body when a success carries one, and FALSE with null
 * otherwise.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.SMSOfferRequestModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class SmsOfferCallback extends BaseCallback<SMSOfferRequestModel> {
    public final SmsOfferHolder holder;

    @Override
    public void handleSuccess(Call<SMSOfferRequestModel> call, Response<SMSOfferRequestModel> response) {
        if (response != null) {
            SMSOfferRequestModel body = response.body();
            if (body != null) {
                holder.smsOfferResult.setValue(new Pair<>(Boolean.TRUE, body));
                return;
            }
        }
        // A missing response or empty body counts as failure, the same as a network error.
        holder.smsOfferResult.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<SMSOfferRequestModel> call, Throwable t) {
        holder.smsOfferResult.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public SmsOfferCallback(SmsOfferHolder holder) {
        this.holder = holder;
    }
}
