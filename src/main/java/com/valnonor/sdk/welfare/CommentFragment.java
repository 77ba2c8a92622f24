/*
 * Shows a paged comment list with a sort choice, an emotion panel and a send box, keeping the list
 * data, page counter, sort key and flags in package-visible fields. onCreateView inflates the
 * layout and hands this fragment to the listeners on the clickable views. Those listeners can then
 * call back into loadComments, sendComment, showSelectTypePopup and loadCommentList. onResume
 * empties the list, resets the page to 1, clears the loading flag and starts a new load, so the
 * comments are rebuilt each time the fragment becomes visible.
 */
package com.valnonor.sdk.welfare;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnonor.sdk.domain.CommentResult;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.view.EmotionPanel;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {

    /**
     * Root of the inflated layout, set in onCreateView; initViews reads every view from it, so
     * initViews must run only after the inflate.
     */
    private View rootView;

    FrameLayout frame;
    EmotionPanel emotionPanel;
    // 评论信息输入框
    EditText edit_test;
    // 表情按钮
    ImageView emotion_start;
    private TextView seed_comment;
    boolean allLoaded = false;

    TextView select_type;
    /**
     * Backing list for the comments, reached by the adapter and helper classes through this
     * package-visible field; onResume empties it before each reload.
     */
    List<CommentResult.CBean.ListsBean> listsBeans = new ArrayList<>();
    CommentAdapter adapter;
    /**
     * Reset to false in onResume together with page, so each resume starts loading again from page
     * 1.
     */
    boolean loadingFlag = false;
    int page = 1;
    /**
     * Current sort key, starting at "1"; loadComments takes the sort as an argument instead of
     * reading this field.
     */
    String sortType = "1";
    PopupWindow popupWindow;
    private ListView listView;
    private ImageView comment_rule;

    /**
     * Each id is resolved by resource name through MResource; every listener and the adapter
     * receive this fragment so they can use its fields and methods.
     */
    private void initViews() {
        select_type = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "select_type"));
        select_type.setOnClickListener(new CommentSelectTypeClickListener(this));
        emotionPanel = new EmotionPanel(getActivity(), new CommentEmotionListener(this));

        frame = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "frame"));
        emotion_start = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "emotion_start"));
        comment_rule = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "comment_rule"));

        comment_rule.setOnClickListener(new CommentRuleClickListener(this));
        emotion_start.setOnClickListener(new CommentEmotionStartClickListener(this));

        edit_test = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "edit_test"));

        listView = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "list"));
        // The adapter is built with this fragment rather than a copy of the list, then attached
        // before the click and scroll listeners are set.
        adapter = new CommentAdapter(this);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        listView.setOnScrollListener(new CommentScrollListener(this));
        seed_comment = rootView.findViewById(MResource.getIdByName(getActivity(), "id", "seed_comment"));
        seed_comment.setOnClickListener(new CommentSendClickListener(this));
    }


    /**
     * Each call starts a separate background task with the given sort and page, passed in that
     * order to the task.
     */
    final void loadComments(int page, String sort) {
        new CommentLoadTask(this, sort, page).execute();
    }

    final void sendComment(String content) {
        new CommentSendTask(this, content).execute();
    }



    final void showSelectTypePopup() {
        // The popup view is inflated anew on every call; only two sort options are used, and the
        // third row is hidden.
        View v = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "djq_select_type"), null);
        TextView text_pop_1,text_pop_2,text_pop_3;
        text_pop_1 = v.findViewById(MResource.getIdByName(getActivity(), "id", "text_pop_1"));
        text_pop_2 = v.findViewById(MResource.getIdByName(getActivity(), "id", "text_pop_2"));
        text_pop_3 = v.findViewById(MResource.getIdByName(getActivity(), "id", "text_pop_3"));

        text_pop_1.setText("热度");
        text_pop_2.setText("时间");
        text_pop_3.setVisibility(View.GONE);

        // Each option listener gets its own TextView as well as the fragment.
        text_pop_1.setOnClickListener(new SortByHeatClickListener(this, text_pop_1));
        text_pop_2.setOnClickListener(new SortByTimeClickListener(this, text_pop_2));


        // Any exception while building or showing the popup is printed and swallowed, so a failure
        // just leaves no popup on screen.
        try {
            popupWindow = new PopupWindow(v,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            // Being focusable and outside-touchable, with a background set, lets a tap outside the
            // popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            ColorDrawable dw = new ColorDrawable(getResources().getColor(MResource.getIdByName(getActivity(), "color", "tranparent")));
            popupWindow.setBackgroundDrawable(dw);

            int[] location = new int[2];
            select_type.getLocationOnScreen(location);

            // The popup is anchored directly below the sort label.
            popupWindow.showAsDropDown(select_type);

            popupWindow.setOnDismissListener(new CommentPopupDismissListener(this));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    final void loadCommentList() {
        new CommentListLoadTask(this).execute();
    }


    /**
     * Inflates the layout before initViews, which depends on rootView being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "fragment_comment"), container, false);

        initViews();

        return this.rootView;
    }

    /**
     * Runs on every resume, including the first one after onCreateView, so the first load of the
     * list happens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        listsBeans.clear();
        page = 1;
        loadingFlag = false;
        loadCommentList();
    }

}
