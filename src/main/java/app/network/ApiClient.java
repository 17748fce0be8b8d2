package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.d0;
import m.z;

import p.b0;
import p.c0;
import p.e_2;
import p.i_2;
import p.t;
import p.x;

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
        d0.a builder = new d0.a();
        TimeUnit unit = TimeUnit.SECONDS;
        // All three client timeouts are 60 seconds.
        builder.r = m.n0.c.b("timeout", 60L, unit);
        builder.s = m.n0.c.b("timeout", 60L, unit);
        builder.t_2 = m.n0.c.b("timeout", 60L, unit);
        builder.i = true;
        builder.h_3 = true;

        // Every request goes through HeadersInterceptor, which adds the common headers.
        builder.c_3.add(HeadersInterceptor.instance);

        d0 client = new d0(builder);
        x platform = x.c;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        z.a urlBuilder = new z.a();
        urlBuilder.d(null, "https://api.service.example/");
        z baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.g_3;
        // The base URL must end in / or relative endpoint paths would replace its last segment;
        // with a trailing slash the last segment is empty.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // Builds the Retrofit service by hand
        Objects.requireNonNull(gson, "gson == null");
        converterFactories.add(new p.h0.a.a(gson));
        Executor callbackExecutor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        i_2 executorFactory = new i_2(callbackExecutor);
        allCallAdapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a[]{p.g.a, executorFactory}) : Collections.singletonList(executorFactory));
        // Converters are tried in list order: the factory added first, then Gson, then the
        // platform one when platform.a holds.
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        allConverterFactories.add(new p.c());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());

        c0 retrofit = new c0(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false);
        if (!TaskHuntApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks TaskHuntApi and every interface it extends, and rejects any that declares type
        // parameters.
        ArrayDeque check = new ArrayDeque<>(1);
        check.add(TaskHuntApi.class);
        while (!check.isEmpty()) {
            Class candidate = (Class) check.removeFirst();

            if (candidate.getTypeParameters().length != 0) {
                StringBuilder stringBuilder = new StringBuilder("Type parameters are unsupported on ");
                stringBuilder.append(candidate.getName());
                if (candidate != TaskHuntApi.class) {
                    stringBuilder.append(" which is an interface of ");
                    stringBuilder.append(TaskHuntApi.class.getName());
                }
                throw new IllegalArgumentException(stringBuilder.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
        // When retrofit.f is set, b runs up front for each declared method; static methods are
        // skipped, and so are default methods when platform.a holds.
        if (retrofit.f) {
            x eagerPlatform = x.c;
            for (Method method : TaskHuntApi.class.getDeclaredMethods()) {
                boolean isDefault = eagerPlatform.a && method.isDefault();

                if (!isDefault && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        // The proxy hands every TaskHuntApi call to b0, which is built over retrofit.
        Object o = Proxy.newProxyInstance(TaskHuntApi.class.getClassLoader(), new Class[]{TaskHuntApi.class}, new b0(retrofit, TaskHuntApi.class));
        instance = (TaskHuntApi) o;
        return instance;
    }

}
