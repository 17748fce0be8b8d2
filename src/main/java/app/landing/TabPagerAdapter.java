package app.landing;

import j.n.c.a0;
import j.n.c.h0;
import j.n.c.m_2;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends h0 {

    /**
     * Index i of titles labels fragment i, so both lists must grow together.
     */
    public final List<m_2> fragments = new ArrayList<m_2>();
    public final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(a0 fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public int c() {
        // The page count follows fragments alone.
        return this.fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        // A position with no matching title makes ArrayList.get throw IndexOutOfBoundsException.
        String title = this.titles.get(position);
        return title;
    }
}
