/*
 * View model that owns one ReferralRepository, created along with it.
 */
package app.referral.listeners;

import app.offer.api.ReferralRepository;

import androidx.lifecycle.ViewModel;

public final class ReferralViewModel extends ViewModel {
    public final ReferralRepository repository = new ReferralRepository();
}
