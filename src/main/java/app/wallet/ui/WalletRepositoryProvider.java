/*
 * Zero-argument factory that builds a new WalletRepository on each invoke, used as
 * WalletViewModel's lazy initializer.
 */
package app.wallet.ui;

import app.offer.api.WalletRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WalletRepositoryProvider extends Lambda<WalletRepository> implements Function0<WalletRepository> {
    public static final WalletRepositoryProvider INSTANCE = new WalletRepositoryProvider();

    public WalletRepositoryProvider() {
        // Declares arity zero, matching Function0.
        super(0);
    }

    @Override
    public WalletRepository invoke() {
        return new WalletRepository();
    }
}
