/*
 * Holder base whose bind receives the item at the holder's position from BaseRecyclerAdapter.
 */
package app.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T item);
}
