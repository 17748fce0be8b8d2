/*
 * Renders a contest's details when its LiveData emits a flag-and-model pair. A true flag hides the
 * no-data text. When a model is also present, it hides the loader, fills in the title, start time,
 * status and description, and lists the prizes. It then colours the status by comparing it with
 * the activity's live and upcoming status strings. The view-results button shows only for a live
 * contest and opens the results screen through ViewResultsClickListener.
 */
package app.contest;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.contest.ContestDetailsActivity;
import com.jallavex.taskhunt.models.ContestDetailsModel;
import com.jallavex.taskhunt.models.ContestPrize;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class ContestDetailsObserver<T> implements Observer {
  public final ContestDetailsActivity activity;

  public ContestDetailsObserver(ContestDetailsActivity contestDetailsActivity) {
    this.activity = contestDetailsActivity;
  }

  @Override
  public void onChanged(Object o) {
    Pair it = (Pair) o;
    // getFirst is the success flag; getSecond is the optional details model.
    if ((Boolean) it.getFirst()) {
      TextView noDataView = (TextView) this.activity.findViewCached(R.id.tv_contest_no_data);
      AppUtils.hide(noDataView);
      ContestDetailsModel detailsModel = (ContestDetailsModel) it.getSecond();
      // With a true flag but a null model, the no-data text is hidden and the loader is left as it
      // was.
      if (detailsModel != null) {
        ContestDetailsActivity detailsActivity = this.activity;
        detailsActivity.viewModel.getValue();

        RelativeLayout loader = (RelativeLayout) detailsActivity.findViewCached(R.id.rl_loader);
        AppUtils.hide(loader);
        TextView textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_title);
        textView.setText(detailsModel.getName());
        textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_info);
        textView.setText(detailsModel.getStartDatetime());
        textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
        textView.setText(detailsModel.getCurrentStatus());
        textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_description);
        textView.setText(detailsModel.getDescription());
        List<ContestPrize> prizeList = detailsModel.getContestPrize();
        RecyclerView recyclerView = (RecyclerView) detailsActivity.findViewCached(R.id.rv_contest_prize);
        // The list is vertical (orientation 1) and not reversed; a new layout manager and adapter
        // are set on every emission, replacing the previous prize list.
        recyclerView.setLayoutManager(new LinearLayoutManager(detailsActivity, 1, false));
        recyclerView = (RecyclerView) detailsActivity.findViewCached(R.id.rv_contest_prize);
        // The prize adapter copies the list, and a null prize list gives an empty prize section.
        recyclerView.setAdapter(new ContestPrizeAdapter(prizeList));

        LinearLayout resultButton;
        // The status matches the activity's liveStatus regardless of letter case.
        if (StringsKt.equals(detailsModel.getCurrentStatus(), detailsActivity.liveStatus, true)) {
          resultButton = (LinearLayout) detailsActivity.findViewCached(R.id.lyt_view_result_btn);
          AppUtils.show(resultButton);
        } else {
          resultButton = (LinearLayout) detailsActivity.findViewCached(R.id.lyt_view_result_btn);
          AppUtils.hide(resultButton);
        }

        Context context;
        TextView statusTextView;
        // Live gives green, upcoming gives purple, and any other status gives red; both
        // comparisons ignore case.
        if (StringsKt.equals(detailsModel.getCurrentStatus(), detailsActivity.liveStatus, true)) {
          textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          statusTextView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          context = statusTextView.getContext();
          textView.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
        } else if (StringsKt.equals(detailsModel.getCurrentStatus(), detailsActivity.upcomingStatus, true)) {
          textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          statusTextView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          context = statusTextView.getContext();
          textView.setBackgroundColor(ContextCompat.getColor(context, R.color.purple));
        } else {
          textView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          statusTextView = (TextView) detailsActivity.findViewCached(R.id.tv_contest_detail_status);
          context = statusTextView.getContext();
          textView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }

        // The click listener is replaced on every emission, even when the button is hidden.
        resultButton = (LinearLayout) detailsActivity.findViewCached(R.id.lyt_view_result_btn);
        resultButton.setOnClickListener(new ViewResultsClickListener(detailsActivity));
      }
    } else {
      // A false flag shows the no-data text and hides the loader; the other views are untouched.
      TextView noDataView = (TextView) this.activity.findViewCached(R.id.tv_contest_no_data);
      AppUtils.show(noDataView);
      AppUtils.hide((RelativeLayout) this.activity.findViewCached(R.id.rl_loader));
    }
  }

}
