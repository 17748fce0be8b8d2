/*
 * Receives the Graph "me" response requested by FacebookLoginCallback.onSuccess. It copies the
 * profile onto FacebookActivity's pending* fields and builds the login request. That request's
 * reply goes to LoginResponseCallback. The pending fields are read later by
 * FacebookLoginCallback's cancel and error branches and by LoginResponseCallback.
 */
package app.login.ui;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.models.LoginRequestModel;

import org.json.JSONObject;

import app.common.AppUtils;
import app.network.ApiClient;
import app.preferences.PreferenceStore;

public class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginCallback facebookCallback;

    public ProfileRequestCallback(FacebookLoginCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    /**
     * Keeps the profile's id, first name and email on the activity and sends them, with the last
     * name, to the login API as a "facebook" login. A failed request shows its error text and
     * closes the activity, back to Login.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        FacebookActivity activity = facebookCallback.facebookActivity;
        FacebookRequestError error = response.getError();
        // Either a missing object or a Graph error aborts. When object is null without an error,
        // pendingErrorMessage becomes null.
        if (object == null || error != null) {
            activity.pendingErrorMessage = error != null ? error.getErrorMessage() : null;
            FacebookActivity.showLoginError(activity, activity.pendingErrorMessage);
            activity.finish();
            return;
        }
        AccessToken accessToken = response.getRequest().getAccessToken();
        // Takes the token from the request that produced this response.
        activity.pendingToken = accessToken != null ? accessToken.getToken() : null;
        // optString returns "" for an absent key, so a profile without an email leaves
        // pendingEmail as "" rather than null.
        activity.pendingUserId = object.optString("id");
        activity.pendingName = object.optString("first_name");
        activity.pendingEmail = object.optString("email");
        String lastName = object.optString("last_name");
        // Both values default to "". The referral value is written by ReferrerStateListener from
        // the install referrer.
        String gaid = PreferenceStore.getNonDeletingStore().preferences.getString("gaid", "");
        String referral = PreferenceStore.getAppStore().preferences.getString("referral", "");
        LoginRequestModel loginRequestModel = new LoginRequestModel(
                activity.pendingName, lastName, activity.pendingEmail, activity.pendingUserId,
                AppUtils.getDeviceId(activity), "facebook", AppUtils.getAppVersion(activity),
                referral, null, AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(), "1", gaid
        );
        // The reply is handled on the main thread, where LoginResponseCallback can toast and start
        // activities.
        ApiClient.getApi().login(loginRequestModel).enqueue(new LoginResponseCallback(activity));
    }
}
