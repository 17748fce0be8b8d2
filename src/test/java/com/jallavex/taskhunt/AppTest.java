/*
 * Before each test a new ApiServer starts and Host begins a new app process bound to it, and after
 * the test that server stops. Subclasses get a token with logIn, calling the API directly instead
 * of going through the login screen. They then start the splash with launch and collect the
 * screens it opens. Smaller helpers act as the user or the device: change the network, pull a list
 * to refresh, rebuild a tab's view and pick one screen by type. serverWith swaps the server
 * mid-test for one seeded from edited data.
 */
package com.jallavex.taskhunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallavex.taskhunt.common.SplashActivity;
import com.jallavex.taskhunt.models.LoginRequestModel;
import com.jallavex.taskhunt.models.LoginResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import apiserver.ApiServer;
import app.network.ApiClient;
import app.preferences.PreferenceStore;
import host.Host;

/**
 * Base of the job tests: every test runs a fresh app process in its host against a fresh API
 * replacement, and starts the app from its launcher as its users do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Reassigned by serverWith, so a test must read this field again after calling it.
     */
    protected ApiServer server;

    @Before
    public void startServerAndProcess() throws Exception {
        server = ApiServer.start();
        Host.newProcess(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces this test's server by one seeded from data.json as edited here. */
    protected void serverWith(Consumer<JsonObject> edit) throws Exception {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs/.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/apiserver/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        // The edited data goes through a temporary file because ApiServer.start takes its data
        // from the path in the system property set below.
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString(), StandardCharsets.UTF_8);
        // The old server stops before the new one starts; if start throws, the field still holds
        // the stopped server and stopServer stops it again.
        server.stop();
        System.setProperty("taskhunt.server.data", file.getPath());
        try {
            server = ApiServer.start();
        } finally {
            // Cleared in finally so that later servers in the same JVM start from the default
            // data.
            System.clearProperty("taskhunt.server.data");
        }
        // A new process is begun for the new server, as startServerAndProcess does for the first
        // one.
        Host.newProcess(server);
    }

    /** Logs a Google user in on the server and keeps what the app keeps after login and landing. */
    protected String logIn(String socialId) throws Exception {
        // execute runs synchronously on the test thread, so the account exists before any launch.
        // Retrofit's body is null on an error status, and getToken would then throw.
        LoginResponseModel login = ApiClient.getApi().login(new LoginRequestModel("Asha", "Rao",
                socialId + "@example.com", socialId, "device-1", "google", "1.3", "", null, "Robolectric",
                "15", "1", "")).execute().body();
        // The boolean under the key "true" is stored too; LandingTest removes and checks that same
        // key.
        PreferenceStore.getAppStore().preferences.edit().putString("token", login.getToken())
                .putString("KEY_MY_UID", login.getMyId()).putBoolean("true", true).commit();
        return login.getToken();
    }

    /** Starts the app from its launcher with these extras; returns the screens it opens. */
    protected List<Activity> launch(Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity splash = Host.start(intent);
        // Waiting for the splash to finish means the screens it starts have been started before
        // they are collected.
        Host.waitFor(splash::isFinishing);
        List<Activity> opened = new ArrayList<>();
        // Host.next is called until it returns null, so the list holds every screen started from
        // the splash, in the order Host returns them.
        for (Activity next = Host.next(splash); next != null; next = Host.next(splash)) {
            opened.add(next);
        }
        return opened;
    }

    /** Gives the device this network (null: no connection) and returns the one it had. */
    protected static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        // Passing null makes getActiveNetworkInfo report no network at all.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        return before;
    }

    /** The user pulls the list down: the layout hands the gesture to its listener. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection. An unset listener makes the call below throw a
        // NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Host.settle();
    }

    /** The tab's view is destroyed and built again, as when a pager detaches and attaches its page. */
    protected static void rebuild(Fragment tab) {
        // commitNow runs each transaction at once, so the view is destroyed before the tab is
        // attached again.
        tab.getParentFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getParentFragmentManager().beginTransaction().attach(tab).commitNow();
        Host.settle();
    }

    /** The one screen of the given kind among those opened. */
    protected static <T extends Activity> T screen(List<Activity> opened, Class<T> kind) {
        // The first match wins; if two screens of the kind were opened, the later one is never
        // returned.
        for (Activity activity : opened) {
            if (kind.isInstance(activity)) {
                return kind.cast(activity);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " among " + opened);
    }
}
