/*
 * Moves the welfare pager to the checked button's index among the radio group's children, so
 * button order must match page order.
 */
package com.valnonor.sdk.welfare;

import android.widget.RadioGroup;

class WelfareCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final WelfareFragment fragment;

    WelfareCheckedListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }
}
