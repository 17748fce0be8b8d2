/*
 * Serves the offer wall's paged list. PagedViewModel calls loadPage for each page and getAdapter
 * for the list. Each request is enqueued on ApiClient's API, and OfferListPageCallback posts the
 * result into the single OfferDetailRepository, whose offerListLiveData every call returns.
 */
package app.offerwall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiClient
import app.offer.api.OfferDetailRepository
import app.offer.api.OfferListPageCallback
import app.common.base.BaseRecyclerAdapter
import app.common.base.BaseViewHolder
import app.common.base.PagedViewModel
import com.jallavex.taskhunt.models.OfferListModel

/**
 * Pages through the offer list and supplies a single shared adapter.
 */
class OfferWallViewModel : PagedViewModel<OfferListModel>() {

    /**
     * Starts without a value; observers receive each pair of strings posted to it.
     */
    val shareLiveData = MutableLiveData<Pair<String, String>>()

    /**
     * There is one repository for the view model's life, so all pages share its LiveData.
     */
    val offerDetailRepository: OfferDetailRepository = OfferDetailRepository()
    /**
     * The adapter is created on first access, and its listener bridge keeps a reference to this
     * view model.
     */
    val adapterLazy = lazy { OfferAdapter(OfferInteractionBridge(this)) }

    override fun loadPage(page: Int): LiveData<Pair<Int?, ArrayList<OfferListModel>?>?> {
        offerDetailRepository.let {
            // The request is asynchronous, so the LiveData is returned before data arrives. The
            // callback gets the repository and page number to publish the result.
            ApiClient.getApi().getOffers(page).enqueue(OfferListPageCallback(it, page))

            // loadPage returns from inside let, handing back the same LiveData for every page.
            return it.offerListLiveData
        }
    }

    override fun getAdapter(): BaseRecyclerAdapter<OfferListModel, BaseViewHolder<OfferListModel>> {
        // This is an unchecked cast; the same OfferAdapter instance comes back on every call.
        return getLazyAdapter() as BaseRecyclerAdapter<OfferListModel, BaseViewHolder<OfferListModel>>
    }

    fun getLazyAdapter(): OfferAdapter {
        // Reading value creates the adapter on the first call only.
        return adapterLazy.value
    }
}
