/*
 * Tests of the event screens against the test server: list paging, detail, sending comments with a
 * photo or with Enter, replies and likes, with logins done through the inherited login. openEvent
 * starts a detail screen for an event id and waits for the popularity label. row climbs from a
 * text's view to the RecyclerView child holding it, so a whole row can be clicked. praise reads
 * the like count next to one fixed comment. Screens started separately are linked by hand: a
 * result is fed back with receiveResult using the intent the opener fired.
 */
package com.renledex.browser.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.event.EventListActivity;
import com.renledex.browser.newfram.module.event.SendCommentActivity;
import com.renledex.browser.tribal.GroupHost;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EventTest extends GroupHost {

    static EventDetailActivity openEvent(String id) throws Exception {
        // The event id goes in as a string under EventDetailActivity.KEY.
        EventDetailActivity detail = start(EventDetailActivity.class, new Intent().putExtra(EventDetailActivity.KEY, id));
        waitForText(detail.getWindow().getDecorView(), "人气：");
        idle(500);
        return detail;
    }

    /** The list row (the recycler's child) that shows the text. */
    static View row(View root, String text) {
        View v = text(root, text);
        // Climbs until the parent is the RecyclerView, so the returned view is the row itself and
        // not the text inside it.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String praise(View root) {
        // Trimmed count text, for example "0" before the like and "1" after it.
        return ((TextView) near(root, "元宝已经领到了，感谢！", R.id.praise_text)).getText().toString().trim();
    }

    @Test
    public void listsEventsAndOpensOne() throws Exception {
        EventListActivity list = start(EventListActivity.class);
        View root = list.getWindow().getDecorView();
        waitForText(root, "春节红包雨");
        List<String> texts = texts(list);
        assertTrue(texts.contains("即将开始"));
        assertTrue(texts.contains("已结束"));
        // The eleventh event is on the second page, loaded at the end of the list.
        final RecyclerView events = ((PullToRefreshRecyclerView) list.findViewById(R.id.ptrrv)).getRecyclerView();
        // An array so the anonymous observer can set the flag.
        final boolean[] told = {false};
        events.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Scrolls near the end first, so loading the next page can begin.
        events.scrollToPosition(9);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check scrolls to the last item again, so the end of the list is reached
                // again as pages are appended, until the eleventh event's text exists.
                events.scrollToPosition(events.getAdapter().getItemCount() - 1);
                return text(events, "往期活动11") != null;
            }
        });
        assertTrue("the list is told of the appended page", told[0]);
        row(root, "萌宠消消乐闯关赛").performClick();
        Intent detail = nextStarted(list);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row's event carries id 2.
        assertEquals("2", detail.getStringExtra(EventDetailActivity.KEY));
    }

    @Test
    public void showsDetailWithGameAndComments() throws Exception {
        EventDetailActivity detail = openEvent("1");
        assertTrue(shows(detail, "三国志战记开服庆典"));
        assertTrue(shows(detail, "人气：152"));
        // The comments arrive after the detail, so they are waited for separately.
        waitForText(detail.getWindow().getDecorView(), "元宝已经领到了，感谢！");
        assertTrue(texts(detail).contains("三国志战记"));
    }

    @Test
    public void firstCommentOnEventShows() throws Exception {
        login("player01", "123456");
        EventDetailActivity detail = openEvent("2");
        detail.findViewById(R.id.comment_Btn_Text).performClick();
        // Kept so the send screen's result can later be delivered against this intent.
        Intent sendIntent = nextStarted(detail);
        final SendCommentActivity send = start(SendCommentActivity.class, sendIntent);
        ((EditText) send.findViewById(R.id.content_EditText)).setText("第一关就卡住了");
        // One photo from the gallery goes with the comment.
        RecyclerView photos = (RecyclerView) send.findViewById(R.id.img_RecyclerView);
        // Clicking the first cell starts the image picker, whose intent is answered below.
        photos.getChildAt(0).findViewById(R.id.img).performClick();
        File photo = new File(send.getCacheDir(), "level1.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40 by 40 bitmap written as a JPEG at quality 90 serves as the picked photo.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Answers the picker with the file's URI, as a gallery would.
        Shadows.shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(200);
        send.findViewById(R.id.btn_text).performClick();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isFinishing();
            }
        });
        // Hands the send screen's result to the detail screen, as if the send screen had returned.
        Shadows.shadowOf(detail).receiveResult(sendIntent, Activity.RESULT_OK, Shadows.shadowOf(send).getResultIntent());
        idle(300);
        assertTrue(shows(detail, "第一关就卡住了"));
        RecyclerView images = (RecyclerView) near(detail.getWindow().getDecorView(), "第一关就卡住了", R.id.img_recyclerView);
        assertEquals(1, images.getAdapter().getItemCount());
        // Reopening the event still shows the comment, so it was stored on the server.
        assertTrue(shows(openEvent("2"), "第一关就卡住了"));
    }

    @Test
    public void enterOnAKeyboardSendsTheCommentOnce() throws Exception {
        login("player01", "123456");
        EventDetailActivity detail = openEvent("2");
        detail.findViewById(R.id.comment_Btn_Text).performClick();
        final SendCommentActivity send = start(SendCommentActivity.class, nextStarted(detail));
        EditText content = (EditText) send.findViewById(R.id.content_EditText);
        content.setText("回车发出的评论");
        // A full key press, down then up; sending on both events would give two comments.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isFinishing();
            }
        });
        letAnswersArrive();
        // Counts the server's comment rows with this content; exactly 1 means Enter sent the
        // comment once.
        int sent = 0;
        for (JsonObject comment : server.rows("comments")) {
            if ("回车发出的评论".equals(comment.get("content").getAsString())) {
                sent++;
            }
        }
        assertEquals(1, sent);
    }

    @Test
    public void repliesToCommentAndLikesItOnce() throws Exception {
        login("player02", "123456");
        EventDetailActivity detail = openEvent("1");
        final View root = detail.getWindow().getDecorView();
        waitForText(root, "元宝已经领到了，感谢！");
        // Clicking a comment's row makes the reply go to that comment.
        row(root, "元宝已经领到了，感谢！").performClick();
        ((EditText) detail.findViewById(R.id.edit_text)).setText("同领到了");
        detail.findViewById(R.id.send_btn).performClick();
        // The reply's row, not the edit box that still holds the text until the answer comes.
        waitForText(root, "小红:同领到了");

        assertEquals("0", praise(root));
        near(root, "元宝已经领到了，感谢！", R.id.praise_text).performClick();
        waitForToast("点赞成功");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(praise(root));
            }
        });
        // A second like of the same comment sends nothing.
        near(root, "元宝已经领到了，感谢！", R.id.praise_text).performClick();
        // Idles before the check, so a second like has time to change the count if it were sent.
        idle(500);
        assertEquals("1", praise(root));
    }
}
