/*
 * Tests writing, reading, commenting on, liking, pinning, deleting and reporting posts on the hezi
 * screens. Their views are looked up by resource name at run time. Before each test, setup resets
 * the request layer, grants storage, and registers Gallery under the "media" authority, so a
 * picked photo's content URI resolves to a real file. Results are checked on the screens and, for
 * a new post, also in the page the server returns for it.
 */
package com.renledex.browser.tribal;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game7724.hezi.business.ServerApi;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.ui.activity.ThreadActivity;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Writing and reading posts on the hezi screens, which the group screens open. */
public class PostTest extends GroupHost {

    /** Stands in for the system gallery: answers the picked photo's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by a test just before the picker result is delivered; it is static because the
         * provider instance is created by Robolectric.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its URI or projection, gets one row whose single DATA column
            // holds the stored path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void grantStorage() throws Exception {
        // The request layer is kept once per process; each test has a new application (and login).
        setStatic(ServerApi.class, "mServerApi", null);
        // Each test starts with storage granted; the first-post test takes it away again.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    static View byName(Activity activity, String name) {
        // getIdentifier finds the id by its name in the app's package.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * The title is filled only once the post has loaded; the idle after that lets the comments
     * render.
     */
    static ThreadDetailActivity openPost(int groupId, int postId) throws Exception {
        final ThreadDetailActivity detail = start(ThreadDetailActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("threadId", postId));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With an Activity argument this calls the text overload below, not the view
                // search in GroupHost.
                return !text(detail, "tview_thread_detail_t_title").isEmpty();
            }
        });
        idle(500);
        return detail;
    }

    static String read(String path) throws Exception {
        Scanner in = new Scanner(new URL(System.getProperty("renledex.server") + path).openStream(), "UTF-8");
        // The "\A" delimiter makes the whole response a single token; an empty response makes next
        // throw.
        String text = in.useDelimiter("\\A").next();
        in.close();
        return text;
    }

    static String text(Activity activity, String name) {
        return ((TextView) byName(activity, name)).getText().toString();
    }

    @Test
    public void writesPostWithEmojiAndImage() throws Exception {
        login("player02", "123456");
        final ThreadActivity write = start(ThreadActivity.class, new Intent().putExtra("groupId", 1));
        ((EditText) byName(write, "edit_thread_title")).setText("攻城器械怎么造");
        EditText content = (EditText) byName(write, "edit_thread_content");
        content.setText("求教");
        // Gives the content field focus before the emoji panel opens; the check below counts emoji
        // spans in that field.
        content.requestFocus();
        byName(write, "iview_thread_em").performClick();
        idle(400);
        RecyclerView emoji = (RecyclerView) byName(write, "gridview_thread_emojicon");
        emoji.getChildAt(0).performClick();
        assertEquals(1, content.getText().getSpans(0, content.length(), EmojIconSpan.class).length);

        File photo = new File(write.getCacheDir(), "IMG_0001.JPG");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 60 by 40 JPEG is written, so the file can be read as an image once it is picked.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Gallery.path = photo.getAbsolutePath();
        byName(write, "iview_thread_img").performClick();
        // Answers the picker request that the image button started, using a media URI, which
        // Gallery resolves to the file above.
        Shadows.shadowOf(write).receiveResult(nextStarted(write), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        byName(write, "view_thread_send").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.isFinishing();
            }
        });
        Intent next = nextStarted(write);
        assertEquals(ThreadDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("groupId", 0));

        // The post holds the emoji and the uploaded image in place of the local file.
        String page = read("app/v2/html/postdetail?id=" + next.getIntExtra("threadId", 0));
        assertTrue(page.contains("求教"));
        assertTrue(page.contains("/upload/1.jpg"));
        assertFalse(page.contains("IMG_0001"));
        assertTrue(shows(GroupDetailTest.openGroup("1", "三国战友会"), "攻城器械怎么造"));
    }

    @Test
    public void firstPostAsksForStorageAndIsSentOnceGranted() throws Exception {
        login("player02", "123456");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ThreadActivity write = start(ThreadActivity.class, new Intent().putExtra("groupId", 1));
        ((EditText) byName(write, "edit_thread_title")).setText("第一次发帖");
        ((EditText) byName(write, "edit_thread_content")).setText("大家好");
        byName(write, "view_thread_send").performClick();
        // never asked before, so the system is asked, not only told with a toast
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(write).getLastRequestedPermission();
        assertTrue(asked != null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One GRANTED result for each of the two requested permissions; the post is then sent
        // without a second click.
        write.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write.isFinishing();
            }
        });
        assertTrue(shows(GroupDetailTest.openGroup("1", "三国战友会"), "第一次发帖"));
    }

    @Test
    public void readsPostCommentsAndLikes() throws Exception {
        login("player03", "654321");
        final ThreadDetailActivity detail = openPost(1, 2);
        assertEquals("新手开荒阵容推荐", text(detail, "tview_thread_detail_t_title"));
        assertTrue(shows(detail, "吴国阵容也不错"));
        assertTrue(shows(detail, "感谢分享，很实用！"));
        assertEquals("2", text(detail, "tview_thread_detail_praise_num"));

        ((EditText) byName(detail, "edit_thread_detail_comment")).setText("学到了");
        byName(detail, "btn_thread_detail_send").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The post starts with 2 comments, so one more brings the count to 3.
                return "3".equals(text(detail, "tview_thread_detail_comment_num"));
            }
        });
        assertTrue(shows(detail, "学到了"));

        byName(detail, "iview_thread_detail_praise").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(detail, "tview_thread_detail_praise_num"));
            }
        });
        assertTrue(shows(openPost(1, 2), "学到了"));
    }

    @Test
    public void commentCountStaysThePostsTotalBeyondTheFirstPage() throws Exception {
        login("player03", "654321");
        // These 15 comments plus the 2 already on post 2 make 17, more than the first page loads;
        // the count must still show the total, and one more comment makes 18.
        for (int i = 0; i < 15; i++) {
            send("app/v2/post/postcomment", "post_id=2&content=c" + i);
        }
        ThreadDetailActivity detail = openPost(1, 2);
        final TextView count = (TextView) byName(detail, "tview_thread_detail_comment_num");
        assertEquals("17", count.getText().toString());
        ((EditText) byName(detail, "edit_thread_detail_comment")).setText("学到了");
        byName(detail, "btn_thread_detail_send").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "18".equals(count.getText().toString());
            }
        });
    }

    @Test
    public void adminPinsAndDeletesPost() throws Exception {
        login("player01", "123456");
        final ThreadDetailActivity detail = openPost(1, 3);
        byName(detail, "btn_thread_detail_opt").performClick();
        byName(detail, "tview_thread_detail_top_thread").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The unpin option becoming visible shows that the pin took effect.
                return byName(detail, "tview_thread_detail_top_not_thread").getVisibility() == View.VISIBLE;
            }
        });
        byName(detail, "btn_thread_detail_opt").performClick();
        byName(detail, "tview_thread_detail_del_thread").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // Reopening the deleted post must end in the not-found toast.
        start(ThreadDetailActivity.class, new Intent().putExtra("groupId", 1).putExtra("threadId", 3));
        waitForToast("帖子不存在");
    }

    @Test
    public void memberReportsPost() throws Exception {
        login("player03", "654321");
        final ThreadDetailActivity detail = openPost(1, 2);
        byName(detail, "btn_thread_detail_opt").performClick();
        byName(detail, "view_thread_detail_report_thread").performClick();
        // The report reasons load into their own view, which is waited for before a reason is
        // picked.
        waitForText(byName(detail, "view_thread_detail_choice_report_types"), "垃圾广告");
        View reason = near(byName(detail, "listview_thread_detail_report_types"), "垃圾广告",
                detail.getResources().getIdentifier("item_list_report_type_name", "id", detail.getPackageName()));
        // near gives the name view inside the reason's row; the loop climbs to the list's direct
        // child, which handles the click.
        while (!(reason.getParent() instanceof RecyclerView)) {
            reason = (View) reason.getParent();
        }
        reason.performClick();
        waitForToast("成功");
    }
}
