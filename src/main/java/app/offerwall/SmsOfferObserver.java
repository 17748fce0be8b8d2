/*
 * Pushes a loaded SMS offer into the fragment's SmsOfferAdapter: banner, logo, headline and
 * description are copied as strings, and the adapter is told to redraw. A missing model shows a
 * short error toast instead.
 */
package app.offerwall;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.SMSOfferRequestModel;
import com.jallavex.taskhunt.offer.OfferWallFragment;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class SmsOfferObserver<T> implements Observer {
    public final OfferWallFragment fragment;

    public SmsOfferObserver(OfferWallFragment offerWallFragment) {
        fragment = offerWallFragment;
    }

    @Override
    public void onChanged(Object o) {
        SMSOfferRequestModel sMSOfferRequestModel = (SMSOfferRequestModel) ((Pair) o).getSecond();
        if (sMSOfferRequestModel != null) {
            SmsOfferAdapter value = (SmsOfferAdapter) this.fragment.offerAdapter.getValue();
            // String.valueOf turns a null field into the text null rather than leaving it null.
            String valueOf = String.valueOf(sMSOfferRequestModel.getBanner());
            String valueOf2 = String.valueOf(sMSOfferRequestModel.getLogo());
            String valueOf3 = String.valueOf(sMSOfferRequestModel.getHeadline());
            String valueOf4 = String.valueOf(sMSOfferRequestModel.getDescription());
            value.bannerUrl = valueOf;
            value.logoUrl = valueOf2;
            value.title = valueOf3;
            value.description = valueOf4;
            // The fields are set directly on the adapter, so notifyDataSetChanged is what makes
            // bound rows show them.
            value.notifyDataSetChanged();
        } else if (!StringsKt.isBlank("Something Went Wrong!")) {
            // The toast uses the application context, so it does not depend on the fragment still
            // being attached.
            Toast.makeText(TaskHuntApplication.appContext, "Something Went Wrong!", 0).show();
        }
    }
}
