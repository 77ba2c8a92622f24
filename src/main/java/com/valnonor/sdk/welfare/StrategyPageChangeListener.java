/*
 * Keeps StrategyFragment's radio buttons in step with its pager: selecting page 0 checks rad1 and
 * selecting any other page checks rad2. The scroll callbacks do nothing.
 */
package com.valnonor.sdk.welfare;

import android.support.v4.view.ViewPager;

import com.valnonor.sdk.util.MResource;

class StrategyPageChangeListener implements ViewPager.OnPageChangeListener {

    final StrategyFragment fragment;

    StrategyPageChangeListener(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any index other than 0 maps to rad2, which covers the comment page at index 1.
        if (position == 0) {
            fragment.radioGroup.check(MResource.getIdByName(fragment.getActivity(), "id", "rad1"));
        } else {
            fragment.radioGroup.check(MResource.getIdByName(fragment.getActivity(), "id", "rad2"));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
