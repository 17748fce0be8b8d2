/*
 * Shows a contest's prizes as rows of item_contest_detail, each with a rank and an amount prefixed
 * by the stored currency sign.
 */
package app.contest;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;
import app.preferences.PreferenceStore;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.ContestPrize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ContestPrizeAdapter extends BaseRecyclerAdapter {
  /**
   * Copies the prizes into a new list; a null list becomes an empty list, so the adapter starts
   * with no rows.
   */
  public ContestPrizeAdapter(List<ContestPrize> prizes) {
    super(new ArrayList<Object>(prizes != null ? prizes : EmptyList.INSTANCE));
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_contest_detail;
  }

  @Override
  public BaseViewHolder createViewHolder(View itemView, int viewType) {
    return new ContestPrizeAdapter.PrizeViewHolder(itemView);
  }

  public final class PrizeViewHolder extends BaseViewHolder {
    @Override
    public void bind(Object item) {
      ContestPrize prize = (ContestPrize) item;
      View itemView = this.itemView;
      TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_contest_prize_title);
      tvTitle.setText(prize.getRank());

      View itemView2 = this.itemView;
      TextView tvAmount = (TextView) itemView2.findViewById(R.id.tv_tv_contest_prize_amount);
      // The currency sign comes from the preference KEY_MY_CURRENCY_SIGN and is empty when unset.
      String currencySign = PreferenceStore.getAppStore().preferences.getString("KEY_MY_CURRENCY_SIGN", "");
      StringBuilder sb = new StringBuilder().append(currencySign);
      String amount = prize.getAmount();
      // A null amount leaves only the currency sign as the text; otherwise the output of
      // formatAmount is appended after the sign.
      if (amount != null) {
        amount = AppUtils.formatAmount(amount);
      } else {
        amount = "";
      }

      StringBuilder sb1 = sb.append(amount);
      String formatString = sb1.toString();

      Object[] formatArgs = new Object[0];
      int argCount = formatArgs.length;
      Object[] argsCopy = Arrays.copyOf(formatArgs, argCount);
      // The combined text is passed through String.format with an empty argument array before
      // being set.
      String text = String.format(formatString, argsCopy);
      tvAmount.setText(text);
    }

    public PrizeViewHolder(View itemView) {
      super(itemView);
    }
  }
}
