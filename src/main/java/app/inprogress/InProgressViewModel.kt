/*
 * Pages the in-progress offers for PagedViewModel. loadPage enqueues getInProgressOffers on
 * ApiClient's API, and OfferListCallback2 writes the result into the single OfferRepository. Every
 * call returns that repository's offerListLiveData. The adapter is an OfferAdapter whose
 * OfferLoadCallback holds this view model.
 */
package app.inprogress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.BaseRecyclerAdapter
import app.common.base.BaseViewHolder
import app.common.base.PagedViewModel
import app.network.ApiClient
import app.offer.api.OfferListCallback2
import app.offer.api.OfferRepository
import app.offerwall.OfferAdapter
import com.jallavex.taskhunt.models.OfferListModel

class InProgressViewModel : PagedViewModel<OfferListModel>() {

    /**
     * Starts without a value until a pair of strings is posted to it.
     */
    val messages: MutableLiveData<Pair<String, String>> = MutableLiveData()

    /**
     * Created lazily on first access, so the adapter and its load callback exist only once the
     * list asks for them.
     */
    private val adapter by lazy { OfferAdapter(OfferLoadCallback(this)) }
    override fun getAdapter(): BaseRecyclerAdapter<OfferListModel, BaseViewHolder<OfferListModel>> {
        // This is an unchecked cast to the base adapter type that PagedViewModel works with.
        return adapter as BaseRecyclerAdapter<OfferListModel, BaseViewHolder<OfferListModel>>
    }

    /**
     * The repository is created once, so each page's result goes through the same LiveData.
     */
    val repository = OfferRepository()
    /**
     * Starts an asynchronous fetch and returns the repository's LiveData immediately. The page
     * arrives later through OfferListCallback2, which gets the repository and the page number.
     */
    override fun loadPage(page: Int): LiveData<Pair<Int, ArrayList<OfferListModel>>> {
        ApiClient.getApi().getInProgressOffers(page).enqueue(OfferListCallback2(repository, page))
        return repository.offerListLiveData
    }
}
