package app.offer.api;

import com.jallavex.taskhunt.models.ContestDetailsModel;
import com.jallavex.taskhunt.models.ContestListModel;
import com.jallavex.taskhunt.models.ContestResultsModel;

import java.util.ArrayList;

import j.q.p_2;

/**
 * List results carry the requested page number, while details and results carry a Boolean success
 * flag with their body.
 */
public final class ContestRepository {
    public final p_2<l.f<Integer, ArrayList<ContestListModel>>> contestListLiveData = new p_2<>();
    public final p_2<l.f<Boolean, ContestDetailsModel>> contestDetailsLiveData = new p_2<>();
    public final p_2<l.f<Boolean, ContestResultsModel>> contestResultsLiveData = new p_2<>();
}
