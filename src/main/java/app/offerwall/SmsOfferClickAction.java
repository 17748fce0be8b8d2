/*
 * Runs when the offer wall fragment's SMS offer is tapped, as a Kotlin function with no arguments.
 * It makes sure SmsOfferHolder.instance exists and then sends sendSmsOffer through ApiClient. The
 * answer goes through StatusMessageCallback into a new LiveData, which OfferPopupObserver watches
 * for the fragment.
 */
package app.offerwall;

import androidx.lifecycle.MutableLiveData;

import app.network.ApiClient;
import app.offer.api.SmsOfferHolder;
import app.offer.api.StatusMessageCallback;

import com.jallavex.taskhunt.offer.OfferWallFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SmsOfferClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final OfferWallFragment owner;

    public SmsOfferClickAction(OfferWallFragment owner) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
    }

    /**
     * Creates the shared SmsOfferHolder if needed, then requests the offer popup and observes the
     * result.
     */
    @Override
    public final Unit invoke() {
        OfferWallFragment fragment = owner;

        SmsOfferHolder smsOfferHolder = SmsOfferHolder.instance;
        if (smsOfferHolder == null) {
            if (smsOfferHolder == null) {
                // The holder is created at most once here; later taps reuse the static one.
                SmsOfferHolder.instance = new SmsOfferHolder();
            }
        }
        if (SmsOfferHolder.instance != null) {
            // Each call gets a fresh LiveData and its own observer. Because the observer is bound
            // to the view lifecycle, it stops receiving once the view is destroyed.
            MutableLiveData offerPopUp = new MutableLiveData<>();
            // The callback posts the response into offerPopUp, where the observer attached below
            // picks it up.
            ApiClient.getApi().sendSmsOffer().enqueue(new StatusMessageCallback(offerPopUp));
            offerPopUp.observe(fragment.getViewLifecycleOwner(), new OfferPopupObserver<>(fragment));
        }

        return Unit.INSTANCE;
    }
}
