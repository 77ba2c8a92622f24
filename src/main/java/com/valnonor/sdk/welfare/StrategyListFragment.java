/*
 * Shows a paged list of strategy entries. The fragment keeps the entries, page number, end flag
 * and a type string, and its adapter, item click listener, scroll listener and StrategyLoadTask
 * all receive this fragment to use them. onCreateView builds the list and starts the first load
 * right away.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnonor.sdk.domain.StrategyResult;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class StrategyListFragment extends Fragment {
    View rootView;
    private ListView listView;
    List<StrategyResult.ListsBean> items;
    StrategyListAdapter adapter;
    int page = 1;
    boolean allLoaded = false;
    String type = "strategy";

    public StrategyListFragment() {
        // The list is created in the constructor, so it exists before the adapter is built and
        // stays with the fragment instance when its view is created again.
        items = new ArrayList<StrategyResult.ListsBean>();
    }

    final void loadItems() {
        new StrategyLoadTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "fragment_strategy_two"), container, false);
        this.listView = this.rootView.findViewById(MResource.getIdByName(getActivity(), "id", "list"));
        adapter = new StrategyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StrategyItemClickListener(this));
        listView.setOnScrollListener(new StrategyScrollListener(this));
        // The first load starts only after the adapter and listeners are in place.
        loadItems();
        return this.rootView;
    }
}
