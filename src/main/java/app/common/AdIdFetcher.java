package app.common;

import com.jallavex.taskhunt.common.SplashActivity;

import i.a.y;

import l.l_2;
import l.o.d;
import l.o.j.a.e_2;
import l.o.j.a.h;
import l.q.a.p_2;

/**
 * Builds the ad id value that the splash screen awaits: switches the manager with g(true), reads
 * c(), then calls a() and returns field a of the result.
 */
@e_2(c = "com.jallavex.taskhunt.common.SplashActivity$fetchGoogleAdId$2", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class AdIdFetcher extends h implements p_2<y, d<? super String>, Object> {
    public final SplashActivity activity;

    @Override
    public final Object d(Object scope, Object continuation) {
        d completion = (d) continuation;
        SplashActivity splashActivity = this.activity;
        completion.c();
        e.e.a.e.a.d1(l_2.a);
        SplashActivity.getManager(splashActivity).g(true);
        // The result is read before a() runs, so a() cannot affect the returned value.
        e.e.a.d.a.a.a.a_2 adIdInfo = SplashActivity.getManager(splashActivity).c();
        SplashActivity.getManager(splashActivity).a();
        return adIdInfo.a;
    }

    @Override
    public final Object g(Object result) {
        e.e.a.e.a.d1(result);
        SplashActivity.getManager(this.activity).g(true);
        e.e.a.d.a.a.a.a_2 adIdInfo = SplashActivity.getManager(this.activity).c();
        SplashActivity.getManager(this.activity).a();
        return adIdInfo.a;
    }

    // Each copy made by e() keeps the same activity, so every run uses the same manager.
    public AdIdFetcher(SplashActivity splashActivity, d completion) {
        super(2, completion);
        this.activity = splashActivity;
    }

    @Override
    public final d<l_2> e(Object value, d<?> completion) {
        return (d<l_2>) (d) new AdIdFetcher(this.activity, completion);
    }
}
