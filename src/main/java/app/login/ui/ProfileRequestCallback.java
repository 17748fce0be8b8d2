package app.login.ui;

import e.d.r;

/**
 * Keeps the Facebook callback so the profile request's result can be routed back to it.
 */
public class ProfileRequestCallback implements r.d {
    public final FacebookLoginCallback facebookCallback;

    public ProfileRequestCallback(FacebookLoginCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }
}
