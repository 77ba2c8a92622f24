/*
 * Turns the fragment's servers list into ListView rows, reading the list on every call so that any
 * change followed by notifyDataSetChanged appears. A new row is inflated from the item layout each
 * time getView is called. An entry flagged isOver hides the time line and server details and acts
 * as the end marker. Every other entry shows an opened or not-opened label colored by its status,
 * plus the day, hour and server name.
 */
package com.valnonor.sdk.welfare;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

class ServerListAdapter extends BaseAdapter {

    final ServerFragment fragment;

    ServerListAdapter(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.servers.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular server.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = ViewGroup.inflate(fragment.getContext(),
                MResource.getIdByName(fragment.getActivity(), "layout", "valnonor_server_item"), null);

        TextView itemServerBtn = view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "item_server_btn"));
        TextView itemServerTime = view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "item_time_hour"));
        TextView itemServerNumber = view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "item_server_number"));
        TextView itemServerXian = view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "item_server_xian"));
        LinearLayout layout = view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "item_server_li1"));

        // The end-marker entry has only isOver set, so the status and name getters are never
        // called for it.
        if (fragment.servers.get(position).isOver) {
            itemServerXian.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);

        } else {

            String color;
            // Status "1" gives the grey opened label, and any other value gives the purple
            // not-opened label; a null status would throw here.
            if (fragment.servers.get(position).getStatus().equals("1")) {
                color = "#BFBFBF";
                itemServerBtn.setText("已开服");
            } else {
                color = "#6137E7";
                itemServerBtn.setText("未开服");
            }

            // Tints the button with the chosen color.
            itemServerBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));

            // The time is shown only when an hour is present, as the day and then the hour
            // separated by a space; the name gets the zone suffix only when it is non-null,
            // otherwise the layout's default text stays.
            if (fragment.servers.get(position).getHour() != null)
                itemServerTime.setText(fragment.servers.get(position).getDay() + " " + fragment.servers.get(position).getHour());
            if (fragment.servers.get(position).getServername() != null)
                itemServerNumber.setText(fragment.servers.get(position).getServername() + "区");

        }
        return view;
    }
}
