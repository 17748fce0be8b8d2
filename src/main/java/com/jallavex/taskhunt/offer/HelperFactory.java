/*
 * Creates a new InviteManager on every invoke. The shared static instance is passed to LazyKt.lazy
 * in OfferWallFragment, which calls it once and keeps the result.
 */
package com.jallavex.taskhunt.offer;

import app.invite.InviteManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HelperFactory extends Lambda<InviteManager> implements Function0<InviteManager> {
    public static final HelperFactory instance;

    @Override
    public InviteManager invoke() {
        return new InviteManager();
    }

    static {
        instance = new HelperFactory();
    }

    public HelperFactory()  {
        super(0);
    }
}
