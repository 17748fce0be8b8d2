/*
 * Shows one row per ContestWinners entry, inflating item_contest_result_winner for every view
 * type. createViewHolder always returns a WinnerViewHolder, and its bind method fills four text
 * views with the entry's rank, user name, total points and prize. The prize text is the currency
 * sign kept in preferences, followed by the amount as AppUtils.formatAmount renders it. The
 * constructor copies the given list before passing it to BaseRecyclerAdapter.
 */
package app.contest;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;
import app.preferences.PreferenceStore;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.ContestWinners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ContestWinnersAdapter extends BaseRecyclerAdapter {

    public final class WinnerViewHolder extends BaseViewHolder {
        @Override
        public void bind(Object data) {
            // The cast comes before the check, so an item of another type fails with
            // ClassCastException, and a null item fails in the check.
            Intrinsics.checkNotNullParameter((ContestWinners) data, "data");
            TextView tv_contest_winner_pos = (TextView) this.itemView.findViewById(R.id.tv_contest_winner_pos);
            Intrinsics.checkNotNullExpressionValue(tv_contest_winner_pos, "itemView.tv_contest_winner_pos");
            tv_contest_winner_pos.setText((CharSequence) ((ContestWinners) data).getRank());
            TextView tv_contest_winner_name = (TextView) this.itemView.findViewById(R.id.tv_contest_winner_name);
            Intrinsics.checkNotNullExpressionValue(tv_contest_winner_name, "itemView.tv_contest_winner_name");
            tv_contest_winner_name.setText((CharSequence) ((ContestWinners) data).getUserName());
            TextView tv_contest_winner_point = (TextView) this.itemView.findViewById(R.id.tv_contest_winner_point);
            Intrinsics.checkNotNullExpressionValue(tv_contest_winner_point, "itemView.tv_contest_winner_point");
            tv_contest_winner_point.setText((CharSequence) ((ContestWinners) data).getTotal_points());
            TextView tv_contest_winner_price = (TextView) this.itemView.findViewById(R.id.tv_contest_winner_price);
            Intrinsics.checkNotNullExpressionValue(tv_contest_winner_price, "itemView.tv_contest_winner_price");
            StringBuilder sb = new StringBuilder();
            // If no currency sign is stored under KEY_MY_CURRENCY_SIGN, the prefix is empty and
            // the row shows only the formatted amount.
            sb.append(PreferenceStore.getAppStore().preferences.getString("KEY_MY_CURRENCY_SIGN", ""));
            String amount = ((ContestWinners) data).getAmount();
            sb.append(amount != null ? AppUtils.formatAmount(amount) : null);
            // The joined text is treated as a format pattern with no arguments. It comes out
            // unchanged unless it holds a '%' sequence: "%%" prints as one '%', and a specifier
            // such as "%s" throws because it has no argument.
            String format = String.format(sb.toString(), Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            tv_contest_winner_price.setText(format);
        }

        public WinnerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * The viewType is ignored, so every row uses the same holder class.
     */
    @Override
    public final BaseViewHolder createViewHolder(View view, int viewType) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        return new WinnerViewHolder(view);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        // There is one layout for every view type, and it matches the single holder kind returned
        // by createViewHolder.
        return R.layout.item_contest_result_winner;
    }

    public ContestWinnersAdapter(List<ContestWinners> mDatas) {
        // The list is copied into a new ArrayList, so the caller's later changes don't reach the
        // adapter. A null list falls back to EmptyList.
        super(new ArrayList(mDatas != null ? mDatas : EmptyList.INSTANCE));
    }
}
