/*
 * Single slot for home data: TRUE with the model, or FALSE with null.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.HomeDataModel;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class HomeRepository {
    public final MutableLiveData<Pair<Boolean, HomeDataModel>> homeLiveData = new MutableLiveData<>();
}
