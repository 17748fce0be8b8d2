/*
 * Retrofit callback that hands a force update body to a raw MutableLiveData supplied by its
 * creator, so whoever observes it must cast the value.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.ForceUpdateModel;

import androidx.lifecycle.MutableLiveData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ForceUpdateCallback implements Callback<ForceUpdateModel> {
    public final MutableLiveData liveData;

    @Override
    public void onResponse(Call<ForceUpdateModel> call, Response<ForceUpdateModel> response) {
        // Only when response.isSuccessful() is true does response.body() reach liveData; a failed call leaves
        // liveData untouched.
        if (response.isSuccessful()) {
            this.liveData.setValue(response.body());
        }
    }

    /**
     * A transport failure posts nothing, so observers keep whatever value liveData already held.
     */
    @Override
    public void onFailure(Call<ForceUpdateModel> call, Throwable t) {
    }

    public ForceUpdateCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
