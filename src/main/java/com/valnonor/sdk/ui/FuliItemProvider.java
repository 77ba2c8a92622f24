/*
 * Builds a full-width, vertically centred TextView for each VIP entry of a welfare answer during
 * construction, then hands out that finished list.
 */
package com.valnonor.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.domain.FuLiResult;

import java.util.ArrayList;
import java.util.List;

// one row per VIP level of the welfare answer
public class FuliItemProvider {

    /**
     * Filled once in the constructor; getItemViews returns this same list object.
     */
    private final List<View> itemViews = new ArrayList<>();

    public FuliItemProvider(Context context, FuLiResult result) {
        // An empty vip list gives no rows.
        for (FuLiResult.Vip vip : result.vip) {
            TextView row = new TextView(context);
            // E.g. level "3" with content "x" gives VIP3, four spaces, then x.
            row.setText("VIP" + vip.level + "    " + vip.content);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViews.add(row);
        }
    }

    public List<View> getItemViews() {
        return itemViews;
    }
}
