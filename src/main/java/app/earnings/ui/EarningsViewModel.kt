/*
 * Gives the earnings screen its paged history through PagedViewModel, which calls loadPage and
 * getAdapter. Each page request is enqueued on ApiClient's API. The result arrives through
 * EarningsCallback into the one EarningsRepository, and every call returns that repository's
 * LiveData.
 */
package app.earnings.ui

import androidx.lifecycle.LiveData
import app.common.base.BaseRecyclerAdapter
import app.common.base.BaseViewHolder
import app.common.base.PagedViewModel
import app.network.ApiClient
import app.offer.api.EarningsCallback
import app.offer.api.EarningsRepository
import com.jallavex.taskhunt.models.EarningsModel

class EarningsViewModel : PagedViewModel<EarningsModel>() {
    /**
     * Built on first getAdapter call.
     */
    private val adapter by lazy { EarningsAdapter() }
    override fun getAdapter(): BaseRecyclerAdapter<EarningsModel, BaseViewHolder<EarningsModel>> {
        // This is an unchecked cast to the base adapter type that PagedViewModel works with.
        return adapter as BaseRecyclerAdapter<EarningsModel, BaseViewHolder<EarningsModel>>
    }

    /**
     * There is one repository for the view model's life, so every page is published through the
     * same LiveData.
     */
    private val dataSource = EarningsRepository()

    /**
     * Enqueues the request and returns the repository's LiveData right away. EarningsCallback
     * receives the repository and page number when the response arrives.
     */
    override fun loadPage(page: Int): LiveData<Pair<Int, ArrayList<EarningsModel>>> {
        ApiClient.getApi().getEarningHistories(page).enqueue(EarningsCallback(dataSource, page))
        return dataSource.earningsLiveData
    }
}
