package app.common;

import com.jallavex.taskhunt.common.SplashActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the ad id value that the splash screen awaits: starts the manager, reads getInfo(), then
 * calls finish() and returns the id of the result, or null when the lookup fails.
 */
@DebugMetadata(c = "com.jallavex.taskhunt.common.SplashActivity$fetchGoogleAdId$2", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class AdIdFetcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final SplashActivity activity;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> continuation) {
        return ((AdIdFetcher) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            SplashActivity.getManager(this.activity).start();
            // The result is read before finish() runs, so finish() cannot affect the returned value.
            AdvertisingIdClient.Info adIdInfo = SplashActivity.getManager(this.activity).getInfo();
            SplashActivity.getManager(this.activity).finish();
            return adIdInfo.getId();
        } catch (Exception e) {
            // Without Play services there is no id; the splash goes on without one.
            return null;
        }
    }

    // Each copy made by create() keeps the same activity, so every run uses the same manager.
    public AdIdFetcher(SplashActivity splashActivity, Continuation completion) {
        super(2, completion);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AdIdFetcher(this.activity, completion);
    }
}
