/*
 * Updates transfer-amount labels on the wallet screen as observed string values arrive, and the
 * mode chosen at construction picks which label is updated and how. The target is cast to
 * TransferLimitObserver, and its walletActivity supplies the views through findViewCached. A null
 * value changes nothing in modes 0, 1 and 2.
 */
package app.wallet.ui;

import android.widget.TextView;

import com.jallavex.taskhunt.R;

import androidx.lifecycle.Observer;

public final class TransferAmountObserver<T> implements Observer {
    public final int mode;
    public final Object target;

    public TransferAmountObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // j.q.q
    public final void onChanged(Object value) {
        int mode = this.mode;
        if (mode != 0) {
            // Mode 1 fills the first-transfer amount, while modes 0 and 2 both write the
            // minimum-transfer label.
            if (mode == 1) {
                String text = (String) value;
                if (text != null) {
                    TextView textView = (TextView) ((TransferLimitObserver) this.target).walletActivity.findViewCached(R.id.tv_first_transfer_amount);
                    textView.setText(text);
                    return;
                }
                return;
            } else if (mode == 2) {
                String text = (String) value;
                if (text != null) {
                    TextView strikeView = (TextView) ((TransferLimitObserver) this.target).walletActivity.findViewCached(R.id.tv_min_transfer_amount);
                    TextView flagSource = (TextView) ((TransferLimitObserver) this.target).walletActivity.findViewCached(R.id.tv_min_transfer_amount);
                    // Paint.STRIKE_THRU_TEXT_FLAG
                    strikeView.setPaintFlags(flagSource.getPaintFlags() | 16);
                    TextView amountView = (TextView) ((TransferLimitObserver) this.target).walletActivity.findViewCached(R.id.tv_min_transfer_amount);
                    amountView.setText(text);
                    return;
                }
                return;
            } else {
                // Modes other than 0, 1 and 2 throw a NullPointerException, even when the value is
                // null.
                throw null;
            }
        } else {
            String text = (String) value;
            if (text != null) {
                TextView textView = (TextView) ((TransferLimitObserver) this.target).walletActivity.findViewCached(R.id.tv_min_transfer_amount);
                textView.setText(text);
            }
        }
    }
}
