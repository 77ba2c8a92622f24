/*
 * Lists the roles from the rank endpoint as numbered lines in a plain ListView. The list is
 * fetched again on every resume, and each answer replaces the rows shown before.
 */
package com.valnonor.sdk.welfare;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnonor.sdk.util.ServerApi;

import java.util.Map;

// the roles reported by setRoleDate, highest level first
public class RankFragment extends Fragment {

    /**
     * Created in onCreateView, which runs before onResume, where the task below fills it.
     */
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refreshes the ranking.
        new AsyncTask<Void, Void, Map[]>() {
            @Override
            protected Map[] doInBackground(Void... params) {
                return ServerApi.getInstance(getActivity()).getRank();
            }

            @Override
            protected void onPostExecute(Map[] roles) {
                if (roles == null) {
                    return;
                }
                // Cleared only after a successful answer, so a failed refresh keeps the previous
                // rows.
                adapter.clear();
                for (int i = 0; i < roles.length; i++) {
                    // The number is the array position plus one; e.g. a first map with rolename A,
                    // rolelevel 10 and servername S becomes "1. A  Lv.10  S", and a missing key
                    // prints as null.
                    adapter.add((i + 1) + ". " + roles[i].get("rolename") + "  Lv." + roles[i].get("rolelevel") + "  " + roles[i].get("servername"));
                }
            }
        }.execute();
    }
}
