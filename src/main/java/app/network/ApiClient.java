package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared API proxy on the first call and reuses it afterwards. The null check is not
 * locked.
 */
public final class ApiClient {

    public static TaskHuntApi instance;

    public static final TaskHuntApi getApi() {
        if(instance!=null){
            return instance;
        }
        // Lenient Gson accepts slightly malformed JSON instead of failing on it.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // All three client timeouts are 60 seconds.
        builder.connectTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        builder.writeTimeout(60L, unit);
        builder.followRedirects(true);
        builder.followSslRedirects(true);

        // Every request goes through HeadersInterceptor, which adds the common headers.
        builder.addInterceptor(HeadersInterceptor.instance);

        OkHttpClient client = builder.build();
        // The base URL must end in / or relative endpoint paths would replace its last segment;
        // with a trailing slash the last segment is empty.
        // The taskhunt.api.url setting points it at another server, such as one on loopback.
        String baseUrl = System.getProperty("taskhunt.api.url", "https://api.service.example/");
        // Callbacks run on the main thread, as Retrofit's Android platform runs them.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
        instance = new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(callbackExecutor)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(TaskHuntApi.class);
        return instance;
    }

}
