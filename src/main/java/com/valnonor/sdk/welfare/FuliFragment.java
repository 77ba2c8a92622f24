/*
 * Builds a benefits page with two collapsible sections. The first is a column of item rows inside
 * vipLayout that shows four rows until it is expanded. The second is a text block limited to three
 * lines until it is expanded. onCreateView binds the views, registers this fragment as the click
 * handler for both toggle rows and starts FuliLoadTask. Row views come from itemProvider, which
 * must be set before addItems or onClick use it, and the two expanded flags record each section's
 * state so one click handler can switch between opening and closing.
 */
package com.valnonor.sdk.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.domain.FuLiResult;
import com.valnonor.sdk.ui.FuliItemProvider;
import com.valnonor.sdk.util.MResource;

public class FuliFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    LinearLayout vipLayout, showLayout, fuliShowLayout;
    ImageView statusImage;
    TextView allText, fanliContent;
    private TextView fuliAllText;
    TextView fuliContent;
    private ImageView fuliStatusImage;
    /**
     * Height of the lin_top row, measured in addItems and copied to every inserted row so that all
     * rows match it; it is 0 until addItems runs.
     */
    private int topHeight = 0;
    private boolean expanded = false;
    private boolean fuliExpanded = false;
    FuliItemProvider itemProvider;

    private void loadFuli() {
        new FuliLoadTask(this).execute();
    }

    final void addItems(FuLiResult fuLiResult) {
        // Returns without changes when the fragment is detached, since every resource lookup below
        // needs the activity.
        if (getActivity() == null) {
            return;
        }
        View view = this.vipLayout.findViewById(MResource.getIdByName(getActivity(), "id", "lin_top"));
        this.topHeight = view.getHeight();
        // only the first four items are shown until expanded
        int i = 0;
        // Inserts at index i + 1 so the rows follow the child at index 0; for example, items 0 to
        // 3 land at positions 1 to 4, and a provider with fewer than four rows adds only those.
        while (i < itemProvider.getItemViews().size() && i < 4) {
            this.vipLayout.addView(itemProvider.getItemViews().get(i), i + 1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemProvider.getItemViews().get(i).getLayoutParams();
            layoutParams.height = this.topHeight;
            itemProvider.getItemViews().get(i).setLayoutParams(layoutParams);
            i++;
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the item rows: collapsing removes every row after the fourth, and expanding
        // inserts the rest after the four shown rows.
        if (v.getId() == showLayout.getId()) {
            int i = 4;
            if (this.expanded) {
                this.allText.setText("查看全部");
                this.statusImage.setRotation(90.0f);
                this.expanded = false;
                // The loop always removes index 5, because each removal shifts the next extra row
                // into that slot; with 7 items it runs three times and leaves rows 1 to 4.
                while (i < itemProvider.getItemViews().size()) {
                    this.vipLayout.removeViewAt(4 + 1);
                    i++;
                }
            } else {
                this.statusImage.setRotation(270.0f);
                this.allText.setText("收起");
                while (i < itemProvider.getItemViews().size()) {
                    // Extra rows start at index 5 and get the same height as the top row.
                    this.vipLayout.addView(itemProvider.getItemViews().get(i), i + 1);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemProvider.getItemViews().get(i).getLayoutParams();
                    layoutParams.height = this.topHeight;
                    itemProvider.getItemViews().get(i).setLayoutParams(layoutParams);
                    i++;
                }
                this.expanded = true;
            }
        }
        if (v.getId() == fuliShowLayout.getId()) {
            if (this.fuliExpanded) {
                fuliAllText.setText("查看全部");
                fuliStatusImage.setRotation(90.0f);
                this.fuliExpanded = false;
                // Collapsed text is held to 3 lines and expanded text to 100; the early return
                // skips the expand steps below.
                fuliContent.setMaxLines(3);
                return;
            }
            this.fuliStatusImage.setRotation(270.0f);
            this.fuliAllText.setText("收起");
            fuliContent.setMaxLines(100);
            this.fuliExpanded = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MResource.getIdByName(getContext(), "layout", "fragment_fu_li"), container, false);
        statusImage = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "status_image"));
        allText = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "all_text"));
        showLayout = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "show_lin"));
        showLayout.setOnClickListener(this);
        vipLayout = rootView.findViewById(MResource.getIdByName(getContext(), "id", "lin_vip"));
        fanliContent = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fanli_content"));
        fuliShowLayout = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fuli_show_lin"));
        fuliShowLayout.setOnClickListener(this);
        fuliAllText = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fuli_all_text"));
        fuliStatusImage = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fuli_status_image"));
        fuliContent = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fuli_content"));
        rootView.findViewById(MResource.getIdByName(getActivity(), "id", "fuli_jump")).setOnClickListener(new FuliJumpClickListener(this));
        loadFuli();
        return rootView;
    }
}
