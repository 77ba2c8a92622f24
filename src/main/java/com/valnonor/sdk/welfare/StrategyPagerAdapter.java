/*
 * Pages through the strategy fragment's own fragment list, exactly as the welfare pager does.
 */
package com.valnonor.sdk.welfare;

import android.support.v4.app.FragmentManager;

class StrategyPagerAdapter extends WelfarePagerAdapter {

    StrategyPagerAdapter(StrategyFragment fragment, FragmentManager fm) {
        super(fragment.fragments, fm);
    }
}
