/*
 * Observes a string value, sets it as the description on the fragment's InviteManager helper, then
 * calls notifyDataSetChanged so the rows show the new text.
 */
package app.offerwall;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.offer.OfferWallFragment;

import app.invite.InviteManager;

public final class InviteTextObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public InviteTextObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        // A value that is not a String fails this cast with a ClassCastException.
        String it = (String) t;
        InviteManager helper = fragment.getHelper();
        helper.setDescription(it);
        helper.notifyDataSetChanged();
    }
}
