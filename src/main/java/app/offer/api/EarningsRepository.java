/*
 * One observable slot of earnings pages: a page number with its list, or with null after a
 * failure.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.EarningsModel;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class EarningsRepository {
    public final MutableLiveData<Pair<Integer, ArrayList<EarningsModel>>> earningsLiveData = new MutableLiveData<>();
}
