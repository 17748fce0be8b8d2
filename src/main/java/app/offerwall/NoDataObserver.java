/*
 * Shows or hides the offer wall's no-data text whenever the observed Boolean changes, looking the
 * view up in the fragment on each change.
 */
package app.offerwall;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.offer.OfferWallFragment;

public final class NoDataObserver<T> implements Observer {
    public final OfferWallFragment fragment;

    public NoDataObserver(OfferWallFragment offerWallFragment) {
        fragment = offerWallFragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean it = (Boolean) o;
        // requireView throws when the fragment has no view, so this must only fire while the view
        // exists.
        View view = this.fragment.requireView();
        TextView textView = (TextView)view.findViewById(R.id.tv_no_data);
        AppUtils.setVisible(textView, it);
    }
}
