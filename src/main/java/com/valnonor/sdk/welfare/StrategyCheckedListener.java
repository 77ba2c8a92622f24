/*
 * Keeps the pager in step with the radio group: the rad1 button shows page 0, and any other
 * checked id shows page 1.
 */
package com.valnonor.sdk.welfare;

import android.widget.RadioGroup;

import com.valnonor.sdk.util.MResource;

class StrategyCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final StrategyFragment fragment;

    StrategyCheckedListener(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.viewPager.setCurrentItem(checkedId == MResource.getIdByName(fragment.getActivity(), "id", "rad1") ? 0 : 1);
    }
}
