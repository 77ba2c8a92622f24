/*
 * Hosts a two-page ViewPager, with the strategy list first and the comments second, kept in step
 * with a RadioGroup. Both the checked listener and the page change listener receive this fragment,
 * so each can move the other. The pages are created in initViews and served through the child
 * fragment manager by StrategyPagerAdapter.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class StrategyFragment extends Fragment {

    private View rootView;
    /**
     * List order sets the page index: 0 is the strategy list and 1 the comments, matching rad1 and
     * rad2 in StrategyPageChangeListener.
     */
    List<Fragment> fragments = new ArrayList();
    ViewPager viewPager;
    RadioGroup radioGroup;

    public StrategyFragment() {
    }

    private void initViews() {
        viewPager = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "viewPager"));
        radioGroup = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "RadG"));
        radioGroup.setOnCheckedChangeListener(new StrategyCheckedListener(this));
        viewPager.addOnPageChangeListener(new StrategyPageChangeListener(this));
        // Both pages go into the list before the adapter, which is built with this fragment, is
        // attached to the pager.
        fragments.add(new StrategyListFragment());
        fragments.add(new CommentFragment());
        viewPager.setAdapter(new StrategyPagerAdapter(this, getChildFragmentManager()));
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "fragment_strategy"), container, false);
        initViews();
        return this.rootView;
    }
}
