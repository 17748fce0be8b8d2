/*
 * Zero-argument function object for step taps: invoking it calls OfferDetailActivity.shareOffer on
 * the captured activity and returns Unit.
 */
package app.offerwall;

import com.jallavex.taskhunt.offer.OfferDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TakeActionFunction extends Lambda<Unit> implements Function0<Unit> {
    public final OfferDetailActivity activity;

    public TakeActionFunction(OfferDetailActivity offerDetailActivity) {
        // Arity 0 matches Function0.
        super(0);
        activity = offerDetailActivity;
    }

    @Override
    public Unit invoke() {
        OfferDetailActivity.shareOffer(this.activity);
        return Unit.INSTANCE;
    }
}
