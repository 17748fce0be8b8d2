/*
 * Holds no state; each ReferralViewModel creates its own instance.
 */
package app.offer.api;

public final class ReferralRepository {
}
