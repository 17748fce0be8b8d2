package app.inprogress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.common.AppUtils;
import app.network.ApiClient;
import app.offer.api.OfferFetchTask;
import app.offer.api.OfferRepository;

import com.jallavex.taskhunt.R;

import j.q.q;

import java.util.Objects;

import l.q.b.g;

/**
 * On each no-data update, toggles the empty layout, shows the spinner and requests the first
 * offer.
 */
public final class NoDataObserver<T> implements q {

    public final InProgressFragment fragment;

    @Override
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        InProgressFragment fragment = this.fragment;
        View root = fragment.t0();
        g.d(root, "requireView()");
        LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.no_inprogress_data_lyt);
        g.d(linearLayout, "requireView().no_inprogress_data_lyt");
        g.d(bool, "it");
        AppUtils.setVisible(linearLayout, bool);
        InProgressFragment fragment2 = this.fragment;
        View root2 = fragment2.t0();
        g.d(root2, "requireView()");
        ProgressBar progressBar = (ProgressBar) root2.findViewById(R.id.progress_bar);
        g.d(progressBar, "requireView().progress_bar");
        // The spinner is shown for every value, including false. Only FirstOfferObserver hides it,
        // and only when an offer arrives.
        AppUtils.show(progressBar);
        OfferRepository repo = fragment2.getOfferViewModel().offerRepository;
        Objects.requireNonNull(repo);
        ApiClient.getApi().getFirstOffer().A(new OfferFetchTask(repo));
        // Each update registers one more FirstOfferObserver on firstOffer.
        repo.firstOffer.e(fragment2.G(), new FirstOfferObserver(fragment2));
    }

    public NoDataObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
