/*
 * Single slot for invite data: TRUE with the model, or FALSE with null on failure.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.InviteDataModel;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class InviteRepository {
    public final MutableLiveData<Pair<Boolean, InviteDataModel>> inviteLiveData = new MutableLiveData<>();
}
