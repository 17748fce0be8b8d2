/*
 * Generic adapter that inflates getItemLayoutId(viewType) for each new holder, passes the view to
 * the subclass's createViewHolder, and binds items by position. It keeps and mutates the very list
 * handed to its constructor, not a copy.
 */
package app.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T, R extends BaseViewHolder<T>> extends RecyclerView.Adapter {
    public ArrayList<T> items;

    public abstract R createViewHolder(View view, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // position indexes items directly, so items must stay in step with the count from getItemCount().
        viewHolder.bind(this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(viewType), viewGroup, false);
        return createViewHolder(inflate, viewType);
    }

    /**
     * With replace the list is cleared, refilled and fully redrawn; otherwise items are appended
     * and only the new range is announced, e.g. 10 existing plus 5 new gives
     * notifyItemRangeInserted(10, 5).
     */
    public final void updateItems(ArrayList<T> list, boolean replace) {
        if (replace) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
            return;
        }
        int size = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    public BaseRecyclerAdapter(ArrayList<T> initialData) {
        super();
        this.items = initialData;
    }
}
