/*
 * Delivers one page of contest list results to ContestRepository.contestListLiveData, paired with
 * the page number this callback was built for. A null response, a null body or a failed call posts
 * that page number with a null list.
 */
package app.offer.api;

import com.jallavex.taskhunt.models.ContestListModel;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseCallback;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;

public final class ContestPageCallback extends BaseCallback<List<ContestListModel>> {
    public final ContestRepository holder;
    /**
     * Echoed in every Pair so observers can tell which page a result or a failure belongs to.
     */
    public final int page;

    @Override
    public void handleSuccess(Call<List<ContestListModel>> call, Response<List<ContestListModel>> response) {
        if (response != null) {
            List<ContestListModel> listResponse = response.body();
            if (listResponse != null) {
                holder.contestListLiveData.setValue(new Pair<>(page, new ArrayList<>(listResponse)));
                return;
            }
        }
        holder.contestListLiveData.setValue(new Pair<>(page, null));
    }

    @Override
    public void handleError(Call<List<ContestListModel>> call, Throwable t) {
        holder.contestListLiveData.setValue(new Pair<>(page, null));
    }

    public ContestPageCallback(ContestRepository holder, int page) {
        this.holder = holder;
        this.page = page;
    }
}
