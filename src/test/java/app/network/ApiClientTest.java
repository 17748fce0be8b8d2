/*
 * Tests the API client end to end against a local HTTP server. Each test starts a server with a
 * single handler on a free port, points the client at it through a system property, and clears the
 * cached client so the next getApi builds one for that URL. startUp sends the start-up call
 * through enqueue, as the app does, and runs the main looper until a callback fires. The tests
 * then check the parsed body and request headers, or the error passed to handleError, whose
 * message and cause carry the server text and the status code.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallavex.taskhunt.models.ForceUpdateModel;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.preferences.PreferenceStore;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread; the atomic reference makes the
     * hand-over visible. It holds only the headers of the latest request.
     */
    private final AtomicReference<Headers> seen = new AtomicReference<>();

    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        pointAt(server.getAddress().getPort());
    }

    private static void pointAt(int port) {
        System.setProperty("taskhunt.api.url", "http://127.0.0.1:" + port + "/");
        // Clearing the cached instance makes the next getApi build a client for the new URL
        // instead of reusing one built for an earlier port.
        ApiClient.instance = null;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Runs the app's own call as it does, through enqueue, and hands back what reached the callback. */
    private static Object[] startUp() {
        AtomicReference<Object[]> result = new AtomicReference<>();
        ApiClient.getApi().getOnStart().enqueue(new BaseCallback<ForceUpdateModel>() {
            @Override
            public void handleSuccess(Call<ForceUpdateModel> call, Response<ForceUpdateModel> response) {
                result.set(new Object[]{response.body()});
            }

            @Override
            public void handleError(Call<ForceUpdateModel> call, Throwable t) {
                result.set(new Object[]{t});
            }
        });
        // Retrofit on Android delivers callbacks on the main looper, which Robolectric runs only
        // when idled, so the loop idles it until a result arrives or ten seconds pass. On timeout
        // startUp returns null, and the caller's [0] then throws.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void everyRequestCarriesTheStoredTokenAndTheAppHeaders() throws Exception {
        // commit writes the token at once, so it is stored before the request is built.
        PreferenceStore.getAppStore().preferences.edit().putString("token", "tok-1").commit();
        serve(200, "{\"force_update\":true}");

        ForceUpdateModel model = (ForceUpdateModel) startUp()[0];

        assertEquals(Boolean.TRUE, model.getForce_update());
        assertEquals("tok-1", seen.get().getFirst("userid"));
        assertEquals("13", seen.get().getFirst("appversion"));
        assertEquals("1", seen.get().getFirst("platform"));
    }

    @Test
    public void anErrorStatusBecomesTheServersMessageWithTheCodeAsCause() throws Exception {
        serve(401, "{\"message\":\"Unknown user\"}");

        Throwable error = (Throwable) startUp()[0];

        assertEquals("Unknown user", error.getMessage());
        // The status code is carried as the message of the cause, here "401".
        assertEquals("401", error.getCause().getMessage());
    }

    @Test
    public void anErrorBodyWithoutMessageFallsBackToTheGenericText() throws Exception {
        serve(500, "not json");

        Throwable error = (Throwable) startUp()[0];

        // A body that is not JSON has no message to read, so the generic text is used, while the
        // cause still carries "500".
        assertEquals("Something Went Wrong!", error.getMessage());
        assertEquals("500", error.getCause().getMessage());
    }

    @Test
    public void aRefusedConnectionIsReportedAsNoInternet() throws Exception {
        int port;
        // The socket only reserves a free port and is closed by try-with-resources, so a later
        // connection to that port is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        pointAt(port);

        Throwable error = (Throwable) startUp()[0];

        assertEquals("No Internet Connection", error.getMessage());
        // With no response there is no status code, so the cause carries "0".
        assertEquals("0", error.getCause().getMessage());
    }
}
