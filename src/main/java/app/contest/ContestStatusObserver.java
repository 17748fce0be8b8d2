/*
 * Handles the result of a join-contest request for one contest id: a non-null status opens the
 * contest details screen, and a null one shows a generic error toast.
 */
package app.contest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.contest.ContestDetailsActivity;
import com.jallavex.taskhunt.models.StatusMessageModel;

import kotlin.text.StringsKt;

public final class ContestStatusObserver<T> implements Observer {
  public final ContestListFragment fragment;
  public final String contestId;

  public ContestStatusObserver(ContestListFragment contestListFragment, String contestId) {
    this.fragment = contestListFragment;
    this.contestId = contestId;
  }

  @Override
  public void onChanged(Object o) {
    StatusMessageModel it = (StatusMessageModel) o;
    boolean showToast;
    if (it != null) {
      String message = it.getMessage();

      boolean isBlank;
      // A message that is null, empty or only whitespace gives no toast; the details screen opens
      // in every case.
      if (message != null && !StringsKt.isBlank(message)) {
        isBlank = false;
      } else {
        isBlank = true;
      }

      if (isBlank) {
        showToast = false;
      } else {
        showToast = true;
      }

      if (showToast) {
        // The application context keeps the toast independent of the fragment, and duration 0 is
        // the short toast length.
        Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
      }

      Context context = this.fragment.requireContext();
      // The id goes into the extras under CONTEST_ID; String.valueOf turns a null id into the text
      // null.
      String id = String.valueOf(this.contestId);
      Intent intent = new Intent(context, ContestDetailsActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("CONTEST_ID", id);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } else {
      String errorMessage = this.fragment.getString(R.string.something_went_wrong);
      // After the two flips, showToast is true only when the error string is non-blank, so a blank
      // resource shows no toast.
      if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
        showToast = false;
      } else {
        showToast = true;
      }

      if (showToast) {
        showToast = false;
      } else {
        showToast = true;
      }

      if (showToast) {
        Toast.makeText(TaskHuntApplication.appContext, errorMessage, 0).show();
      }
    }

  }

}
