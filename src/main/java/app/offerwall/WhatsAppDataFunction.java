/*
 * One-argument callback that receives a pair of strings, stores it on the detail activity as
 * titlePair, and then asks the activity for storage permission.
 */
package app.offerwall;

import com.jallavex.taskhunt.offer.OfferDetailActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WhatsAppDataFunction extends Lambda<Unit> implements Function1<Pair<? extends String, ? extends String>, Unit> {
    public final OfferDetailActivity activity;

    public WhatsAppDataFunction(OfferDetailActivity offerDetailActivity) {
        super(1);
        activity = offerDetailActivity;
    }

    @Override
    public Unit invoke(Pair<? extends String, ? extends String> whatsAppData) {
        Pair pair = whatsAppData;
        OfferDetailActivity offerDetailActivity = this.activity;
        // The pair is stored before requestStoragePermission runs, so the activity already holds
        // it when that call proceeds.
        offerDetailActivity.titlePair = pair;
        offerDetailActivity.requestStoragePermission(true);
        return Unit.INSTANCE;
    }
}
