/*
 * Binds one EarningsModel to each row of the earnings list, using the item_earning layout. The
 * adapter only supplies the layout id and creates the holder; BaseRecyclerAdapter keeps the list
 * and calls bind.
 */
package app.earnings.ui;

import android.view.View;
import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.EarningsModel;

import java.util.ArrayList;

import app.common.AppUtils;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;

/**
 * Lists the earning history rows: what happened, for which offer, when, the amount and its status.
 */
public final class EarningsAdapter extends BaseRecyclerAdapter<EarningsModel, BaseViewHolder<EarningsModel>> {

    public EarningsAdapter() {
        // The adapter starts with an empty list, so rows appear only after the base adapter
        // receives data.
        super(new ArrayList<>());
    }

    @Override
    public BaseViewHolder<EarningsModel> createViewHolder(View view, int viewType) {
        return new EarningsViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_earning;
    }

    public static final class EarningsViewHolder extends BaseViewHolder<EarningsModel> {
        public EarningsViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(EarningsModel item) {
            ((TextView) itemView.findViewById(R.id.tv_earning_action)).setText(item.getAction());
            ((TextView) itemView.findViewById(R.id.tv_earning_offer_name)).setText(item.getOfferName());
            ((TextView) itemView.findViewById(R.id.tv_earning_date)).setText(item.getCreated_at());
            // The amount goes through formatAmount before it is placed into amount_format, so
            // "25.0" shows as 25 and "25.5" as 25.50. A null amount is passed to the format as
            // null.
            String amount = itemView.getContext().getString(R.string.amount_format, item.getAmount() != null ? AppUtils.formatAmount(item.getAmount()) : null);
            ((TextView) itemView.findViewById(R.id.tv_earning_amount)).setText(amount);
            ((TextView) itemView.findViewById(R.id.tv_earning_status)).setText(item.getStatus());
        }
    }
}
