/*
 * Rebuilds the offer list each time a Boolean flag arrives. It picks which adapters to chain in a
 * ConcatAdapter and stores that on the fragment. It then gives the fragment's RecyclerView a new
 * vertical LinearLayoutManager and the adapter, and swaps in a scroll listener that the view model
 * makes for that manager. A null value changes nothing.
 */
package app.offerwall;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavex.taskhunt.offer.OfferWallFragment;

public final class OfferListObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public OfferListObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Boolean isLast = (Boolean) t;

        if (isLast != null) {
            // True leaves out the SMS offer adapter, so the list is the helper rows followed by
            // the view model's adapter; false puts the adapter held in fragment.offerAdapter
            // between those two.
            if (isLast) {
                fragment.listAdapter = new ConcatAdapter(new RecyclerView.Adapter[]{fragment.getHelper(), fragment.getOfferWallViewModel().getAdapter()});
            } else {
                RecyclerView.Adapter[] adapterArray = new RecyclerView.Adapter[]{fragment.getHelper(), (SmsOfferAdapter) fragment.offerAdapter.getValue(), fragment.getOfferWallViewModel().getAdapter()};
                fragment.listAdapter = new ConcatAdapter(adapterArray);
            }
            // 1 is LinearLayoutManager.VERTICAL, and false means the items are not laid out in
            // reverse.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.requireContext(), 1, false);
            fragment.getRecyclerView().setLayoutManager(linearLayoutManager);
            fragment.getRecyclerView().setAdapter(fragment.listAdapter);
            // The scroll listener is built from this layout manager, so it must be created after
            // the manager above.
            // It replaces the listener of the manager before.
            fragment.getRecyclerView().clearOnScrollListeners();
            fragment.getRecyclerView().addOnScrollListener(fragment.getOfferWallViewModel().createScrollListener(linearLayoutManager));
        }
    }
}
