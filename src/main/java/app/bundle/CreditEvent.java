/*
 * Carries one Android Bundle as an event object; the class adds no checks or copying around the
 * stored reference.
 */
package app.bundle;

import android.os.Bundle;

/**
 * Holds a bundle.
 */
public final class CreditEvent {

    /**
     * The field is public and not final, so any caller may replace the bundle later.
     */
    public Bundle bundle;

    /**
     * Keeps the passed reference; a null bundle is accepted as is.
     */
    public CreditEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
