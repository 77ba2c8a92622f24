/*
 * Checks the radio button whose index equals the selected page. This is the reverse of the checked
 * listener, and together the two keep the buttons and pages in step. Only onPageSelected acts; the
 * scroll callbacks are left empty.
 */
package com.valnonor.sdk.welfare;

import android.support.v4.view.ViewPager;

class WelfarePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelfareFragment fragment;

    WelfarePageChangeListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.radioGroup.check(fragment.radioGroup.getChildAt(position).getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
