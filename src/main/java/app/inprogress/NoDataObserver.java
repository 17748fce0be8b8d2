/*
 * Reacts to the empty-state flag. It shows no_inprogress_data_lyt for true and hides it for false,
 * shows the spinner, then asks the API for a first offer. OfferFetchTask receives the response
 * with the offer repository. Both true and false lead to a new request and a new
 * FirstOfferObserver on the repository's firstOfferLiveData. That observer later hides the spinner
 * when a non-null offer arrives.
 */
package app.inprogress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.common.AppUtils;
import app.network.ApiClient;
import app.offer.api.OfferFetchTask;
import app.offer.api.OfferRepository;

import com.jallavex.taskhunt.R;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NoDataObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        InProgressFragment fragment = this.fragment;
        View root = fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root, "requireView()");
        LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.no_inprogress_data_lyt);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "requireView().no_inprogress_data_lyt");
        // A null flag fails this check, so the layout's visibility is not changed.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        AppUtils.setVisible(linearLayout, bool);
        InProgressFragment fragment2 = this.fragment;
        View root2 = fragment2.requireView();
        Intrinsics.checkNotNullExpressionValue(root2, "requireView()");
        ProgressBar progressBar = (ProgressBar) root2.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "requireView().progress_bar");
        AppUtils.show(progressBar);
        OfferRepository repo = fragment2.getOfferViewModel().getRepository();
        Objects.requireNonNull(repo);
        // enqueue returns at once. The response reaches OfferFetchTask later, on the callback
        // path.
        ApiClient.getApi().getFirstOffer().enqueue(new OfferFetchTask(repo));
        // Each update replaces the FirstOfferObserver of the one before on firstOffer.
        repo.firstOfferLiveData.removeObservers(fragment2.getViewLifecycleOwner());
        // The observer is tied to the view lifecycle, so it stops with the view.
        repo.firstOfferLiveData.observe(fragment2.getViewLifecycleOwner(), new FirstOfferObserver(fragment2));
    }

    public NoDataObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
