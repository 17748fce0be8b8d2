package app.offer.api;

public final class ServiceHolder {
    public static ServiceHolder instance;

    /**
     * marker is never read, and nothing in this class assigns instance.
     */
    public ServiceHolder(l.q.b.e_2 marker) {
    }
}
