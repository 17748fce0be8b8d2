package app.offer.api;

import com.jallavex.taskhunt.models.HomeDataModel;

import j.q.p_2;

/**
 * homeLiveData carries a success flag, with a null body when it is FALSE.
 */
public final class HomeRepository {
    public final p_2<l.f<Boolean, HomeDataModel>> homeLiveData = new p_2<>();
}
