/*
 * Paged list loading state for a subclass that fetches one page through loadPage and supplies an
 * adapter. loadNextPage advances the page counter and flags loading; the subclass passes each
 * result to handleResponse, which clears the flags and fills the adapter; the scroll listener from
 * createScrollListener reads loading and endReached to decide when to call loadNextPage again.
 * refresh resets the state and starts over from page 1.
 */
package app.common.base;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.share.EndlessScrollListener;

import kotlin.Pair;

import java.util.ArrayList;

public abstract class PagedViewModel<T> extends ViewModel {
    public boolean endReached;
    public boolean loading;
    public int page;
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingMoreLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();

    public abstract BaseRecyclerAdapter<T, BaseViewHolder<T>> getAdapter();

    /**
     * Uses setValue, so it must run on the main thread. The first value of the pair, not the page
     * field, decides whether the adapter is replaced.
     */
    public final void handleResponse(Pair<Integer, ? extends ArrayList<T>> response) {
        this.loading = false;
        Boolean bool = Boolean.FALSE;
        this.loadingMoreLiveData.setValue(bool);
        this.refreshingLiveData.setValue(bool);
        this.loadingLiveData.setValue(Boolean.TRUE);
        // response.getFirst() equal to 1 marks the first page. An empty first page clears the adapter and
        // sets the empty flag, but it returns before endReached is set.
        if (response.getFirst().intValue() == 1) {
            ArrayList<T> arrayList = response.getSecond();
            if (arrayList != null && arrayList.isEmpty()) {
                this.emptyLiveData.setValue(Boolean.TRUE);
                getAdapter().updateItems(new ArrayList<>(), true);
                return;
            }
            this.emptyLiveData.setValue(bool);
        }
        ArrayList<T> arrayList2 = response.getSecond();
        // A null list leaves the adapter unchanged. An empty later page sets endReached, which
        // stops the scroll listener, and appends nothing.
        if (arrayList2 != null) {
            if (arrayList2.isEmpty()) {
                this.endReached = true;
            }
            getAdapter().updateItems(arrayList2, response.getFirst().intValue() == 1);
        }
    }

    public final LiveData<Pair<Integer, ArrayList<T>>> refresh() {
        this.page = 0;
        this.loading = false;
        this.endReached = false;
        return loadNextPage();
    }

    public final EndlessScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        return new EndlessScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return PagedViewModel.this.endReached;
            }

            @Override
            public boolean isLoading() {
                return PagedViewModel.this.loading;
            }

            @Override
            public void loadMoreItems() {
                PagedViewModel.this.loadNextPage();
            }
        };
    }

    public abstract LiveData<Pair<Integer, ArrayList<T>>> loadPage(int page);

    /**
     * page starts at 0, so the first call after refresh requests page 1 without the loading-more
     * flag; the next call requests page 2 and sets that flag. loading is set before loadPage so
     * the scroll listener does not request again in the meantime.
     */
    public final LiveData<Pair<Integer, ArrayList<T>>> loadNextPage() {
        this.loading = true;
        this.page++;
        if (!(this.page == 1)) {
            this.loadingMoreLiveData.setValue(Boolean.TRUE);
        }
        return loadPage(this.page);
    }
}
