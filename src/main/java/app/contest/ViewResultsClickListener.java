/*
 * Opens ContestResultsActivity for the contest shown on the details screen, passing the activity's
 * contestId as text under the CONTEST_ID extra, the same key used to open the details screen.
 */
package app.contest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallavex.taskhunt.contest.ContestDetailsActivity;
import com.jallavex.taskhunt.contest.ContestResultsActivity;

public final class ViewResultsClickListener implements View.OnClickListener {
  public final ContestDetailsActivity activity;

  public ViewResultsClickListener(ContestDetailsActivity contestDetailsActivity) {
    this.activity = contestDetailsActivity;
  }

  @Override
  public final void onClick(View it) {
    Context context = this.activity;
    // toString is called on contestId directly, so it must be set before the button is tapped.
    String contestId = this.activity.contestId.toString();
    Intent intent = new Intent(context, ContestResultsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("CONTEST_ID", contestId);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
}
