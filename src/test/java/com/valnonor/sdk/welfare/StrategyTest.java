/*
 * Robolectric tests of the strategy screen, opened for user sam from the second float-menu entry.
 * They check that radio buttons and pages follow each other and that the article list pages on
 * scroll and opens an article. They also cover comments sorting, sending and replying, and the
 * emotion panel and rules dialog. Data comes from the stub server that AppDriver starts, and await
 * polls the main looper because loads finish on other threads.
 */
package com.valnonor.sdk.welfare;

import static com.zalvarex.g277.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalvarex.g277.AppDriver;
import com.zalvarex.g277.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    StrategyFragment strategy;

    @Before
    public void openStrategy() throws Exception {
        // Menu entry 1 builds the SDK centre activity it starts; that activity's first fragment is
        // the strategy fragment.
        strategy = (StrategyFragment) AppDriver.menu(AppDriver.start("sam"), 1).getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        // Only the game activity is destroyed here. The stub server keeps running across tests,
        // because its start returns early once a server exists.
        AppDriver.controller.destroy();
    }

    @Test
    public void radioButtonsAndPagesFollowEachOther() {
        strategy.getView().findViewById(R.id.rad2).performClick();
        // rad2 is the second button, so its click must move the pager to index 1. Setting page 0
        // must then check rad1.
        assertEquals(1, strategy.viewPager.getCurrentItem());
        strategy.viewPager.setCurrentItem(0);
        assertEquals(R.id.rad1, strategy.radioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void strategyListPagesAndOpensTheArticle() throws Exception {
        StrategyListFragment list = (StrategyListFragment) strategy.fragments.get(0);
        await(() -> list.items.size() > 0);
        // The first page holds 5 articles, the stub's page size. The idle scroll with the last row
        // in view asks for page 2, which adds one article, giving 6 and setting allLoaded.
        assertEquals(5, list.items.size());
        ListView listView = list.rootView.findViewById(R.id.list);
        shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.items.size() > 5);
        assertEquals(6, list.items.size());
        assertTrue(list.allLoaded);
        // Row 5 is the sixth article, and the click must start an activity whose data is that
        // article's address.
        shadowOf(listView).performItemClick(5);
        assertEquals(Uri.parse("http://sdk.example/article/6"), shadowOf(strategy.getActivity()).getNextStartedActivity().getData());
    }

    @Test
    public void commentsSortSendAndReply() throws Exception {
        CommentFragment comments = (CommentFragment) strategy.fragments.get(1);
        await(() -> comments.listsBeans.size() >= 3);
        // The default order is by likes, so lin leads. Choosing the second popup entry relabels
        // the selector 时间 and orders by time, so zhao, the newest, leads.
        assertEquals("lin", comments.listsBeans.get(0).username); // most likes first

        comments.select_type.performClick();
        comments.popupWindow.getContentView().findViewById(R.id.text_pop_2).performClick();
        assertEquals("时间", comments.select_type.getText().toString());
        await(() -> comments.listsBeans.size() >= 3);
        assertEquals("zhao", comments.listsBeans.get(0).username); // newest first

        // Empty text is refused at once with a toast. Spaces only reach the server, whose refusal
        // shows a second toast later, so that check needs await.
        comments.edit_test.setText("");
        comments.getView().findViewById(R.id.seed_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        comments.edit_test.setText("  ");
        comments.getView().findViewById(R.id.seed_comment).performClick();
        await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the text unique, since comments added to the stub's data stay there for
        // every later test in the run.
        String text = "好玩 " + System.nanoTime();
        comments.edit_test.setText(text);
        comments.getView().findViewById(R.id.seed_comment).performClick();
        // After sending, the reloaded list must put the new comment first, with sam as author, and
        // the input must be cleared.
        await(() -> comments.listsBeans.size() > 0 && text.equals(comments.listsBeans.get(0).content));
        assertEquals("sam", comments.listsBeans.get(0).username);
        assertEquals("", comments.edit_test.getText().toString());

        ListView listView = comments.getView().findViewById(R.id.list);
        // Clicking a row must start the input with "@" plus that row's username and a space, ready
        // for a reply.
        shadowOf(listView).performItemClick(1);
        assertTrue(comments.edit_test.getText().toString().startsWith("@" + comments.listsBeans.get(1).username + " "));
    }

    @Test
    public void emotionPanelAndRules() {
        CommentFragment comments = (CommentFragment) strategy.fragments.get(1);
        // The first toggle attaches the panel to frame. Item 0 inserts its emoji at the cursor
        // after "hi", and the second toggle removes the panel again.
        comments.emotion_start.performClick();
        assertSame(comments.frame, comments.emotionPanel.getParent());
        comments.edit_test.setText("hi");
        comments.edit_test.setSelection(2);
        comments.emotionPanel.performItemClick(null, 0, 0);
        assertEquals("hi😀", comments.edit_test.getText().toString());
        comments.emotion_start.performClick();
        assertEquals(0, comments.frame.getChildCount());

        // The rules link must open an alert whose message is the valnonor_comment_rule string.
        comments.getView().findViewById(R.id.comment_rule).performClick();
        assertEquals(comments.getString(R.string.valnonor_comment_rule),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
