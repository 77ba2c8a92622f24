/*
 * Top-level welfare screen with a back control, a RadioGroup and a ViewPager of four pages:
 * benefits, notices, ranking and servers. The checked listener and the page change listener both
 * receive this fragment, so tabs and pages stay in step. WelfarePagerAdapter serves the pages
 * through the child fragment manager.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class WelfareFragment extends Fragment {
    private View rootView;
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList();
    RadioGroup radioGroup;

    private void initViews() {
        this.rootView.findViewById(MResource.getIdByName(getContext(), "id", "back")).setOnClickListener(new WelfareBackClickListener(this));
        radioGroup = this.rootView.findViewById(MResource.getIdByName(getContext(), "id", "radG"));
        radioGroup.setOnCheckedChangeListener(new WelfareCheckedListener(this));

        viewPager = rootView.findViewById(MResource.getIdByName(getContext(), "id", "viewPager"));
        // An offscreen limit of 4 covers all four pages, so every page is created when the pager
        // starts and none is destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(4);
        // List order sets the page index: 0 benefits, 1 notices, 2 ranking, 3 servers.
        fragments.add(new FuliFragment());
        fragments.add(new NoticeFragment());
        fragments.add(new RankFragment());
        fragments.add(new ServerFragment());


        // The adapter is built after the pages are added and is given this fragment.
        pagerAdapter = new WelfarePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new WelfarePageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MResource.getIdByName(getContext(),"layout","fragment_welfare"), container,false);

        initViews();
        return rootView;
    }
}
