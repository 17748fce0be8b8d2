/*
 * Reacts to the repository's first-offer value. A non-null value hides the progress bar, shows the
 * try_a_task view and makes a tap on it open that offer's detail screen. Null values are ignored,
 * so the view stays as it was.
 */
package app.inprogress;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.FirstOfferRequestModel;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FirstOfferObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        FirstOfferRequestModel rowData = (FirstOfferRequestModel) obj;
        if (rowData != null) {
            // NoDataObserver registers this with the view lifecycle owner, so it only runs while
            // the fragment's view exists and requireView does not throw.
            View root = this.fragment.requireView();
            Intrinsics.checkNotNullExpressionValue(root, "requireView()");
            ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "requireView().progress_bar");
            AppUtils.hide(progressBar);
            // This reads through the fragment's view cache. If the cache or the layout yields
            // null, the check below throws.
            TextView try_a_task = (TextView) this.fragment.findViewCached(R.id.try_a_task);
            Intrinsics.checkNotNullExpressionValue(try_a_task, "try_a_task");
            AppUtils.show(try_a_task);
            InProgressFragment fragment = this.fragment;
            // The id may be null. OpenOfferClickListener turns it into text when clicked. Each
            // value replaces the previous click listener.
            String offerId = rowData.getOfferId();
            ((TextView) fragment.findViewCached(R.id.try_a_task)).setOnClickListener(new OpenOfferClickListener(fragment, offerId));
        }
    }

    public FirstOfferObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
