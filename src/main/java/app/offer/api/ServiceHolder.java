/*
 * Only a static instance slot; the constructor ignores its marker argument.
 */
package app.offer.api;

public final class ServiceHolder {
    public static ServiceHolder instance;

    public ServiceHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
