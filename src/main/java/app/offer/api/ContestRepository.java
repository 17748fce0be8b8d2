/*
 * Holds the three observable slots that the contest callbacks write and screens observe: a
 * page-tagged contest list, plus success-flagged details and results.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.ContestDetailsModel;
import com.jallavex.taskhunt.models.ContestListModel;
import com.jallavex.taskhunt.models.ContestResultsModel;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class ContestRepository {
    /**
     * A null list in the Pair marks a failed page.
     */
    public final MutableLiveData<Pair<Integer, ArrayList<ContestListModel>>> contestListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, ContestDetailsModel>> contestDetailsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, ContestResultsModel>> contestResultsLiveData = new MutableLiveData<>();
}
