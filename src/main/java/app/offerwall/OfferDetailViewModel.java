package app.offerwall;

import androidx.lifecycle.ViewModel;

import com.jallavex.taskhunt.models.OfferDetailModel;

import app.offer.api.OfferDetailRepository;

public final class OfferDetailViewModel extends ViewModel {
    public final OfferDetailRepository repository = new OfferDetailRepository();
    /**
     * Stays null until OfferDetailObserver receives a successful, non-null model.
     */
    public OfferDetailModel offerDetail;
}
