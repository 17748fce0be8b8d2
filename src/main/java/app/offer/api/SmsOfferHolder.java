/*
 * Keeps the SMS offer result as live data of a success flag and response model, plus a static
 * instance field.
 */
package app.offer.api;

import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.models.SMSOfferRequestModel;

import kotlin.Pair;

public final class SmsOfferHolder {

    public final MutableLiveData<Pair<Boolean, SMSOfferRequestModel>> smsOfferResult = new MutableLiveData<>();

    public static SmsOfferHolder instance;
}
