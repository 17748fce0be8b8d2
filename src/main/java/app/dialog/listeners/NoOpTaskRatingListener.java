package app.dialog.listeners;

import android.widget.RatingBar;

/**
 * Rating bar listener whose callback does nothing. A shared static instance is exposed.
 */
public final class NoOpTaskRatingListener implements RatingBar.OnRatingBarChangeListener {
    public static final NoOpTaskRatingListener instance=new NoOpTaskRatingListener();

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {


    }
}
