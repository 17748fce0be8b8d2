/*
 * Handles a tap on the results screen's no-data refresh text: the given animation plays on every
 * tap, and results reload through loadContestResults only when checkInternet passes.
 */
package app.contest;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.contest.ContestResultsActivity;

public final class ResultsRetryClickListener implements View.OnClickListener {
  public final ContestResultsActivity activity;
  public final Animation animation;

  public ResultsRetryClickListener(ContestResultsActivity contestResultsActivity, Animation animation) {
    this.activity = contestResultsActivity;
    this.animation = animation;
  }

  @Override
  public final void onClick(View it) {
    TextView refreshView = (TextView) this.activity.findViewCached(R.id.tv_refresh_no_data);
    refreshView.startAnimation(this.animation);
    ContestResultsActivity resultsActivity = this.activity;
    // Without connectivity the animation still plays, but no request is made.
    if (resultsActivity.checkInternet(true)) {
      resultsActivity.loadContestResults();
    }

  }

}
