/*
 * Shows a pull-to-refresh list of game servers. The fragment owns the server list, page counter,
 * page parameter and end flag, and its adapter, refresh listener, scroll listener and
 * ServerLoadTask read and change them through package-visible fields. onCreateView inflates the
 * layout and runs initViews so that the list and adapter exist, then starts the first load and
 * attaches the adapter. The task's result is delivered on the main thread after this method
 * returns, so the adapter is always attached before any rows are added.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ServerFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    TextView dongText, dongText2;
    ListView serverList;
    SwipeRefreshLayout refreshLayout;
    List<ServerResult.ListsBean> servers;
    ServerListAdapter adapter;
    /**
     * Set true by ServerLoadTask once the current page reaches the total page count.
     */
    boolean allLoaded = false;
    /**
     * page is sent as a string, with pageParam as the second argument of the server list request.
     */
    int page = 1;
    String pageParam = "1";

    public void loadServers() {
        new ServerLoadTask(this).execute();
    }

    public void initViews() {
        dongText = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "text_dong"));
        dongText2 = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "text_dong2"));
        serverList = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "sever_list"));
        refreshLayout = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "swipeRefreshLayout"));
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new ServerRefreshListener(this));
        // servers must be created before the adapter, because the adapter's getCount reads it.
        servers = new ArrayList<ServerResult.ListsBean>();
        adapter = new ServerListAdapter(this);
        serverList.setOnScrollListener(new ServerScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "fragment_server"), container, false);
        initViews();
        loadServers();
        serverList.setAdapter(adapter);
        return rootView;
    }

    /**
     * Click events are accepted but ignored.
     */
    @Override
    public void onClick(View v) {

    }
}
