package app.referral.listeners;

import app.offer.api.ReferralRepository;

import j.q.x;

/**
 * Each instance creates its own ReferralRepository when it is constructed.
 */
public final class ReferralViewModel extends x {
    public final ReferralRepository repository = new ReferralRepository();
}
