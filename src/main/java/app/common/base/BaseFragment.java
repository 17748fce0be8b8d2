/*
 * Base fragment that gives subclasses a connectivity check with an optional toast, and an
 * onFragmentResume hook called from every onResume.
 */
package app.common.base;

import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;

import app.share.ConnectivityChecker;

import androidx.fragment.app.Fragment;

import kotlin.text.StringsKt;

public abstract class BaseFragment extends Fragment {
    public ConnectivityChecker connectivityChecker;

    public void onFragmentResume() {
    }

    public final boolean checkInternet(boolean showToast) {
        boolean connected;
        String string;
        if (this.connectivityChecker == null) {
            // requireActivity() throws IllegalStateException when the fragment is not attached;
            // the checker is built once and then reused.
            this.connectivityChecker = new ConnectivityChecker(requireActivity());
        }
        ConnectivityChecker connectivityChecker = this.connectivityChecker;
        if (connectivityChecker == null || !connectivityChecker.isConnected()) {
            connected = false;
        } else {
            connected = true;
        }
        // The toast (duration 0, the short one) shows only when asked for and offline, and only if
        // the message is not blank.
        if (showToast && !connected && (string = getString(R.string.internet)) != null && !StringsKt.isBlank(string)) {
            Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
        }
        return connected;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }
}
