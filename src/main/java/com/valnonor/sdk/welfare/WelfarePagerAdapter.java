/*
 * Serves a list of fragments to a view pager by index, and the page count is the list's size. The
 * list is the caller's own reference, not a copy, so the pages are whatever it holds.
 */
package com.valnonor.sdk.welfare;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class WelfarePagerAdapter extends FragmentPagerAdapter {

    final List<Fragment> fragments;

    /**
     * Uses the welfare fragment's list; the strategy subclass passes its own list through the
     * other constructor.
     */
    WelfarePagerAdapter(WelfareFragment fragment, FragmentManager fm) {
        this(fragment.fragments, fm);
    }

    WelfarePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
