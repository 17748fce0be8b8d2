/*
 * Holds only a static instance field that nothing here assigns.
 */
package app.offer.api;

public final class WalletRepository {
    public static WalletRepository instance;
}
