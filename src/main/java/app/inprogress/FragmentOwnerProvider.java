package app.inprogress;

/**
 * Always yields the fragment given at construction, which serves as its own store owner.
 */
public final class FragmentOwnerProvider extends l.q.b.h implements l.q.a.a<j.n.c.m_2> {
    public final j.n.c.m_2 fragment;

    @Override
    public final j.n.c.m_2 a() {
        return fragment;
    }

    public FragmentOwnerProvider(j.n.c.m_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
