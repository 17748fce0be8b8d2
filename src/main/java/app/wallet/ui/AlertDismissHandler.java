/*
 * A stateless, shared one-argument callback for an alert's dismissed flag that always returns
 * Unit.
 */
package app.wallet.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlertDismissHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final AlertDismissHandler INSTANCE = new AlertDismissHandler();

    public AlertDismissHandler() {
        super(1);
    }

    // Nothing to do when the alert is dismissed
    @Override
    public Unit invoke(Boolean dismissed) {
        // Unboxing means a null argument throws NullPointerException.
        dismissed.booleanValue();
        return Unit.INSTANCE;
    }
}
