package app.dialog.listeners;

import android.widget.RatingBar;

/**
 * Rating bar listener that ignores every rating change. A shared instance is kept in a static
 * field.
 */
public final class NoOpRatingListener implements RatingBar.OnRatingBarChangeListener {
    public static final NoOpRatingListener instance=new NoOpRatingListener();

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }
}
