package app.offer.api;

import com.jallavex.taskhunt.models.ForceUpdateModel;

import j.q.p_2;

public final class ForceUpdateCallback implements p.f<ForceUpdateModel> {
    public final p_2 liveData;

    @Override
    public void a(p.d<ForceUpdateModel> call, p.a0<ForceUpdateModel> response) {
        // Only when response.a() is true does response.b reach liveData; a failed call leaves
        // liveData untouched.
        if (response.a()) {
            this.liveData.j(response.b);
        }
    }

    @Override
    public void b(p.d<ForceUpdateModel> call, Throwable t) {
    }

    public ForceUpdateCallback(p_2 liveData) {
        this.liveData = liveData;
    }
}
