/*
 * Maps a finished invite request onto InviteRepository.inviteLiveData. A present body is posted
 * with TRUE; a null response, a null body and a failed call all post FALSE with null.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.InviteDataModel;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class InviteCallback extends BaseCallback<InviteDataModel> {
    /**
     * Repository shared with observers; its inviteLiveData receives every outcome this callback
     * handles.
     */
    public final InviteRepository repository;

    @Override
    public void handleSuccess(Call<InviteDataModel> call, Response<InviteDataModel> response) {
        if (response != null) {
            InviteDataModel offerDetailModel = response.body();
            if (offerDetailModel != null) {
                repository.inviteLiveData.setValue(new Pair<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        repository.inviteLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(Call<InviteDataModel> call, Throwable t) {
        repository.inviteLiveData.setValue(new Pair<>(Boolean.FALSE, null));
    }

    public InviteCallback(InviteRepository repository) {
        this.repository = repository;
    }
}
