package app.offer.api;

import com.jallavex.taskhunt.models.HomeDataModel;

import app.network.BaseCallback;

/**
 * Publishes TRUE with the home body, or FALSE with null when the response or body is null or the
 * call fails. Check the flag first.
 */
public final class HomeDataCallback extends BaseCallback<HomeDataModel> {
    public final HomeRepository repository;

    @Override
    public void handleSuccess(p.d<HomeDataModel> call, p.a0<HomeDataModel> response) {
        if (response != null) {
            HomeDataModel offerDetailModel = response.b;
            if (offerDetailModel != null) {
                repository.homeLiveData.j(new l.f<>(Boolean.TRUE, offerDetailModel));
                return;
            }
        }
        repository.homeLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    @Override
    public void handleError(p.d<HomeDataModel> call, Throwable t) {
        repository.homeLiveData.j(new l.f<>(Boolean.FALSE, null));
    }

    public HomeDataCallback(HomeRepository repository) {
        this.repository = repository;
    }
}
