/*
 * Pages through share offers for a list screen: the paged base class calls loadPage with each page
 * number and shows the rows through the adapter from getAdapter. Every page request goes out
 * through the API client, and its answer reaches observers through the one offerList LiveData of
 * holder, so all pages share a single stream tagged with their page number. The adapter holds this
 * view model through ShareLinkCallback.
 */
package com.jallavex.taskhunt.share_earn;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.models.OfferListModel;

import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;
import app.common.base.PagedViewModel;
import app.network.ApiClient;
import app.offer.api.OfferListCallback;
import app.offer.api.OfferListHolder;
import app.offerwall.OfferAdapter;
import app.zensanex.ui.ShareLinkCallback;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Pages through the share offers. A row's share request lands in shareRequest as (banner, text).
 */
public final class ShareOffersViewModel extends PagedViewModel<OfferListModel> {
    /**
     * Observed by the screen; a LiveData hands its latest (banner, text) pair to any observer that
     * attaches later.
     */
    public final MutableLiveData<Pair<String, String>> shareRequest = new MutableLiveData<>();
    public final OfferListHolder holder = new OfferListHolder();
    public OfferAdapter adapter;

    @Override
    public BaseRecyclerAdapter<OfferListModel, BaseViewHolder<OfferListModel>> getAdapter() {
        // Built on first use; its callback keeps a reference to this view model.
        if (this.adapter == null) {
            this.adapter = new OfferAdapter(new ShareLinkCallback(this));
        }
        // The unchecked raw cast bridges OfferAdapter's own type to the generic adapter type the
        // base class declares.
        return (BaseRecyclerAdapter) this.adapter;
    }

    /**
     * Enqueues the request and returns the holder's LiveData at once; OfferListCallback publishes
     * the page number with the list.
     */
    @Override
    public LiveData<Pair<Integer, ArrayList<OfferListModel>>> loadPage(int page) {
        // Every call returns the same LiveData, so a caller that observes on each call adds one
        // more observer per page.
        ApiClient.getApi().getShareOffers(page).enqueue(new OfferListCallback(this.holder, page));
        return this.holder.offerList;
    }
}
