/*
 * Supplies pages of contests to a paged list and owns the adapter that displays them. Each page
 * request is sent asynchronously through ApiClient with a ContestPageCallback, and results arrive
 * through the repository's LiveData.
 */
package app.contest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.BaseRecyclerAdapter
import app.common.base.BaseViewHolder
import app.common.base.PagedViewModel
import app.network.ApiClient
import app.offer.api.ContestPageCallback
import app.offer.api.ContestRepository
import com.jallavex.taskhunt.models.ContestListModel

class ContestListViewModel:PagedViewModel<ContestListModel>() {
    val repository = ContestRepository()
    @JvmField
    val statusFilter = MutableLiveData<String>()

    @JvmField
    val adapterLazy = lazy {ContestListAdapter(OwnerStringCallback(this))}

    override fun getAdapter(): BaseRecyclerAdapter<ContestListModel, BaseViewHolder<ContestListModel>> {
        // The cast widens ContestListAdapter to the adapter type the base class declares.
        return adapterLazy.value as BaseRecyclerAdapter<ContestListModel, BaseViewHolder<ContestListModel>>
    }

    override fun loadPage(page:Int):LiveData<Pair<Int,ArrayList<ContestListModel>>>{
        // The request runs asynchronously. The returned LiveData is the same contestListLiveData for
        // every page and is filled later by the callback.
        ApiClient.getApi().getContests(page).enqueue(ContestPageCallback(repository, page))
        return repository.contestListLiveData
    }
}
