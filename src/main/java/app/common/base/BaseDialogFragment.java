/*
 * Base for dialog fragments that build their own Dialog from a subclass layout and then shape its
 * window. onCreateDialog inflates getLayoutId() into a title-less dialog kept in the dialog field;
 * onActivityCreated, which the fragment lifecycle runs afterwards, applies full-screen or
 * wrap-height sizing and the cancel rule from the abstract flags; onResume forwards to the
 * onDialogResume hook.
 */
package app.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.jallavex.taskhunt.R;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public abstract class BaseDialogFragment extends DialogFragment {
    public Dialog dialog;

    public abstract int getLayoutId();

    public abstract boolean isCancelableDialog();

    public abstract boolean isFullScreenDialog();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen means no dimming behind (flag 2), a transparent background, the
                // status bar hidden (flag 1024), and both dimensions set to match the parent (-1).
                if (isFullScreenDialog()) {
                    window.clearFlags(2);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setFlags(1024, 1024);
                    window.setLayout(-1, -1);
                } else {
                    // Otherwise the window gets the dialog animation style, matches the parent's
                    // width and wraps its content height (-2).
                    window.getAttributes().windowAnimations = R.style.DialogWindowAnimation;
                    window.setLayout(-1, -2);
                }
            }
            // Cancelability is set here. Touches outside were already disabled in onCreateDialog.
            dialog.setCancelable(isCancelableDialog());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onDialogResume();
    }

    /**
     * Empty by default; subclasses override it to act each time the dialog resumes.
     */
    public void onDialogResume() {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater;
        super.onCreateDialog(bundle);
        Activity activity = getActivity();
        View view = null;
        if (!(activity == null || (layoutInflater = activity.getLayoutInflater()) == null)) {
            // The throwaway LinearLayout only supplies parent layout params for inflation; with
            // attachToRoot false the view is not added to it.
            view = layoutInflater.inflate(getLayoutId(), new LinearLayout(getActivity()), false);
        }
        // With no activity the view stays null and this throws NullPointerException.
        Objects.requireNonNull(view);
        Context context = view.getContext();
        this.dialog = new Dialog(context);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Feature 1 removes the title bar; it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = this.dialog;
        if (dialog3 != null) {
            dialog3.setContentView(view);
        }
        Dialog dialog4 = this.dialog;
        if (dialog4 != null) {
            Window window = dialog4.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
        }
        Dialog dialog5 = this.dialog;
        Objects.requireNonNull(dialog5);
        return dialog5;
    }
}
