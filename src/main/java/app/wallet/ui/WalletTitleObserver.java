/*
 * Sets text on a WalletActivity's views from observed strings: mode 0 sets the title heading and
 * mode 1 sets the transfer button label, with null values skipped.
 */
package app.wallet.ui;

import android.widget.Button;
import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import androidx.lifecycle.Observer;

public final class WalletTitleObserver<T> implements Observer {
    public final int mode;
    public final Object target;

    public WalletTitleObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // j.q.q
    public final void onChanged(Object value) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                String text = (String) value;
                if (text != null) {
                    Button button = (Button) ((WalletActivity) this.target).findViewCached(R.id.btn_transfer);
                    button.setText(text);
                    return;
                }
                return;
            }
            // Any other mode throws a NullPointerException, even when the value is null.
            throw null;
        }
        String text = (String) value;
        if (text != null) {
            TextView textView = (TextView) ((WalletActivity) this.target).findViewCached(R.id.tv_title_heading);
            textView.setText(text);
        }
    }
}
