package app.offer.api;

import com.jallavex.taskhunt.models.EarningsModel;

import java.util.ArrayList;

import j.q.p_2;

/**
 * earningsLiveData carries a page number with that page's list, or null.
 */
public final class EarningsRepository {
    public final p_2<l.f<Integer, ArrayList<EarningsModel>>> earningsLiveData = new p_2<>();
}
