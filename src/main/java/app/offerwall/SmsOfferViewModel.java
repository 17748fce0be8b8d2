/*
 * Gives a screen an SmsOfferHolder that lives as long as this ViewModel.
 */
package app.offerwall;

import androidx.lifecycle.ViewModel;

import app.offer.api.SmsOfferHolder;

/**
 * Holds its own new SmsOfferHolder, a separate object from SmsOfferHolder.instance.
 */
public final class SmsOfferViewModel extends ViewModel {
    public final SmsOfferHolder repository = new SmsOfferHolder();
}
