/*
 * Creates a tribal group through its screens: logo and background photos through the gallery and
 * crop intents, the intro screen, the name, then binding a game. It ends by checking that the
 * profile's edit intent carries what was entered. Results of started screens are fed back by hand
 * with receiveResult, so each screen is started from the intent it was sent. A second test checks
 * the intro editor's 30-character limit.
 */
package com.renledex.browser.tribal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.home.HomeTest;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateTribalGroupNameActivity;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.TribalGroupGameTypeActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreateGroupTest extends GroupHost {

    /** Answers the gallery with a photo file, then the crop screen with the cropped picture. */
    static void pickPhoto(Activity activity, View button) throws Exception {
        // The click starts the gallery pick, and its intent is the next started one, answered
        // below.
        button.performClick();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // A 40 by 40 bitmap written as JPEG gives the gallery answer a real file to point at.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Shadows.shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The crop intent starts only after the gallery result, so it is read after receiveResult.
        Intent crop = nextStarted(activity);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped picture comes back as a bitmap in the data extra.
        Shadows.shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    @Test
    public void createsGroupWithImagesAndBindsGame() throws Exception {
        login("player03", "654321");
        CreateMyTribalGroupActivity create = start(CreateMyTribalGroupActivity.class);
        pickPhoto(create, create.findViewById(R.id.logo_img));
        // Logo first, then background: the two uploads become 1.jpg and 2.jpg in that order, as
        // the last checks expect.
        pickPhoto(create, create.findViewById(R.id.top_bg_img));

        create.findViewById(R.id.create_tribal_group_intro_ll).performClick();
        Intent introIntent = nextStarted(create);
        CreateTribalGroupNameActivity intro = start(CreateTribalGroupNameActivity.class, introIntent);
        ((EditText) intro.findViewById(R.id.editText)).setText("仙侠玩家聚集地");
        intro.findViewById(R.id.btn_text).performClick();
        // The intro screen's result intent is handed to the create screen by hand.
        Shadows.shadowOf(create).receiveResult(introIntent, Activity.RESULT_OK, Shadows.shadowOf(intro).getResultIntent());
        assertTrue(shows(create, "仙侠玩家聚集地"));

        ((EditText) create.findViewById(R.id.editText)).setText("西行路上");
        create.findViewById(R.id.btn_text).performClick();
        waitForToast("创建部落成功！");
        Intent bind = nextStarted(create);
        assertEquals(TribalGroupGameTypeActivity.class.getName(), bind.getComponent().getClassName());
        // The group name typed above comes along as comeFromType.
        assertEquals("西行路上", bind.getStringExtra("comeFromType"));

        TribalGroupGameTypeActivity type = start(TribalGroupGameTypeActivity.class, bind);
        View root = type.getWindow().getDecorView();
        waitForText(root, "梦幻西行");
        assertTrue(shows(type, "跳过"));
        // The first page's load-more settles before the pull: both share the page counter.
        idle(1000);
        letAnswersArrive();
        // A pull asks for the shown category again.
        HomeTest.pull(type.findViewById(R.id.ptrrv));
        idle(1000);
        letAnswersArrive();
        // The texts are printed on failure; after the refresh the game must still be listed, with
        // no empty-state text.
        assertTrue(texts(type).toString(), shows(type, "梦幻西行") && !shows(type, "暂无数据"));
        // The bind button in the row that shows the game.
        near(root, "梦幻西行", R.id.btn_text).performClick();
        waitForToast("绑定成功！");
        Intent detail = nextStarted(type);
        assertEquals(TribalGroupDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The profile shows the intro; its edit button hands on the game and the uploaded images.
        TribalGroupIntroActivity profile = GroupProfileTest.openProfile(detail.getStringExtra("group_id"));
        assertTrue(shows(profile, "仙侠玩家聚集地"));
        profile.findViewById(R.id.edit_tribal_group_intro_ll).performClick();
        Intent edit = nextStarted(profile);
        assertEquals("梦幻西行", edit.getStringExtra("game_name"));
        assertTrue(edit.getStringExtra("group_icon").endsWith("/upload/1.jpg"));
        assertTrue(edit.getStringExtra("group_bgimg").endsWith("/upload/2.jpg"));
    }

    @Test
    public void introStopsAtThirtyCharacters() throws Exception {
        // An empty group_intro starts the editor blank.
        CreateTribalGroupNameActivity intro = start(CreateTribalGroupNameActivity.class, new Intent().putExtra("group_intro", ""));
        EditText text = (EditText) intro.findViewById(R.id.editText);
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        text.setSelection(30);
        // Thirty characters with the cursor at the end, then append adds a thirty-first.
        text.append("多");
        // The thirty-first is dropped: the text stays at 30, the counter shows 0 left and the
        // cursor stays at 30.
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", text.getText().toString());
        assertTrue(shows(intro, "还可以输入0个字"));
        assertEquals(30, text.getSelectionStart());
    }
}
