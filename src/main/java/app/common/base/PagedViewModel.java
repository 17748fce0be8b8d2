package app.common.base;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.share.PagingScrollListener;

import j.q.p_2;
import j.q.x;

import java.util.ArrayList;

/**
 * page starts at 0, so the first load requests page 1.
 */
public abstract class PagedViewModel<T> extends x {
    public boolean endReached;
    public boolean loading;
    public int page;
    public p_2<Boolean> loadingLiveData = new p_2<>();
    public p_2<Boolean> refreshingLiveData = new p_2<>();
    public p_2<Boolean> loadingMoreLiveData = new p_2<>();
    public p_2<Boolean> emptyLiveData = new p_2<>();

    public abstract BaseRecyclerAdapter<T, BaseViewHolder<T>> getAdapter();

    public final void handleResponse(l.f<Integer, ? extends ArrayList<T>> response) {
        this.loading = false;
        p_2<Boolean> loadingMore = this.loadingMoreLiveData;
        Boolean bool = Boolean.FALSE;
        loadingMore.j(bool);
        this.refreshingLiveData.j(bool);
        this.loadingLiveData.j(Boolean.TRUE);
        // response.e equal to 1 marks the first page. An empty first page clears the adapter and
        // sets the empty flag, but it returns before endReached is set.
        if (response.e.intValue() == 1) {
            ArrayList<T> arrayList = (ArrayList<T>) response.f;
            if (arrayList != null && arrayList.isEmpty()) {
                this.emptyLiveData.j(Boolean.TRUE);
                getAdapter().updateItems(new ArrayList<>(), true);
                return;
            }
            this.emptyLiveData.j(bool);
        }
        ArrayList<T> arrayList2 = (ArrayList<T>) response.f;
        if (arrayList2 != null) {
            // An empty later page stops scroll loading. A null list leaves both the adapter and
            // endReached unchanged.
            if (arrayList2.isEmpty()) {
                this.endReached = true;
            }
            getAdapter().updateItems(arrayList2, response.e.intValue() == 1);
        }
    }

    public final LiveData<l.f<Integer, ArrayList<T>>> refresh() {
        // After the reset, the next load is page 1, which replaces the list instead of adding to
        // it.
        this.page = 0;
        this.loading = false;
        this.endReached = false;
        return loadNextPage();
    }

    public final PagingScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        return new PagingScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return PagedViewModel.this.endReached;
            }

            @Override
            public boolean isLoading() {
                return PagedViewModel.this.loading;
            }

            @Override
            public void loadMore() {
                PagedViewModel.this.loadNextPage();
            }
        };
    }

    public abstract LiveData<l.f<Integer, ArrayList<T>>> loadPage(int page);

    /**
     * The counter goes up before the request. For example, after a refresh page goes 0→1 with no
     * loading-more indicator; the next scroll goes 1→2 and shows the indicator.
     */
    public final LiveData<l.f<Integer, ArrayList<T>>> loadNextPage() {
        this.loading = true;
        this.page++;
        if (!(this.page == 1)) {
            this.loadingMoreLiveData.j(Boolean.TRUE);
        }
        return loadPage(this.page);
    }
}
