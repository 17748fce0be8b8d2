/*
 * Pager adapter backed by two parallel public lists: fragments supplies the pages and the page
 * count, and titles supplies the tab labels at the same positions.
 */
package app.landing;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<Fragment>();
    public final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, since a missing title throws
        // IndexOutOfBoundsException.
        String title = this.titles.get(position);
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
