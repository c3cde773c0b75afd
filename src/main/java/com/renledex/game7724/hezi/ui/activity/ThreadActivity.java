/*
 * Lets the user write a post with a title and a rich body for the group named by the launching
 * intent, then sends it through ThreadPresenter. The body EditText holds plain text, emoji from a
 * nine-column picker grid, and gallery images. Each image is stored as literal `<img src="path">`
 * text covered by an ImageSpan and by a clickable span that deletes the image when its close
 * corner is tapped. Sending uploads any image files first; uploadImageResult then swaps each local
 * path for its network URL before calling createThreads, while a post with no images goes straight
 * to createThreads. Storage permission gates both sending and image picking, and a granted request
 * resumes the same action.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;
import com.renledex.game7724.hezi.presenter.ThreadPresenter;
import com.renledex.game7724.hezi.ui.mvp.ThreadView;
import com.renledex.game7724.hezi.utils.DensityUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentViewInject(name = "activity_thread")
public class ThreadActivity extends BaseActivity<ThreadPresenter> implements ThreadView {
    private final String TAG = getClass().getSimpleName();
    /**
     * Matches the `<img src="...">` text that onActivityResult inserts, so ImageClickableSpan can
     * find and delete the whole tag after removing its spans.
     */
    private final String REGEX_IMG = "<img* src(.*?)[^>]*?>";
    /**
     * Read from the "groupId" extra in onCreate, defaulting to 0 when absent, and passed to
     * createThreads and to ThreadDetailActivity after a successful post.
     */
    private int groupId = 0;
    /**
     * Permission request codes; onRequestPermissionsResult uses them to decide whether to resume
     * sending or image picking.
     */
    private final int REQUEST_CODE_THREADS_CREATE = 1;
    private final int REQUEST_CODE_CHOICE_IMAGE = 2;

    @ViewInject(name = "btn_thread_cancel", onClickMethod = Methods.ON_CLICK_CANCEL)
    private View btnBack;
    @ViewInject(name = "tview_thread_title")
    private TextView tviewTitle;
    @ViewInject(name = "edit_thread_title")
    private EditText editTitle;
    @ViewInject(name = "edit_thread_content")
    private EditText editContent;
    @ViewInject(name = "view_thread_send", onClickMethod = Methods.ON_CLICK_SEND)
    private View viewSend;
    @ViewInject(name = "tview_thread_send")
    private TextView tviewSend;
    @ViewInject(name = "iview_thread_em", onClickMethod = Methods.ON_CLICK_EM)
    private ImageView iviewEm;
    @ViewInject(name = "iview_thread_img", onClickMethod = Methods.ON_CLICK_IMG)
    private ImageView iviewImg;
    @ViewInject(name = "iview_thread_keyboard", onClickMethod = Methods.ON_CLICK_KEYBOARD)
    private ImageView iviewKeyboard;
    @ViewInject(name = "btn_thread_emojicon_delete",onClickMethod = Methods.ON_CLICK_EM_DELETE)
    private Button btnEmojiconDelete;
    @ViewInject(name = "gridview_thread_emojicon")
    private RecyclerView gridViewEmojicon;

    /**
     * Copy of People.DATA that backs the emoji grid; item clicks index into it by adapter
     * position.
     */
    private List<EmojIcon> emojIcons;
    /**
     * Close-button bitmap decoded in onCreate and recycled in onDestroy. getDrawableWh reserves
     * half its width, imageGetter draws it onto each image, and ImageClickableSpan uses twice its
     * width as the tap zone for removing an image.
     */
    private Bitmap closeBtm;

    private static class Methods {
        public static final String ON_CLICK_CANCEL = "cancelOnClick";
        public static final String ON_CLICK_SEND = "sendOnClick";
        public static final String ON_CLICK_EM = "emOnClick";
        public static final String ON_CLICK_KEYBOARD = "KeyboardOnClick";
        public static final String ON_CLICK_IMG = "imgOnClick";
        public static final String ON_CLICK_EM_DELETE = "delEmOnClick";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId =  getIntent().getIntExtra("groupId", 0);
        // closeBtm must exist before any image is picked, since getDrawableWh and imageGetter read
        // its width and pixels.
        closeBtm = BitmapFactory.decodeResource(getResources(), getResId("hezhi_btn_close"));
        // The touch listener records the finger-up position for ImageClickableSpan and drops focus
        // on vertical drags.
        editContent.setOnTouchListener(onTouchListener);
        // Losing focus, including through the drag check in onTouchListener, closes the emoji
        // panel.
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideEmojiconView();
                }
            }
        });
        //设置后，才能响应ClickableSpan
        editContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping or focusing the title closes the emoji panel, because emoji only go into the
        // body.
        editTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiconView();
            }
        });
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideEmojiconView();
                }
            }
        });
        emojIcons = new ArrayList<EmojIcon>();
        for (EmojIcon item : People.DATA) {
            emojIcons.add(item);
        }
        EmojIconAdapter emojIconAdapter = new EmojIconAdapter(this, emojIcons);
        emojIconAdapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                EmojIcon item = emojIcons.get(position);
                String resName = EmojIconUtil.getResName(item.getKey());
                if(resName.isEmpty()){
                    editContent.append(item.getEmoji());
                }
                else{
                    EmojIconSpan emojIconSpan = new EmojIconSpan(ThreadActivity.this, item.getEmoji(),getResId(resName), DensityUtil.dip2px(ThreadActivity.this, 30), 0);
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getEmoji());
                    builder.setSpan(emojIconSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editContent.append(builder);
                }

            }
        });
        gridViewEmojicon.setAdapter(emojIconAdapter);
        gridViewEmojicon.setLayoutManager(new GridLayoutManager(this, 9));
    }
    @Override
    protected ThreadPresenter createPresenter() {
        return new ThreadPresenter(this, this);
    }

    @MethodInject(method = Methods.ON_CLICK_SEND)
    private void sendOnClick(View view) {
        // A blank or whitespace-only title stops the send with a message, before any permission
        // check or upload.
        if (editTitle.getText() == null || editTitle.getText().toString().trim().length() == 0) {
            showMsg("请填写标题");
            return;
        }
        // When checkStoragePermissions returns false, sending resumes from
        // onRequestPermissionsResult under REQUEST_CODE_THREADS_CREATE.
        if (checkStoragePermissions(REQUEST_CODE_THREADS_CREATE, "存储卡读写权限被禁用，请在权限管理修改")) {
            createThread0();
        }
    }
    @MethodInject(method = Methods.ON_CLICK_CANCEL)
    private void cancelOnClick(View view) {
        back();
    }
    @MethodInject(method = Methods.ON_CLICK_EM)
    private void insertEmOnClick(View view) {
        // Reacts only while the title lacks focus. The keyboard is hidden first and the panel is
        // shown 200 ms later through the base class handler, so the panel appears after the
        // keyboard is gone rather than while it is still closing.
        if (!editTitle.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmojiconView();
                }
            }, 200);
        }

    }
    @MethodInject(method = Methods.ON_CLICK_KEYBOARD)
    private void keyboardOnClick(View view){
        // Reverses showEmojiconView and forces the soft keyboard onto the body field.
        hideEmojiconView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editContent, InputMethodManager.SHOW_FORCED);
    }

    @MethodInject(method = Methods.ON_CLICK_IMG)
    private void insertImgOnClick(View view) {
        if (checkStoragePermissions(REQUEST_CODE_CHOICE_IMAGE, "存储卡读写权限被禁用，请在权限管理修改")) {
            toChoiceImage();
        }

    }
    @MethodInject(method = Methods.ON_CLICK_EM_DELETE)
    private void delEmOnClick(View view){

        // Sends a synthetic delete key press and release to the body field, so it deletes the way
        // a real backspace would, including the text under an emoji span.
        int keyCode = KeyEvent.KEYCODE_DEL;
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        editContent.onKeyDown(keyCode, keyEventDown);
        editContent.onKeyUp(keyCode, keyEventUp);
    }
    private void  toChoiceImage(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");//相片类型
        // The pick request code is 2 * 50000 + 1 = 100001, which differs from the permission codes
        // 1 and 2; onActivityResult compares against the same expression.
        startActivityForResult(intent, REQUEST_CODE_CHOICE_IMAGE * 50000 + 1);
    }
    private void createThread0() {
       List<String> imgs = new ArrayList<String>();
        // Each ImageSpan's source is the file path set in onActivityResult, so this list holds the
        // local files to upload; with none, the body is sent at once with newlines converted to
        // `<br/>`.
        ImageSpan[] imagespans = editContent.getText().getSpans(0, editContent.getText().length(), ImageSpan.class);
        for (ImageSpan span : imagespans) {
            imgs.add(span.getSource());
            printInfo(span.getSource());
        }
        if(imgs.size() > 0){
            // The outcome comes back through uploadImageResult, which finishes the send.
            mPresenter.uploadImage(imgs);
        }
        else{
            mPresenter.createThreads(groupId, editTitle.getText().toString(), editContent.getText().toString().replaceAll("\\n", "<br/>"));
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides; an empty array, as happens when a request is
        // cancelled, counts as denied.
        boolean isGetPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_CODE_THREADS_CREATE:
                if (isGetPermission)
                    createThread0();
                break;
            case REQUEST_CODE_CHOICE_IMAGE:
                if (isGetPermission)
                    toChoiceImage();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Back first closes an open emoji panel; only a press made while the grid is gone finishes the
     * activity.
     */
    private void back() {
        if (gridViewEmojicon.getVisibility() != View.GONE) {
            hideEmojiconView();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On finger-down, a touch that isShouldHideView reports as outside the grid closes the
        // grid, and one outside both fields hides the keyboard; the event then gets the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideView(gridViewEmojicon, ev)) {
                hideEmojiconView();
            }
            if (isShouldHideView(editTitle, ev) && isShouldHideView(editContent, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // A non-down event that no view in the window consumed goes to the activity's own
        // onTouchEvent.
        return onTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        // These lifecycle overrides only delegate and log through printInfo.
        super.onPause();
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        // After this runs closeBtm is null, so imageGetter and getDrawableWh must not run after
        // onDestroy.
        if(closeBtm != null && !closeBtm.isRecycled()){
            closeBtm.recycle();
        }
        closeBtm = null;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printInfo("onNewIntent");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returned an intent is handled; other results are ignored.
        if (requestCode == REQUEST_CODE_CHOICE_IMAGE * 50000 + 1 && resultCode == Activity.RESULT_OK && null != data) {
            Cursor cursor = null;
            try {
                Uri selectedImage = data.getData();
                // The MediaStore DATA column gives the file path. The path feeds the existence
                // check and becomes both the img tag text and the span source.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                // Closed here on the normal path; the finally block closes it only if an exception
                // left it open.
                cursor.close();
                printInfo(new File(picturePath).exists() + " " + picturePath);
                if (!new File(picturePath).exists()) {
                    showMsg("文件不存在");
                    return;
                }
                // The literal tag text stays in the body so that toString() carries the path for
                // upload and URL substitution, while the ImageSpan draws the picture over it. Both
                // spans cover the whole tag.
                String image = "<img src=\"" + picturePath + "\">";
                SpannableString imgss = new SpannableString(image);

                ImageClickableSpan clickableSpan = new ImageClickableSpan(picturePath);
                ImageSpan imageSpan = new ImageSpan(imageGetter.getDrawable(picturePath), picturePath);


                imgss.setSpan(imageSpan, 0, imgss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgss.setSpan(clickableSpan, 0, imgss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The tag goes in at the cursor. A negative cursor, or one at or past the end,
                // appends instead, which is the same position for a cursor at the end.
                int index = editContent.getSelectionStart();
                Editable edit_text = editContent.getEditableText();
                if (index < 0 || index >= edit_text.length()) {
                    editContent.append(imgss);
                } else {
                    editContent.getText().insert(index, imgss);
                }
                // Logs the spans now in the body; this has no effect on the text.
                Object[] objs = editContent.getText().getSpans(0, editContent.length(), Object.class);
                printInfo(objs.length + "");
                for (Object obj : objs) {
                    printInfo(obj.getClass().getSimpleName());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showMsg("图片读取失败");
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

        }
    }

    /**
     * The file is decoded at a reduced sample size, scaled to the size from getDrawableWh, and then
     * has closeBtm drawn onto it.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Example: getDrawableWh returns 990x742 for a 2000x1500 photo. The loop doubles
            // sample while half the decoded size still covers the target: 2000/2=1000>=990 and
            // 750>=742 gives sample 2, then 2000/4=500<990 stops. So a 1000x750 bitmap is decoded
            // and scaled to 990x742. If either target side is not positive, the loop never runs
            // and sample stays 1.
            int[] wh = getDrawableWh(source);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, opts);
            int sample = 1;
            while (wh[0] > 0 && wh[1] > 0 && opts.outWidth / (sample * 2) >= wh[0] && opts.outHeight / (sample * 2) >= wh[1]) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
            bitmap = Bitmap.createScaledBitmap(bitmap, wh[0], wh[1], false);
            bitmap = ImageUtil.putCloseBitmapToUp(bitmap, closeBtm);

            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // The bounds equal the bitmap's own size, so the ImageSpan lays it out unscaled;
            // ImageClickableSpan measures the close zone from this same intrinsic width.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Returns the display width and height for an image file. The image keeps its own size unless
     * it is wider than the body's text area minus half the close bitmap's width; then the width is
     * clamped to that limit and the height is scaled by the same ratio. Example: body 1080 wide
     * with 30 padding on each side and a 60-wide close bitmap gives maxWidth 990. A 2000x1500
     * image then gets scale 2000/990 ≈ 2.02 and height (int)(1500/2.02) = 742.
     */
    private int[] getDrawableWh(String source){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inJustDecodeBounds = false;
        int nWidth = options.outWidth;
        int nHeight = options.outHeight;    //原始宽高


        int maxWidth = editContent.getWidth() - editContent.getPaddingLeft() - editContent.getPaddingRight() - closeBtm.getWidth() / 2;

        if (options.outWidth > maxWidth) {  //需要压缩
            nWidth = maxWidth;    //计算压缩图宽高
            float scale = options.outWidth * 1f / nWidth;   //比例
            nHeight = (int) (options.outHeight / scale);
        }

        int[] wh = new int[2];
        wh[0] = nWidth;
        wh[1] = nHeight;
        return wh;
    }

    /**
     * Removes an image from the body when its close corner is tapped. LinkMovementMethod fires
     * this on finger-up, after onTouchListener has stored upClickX, because a view's touch
     * listener runs before the view's own touch handling and this listener returns false.
     */
    private class ImageClickableSpan extends ClickableSpan {
        private String source;

        public ImageClickableSpan(String source) {
            // A null path becomes an empty string, so the equals check in onClick always has a
            // receiver.
            this.source = source == null ? "" : source;
        }

        @Override
        public void onClick(View widget) {
            hideEmojiconView();
            Spanned s = editContent.getText();
            // Only the first ImageSpan with this path is examined, since the outer break ends the
            // loop whether or not the tap qualified.
            ImageSpan[] imagespans = s.getSpans(0, s.length(), ImageSpan.class);
            int selectStart = editContent.getSelectionStart();
            for (ImageSpan span : imagespans) {
                if (!source.equals(span.getSource())) {
                    continue;
                }
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                if (selectStart >= start && selectStart <= end) {
                    // The tap zone runs leftward from the drawable's right edge by twice the close
                    // bitmap's width, measured from the field's left padding, as for an image
                    // drawn at the start of its line. Example: padding 30, image 990 wide and
                    // close bitmap 60 give x from 900 to 1020.
                    int left = editContent.getPaddingLeft() + span.getDrawable().getIntrinsicWidth();
                    left = left - closeBtm.getWidth() * 2;
                    if (upClickX >= left && upClickX <= editContent.getPaddingLeft() + span.getDrawable().getIntrinsicWidth()) {

                        // Both spans are removed first. Then each img tag whose text contains this
                        // path is found in the plain text and deleted at its first occurrence, so
                        // the tag does not remain behind as visible characters.
                        editContent.getText().removeSpan(span);
                        editContent.getText().removeSpan(this);
                        //匹配替换
                        Pattern p = Pattern.compile(REGEX_IMG);
                        Matcher m = p.matcher(editContent.getText().toString());
                        while (m.find()) {
                            String g = m.group();
                            if (g.indexOf(span.getSource()) > -1) {
                                int st = editContent.getText().toString().indexOf(g);
                                if (st > -1) {
                                    editContent.getText().delete(st, g.length() + st);
                                }
                            }
                        }

                        break;
                    }
                }
                break;

            }
        }
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    @Override
    public void uploadImageResult(int uploadNum, List<ImageTextUploadFile> uploadSeccussList) {
        // If the upload count does not match the success count, the send stops with a retry
        // message, so no post is created with local paths left in it.
        if(uploadNum != uploadSeccussList.size()){
            showMsg("请重新上传");
        }
        else {
            // Builds the body from the editor text with newlines as `<br/>`, as the no-image path
            // does. Each occurrence of every local path is replaced by its network URL, so every
            // `<img src>` tag points at the uploaded file.
            String content = editContent.getText().toString().replaceAll("\\n", "<br/>");
            for(ImageTextUploadFile item: uploadSeccussList){
                while (content != null && content.indexOf(item.getLocalUrl()) > -1){
                    content = content.replace(item.getLocalUrl(), item.getNetworkUrl());
                }
            }
            mPresenter.createThreads(groupId, editTitle.getText().toString(),content);
        }

    }

    @Override
    public void createThreadsResult(CreateThreadResult result) {
        // On success, opens ThreadDetailActivity for the new post and finishes this screen, so
        // back does not return to the submitted draft.
        if (result.isSeccuss()) {
            Intent intent = new Intent(this, ThreadDetailActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("threadId", result.getPostId());
            startActivity(intent);
            finish();
        } else {
            showMsg(result.getMsg());
        }
    }

    /**
     * back() and the ACTION_DOWN check in dispatchTouchEvent read the grid's visibility; the
     * keyboard and emoji icons swap so that only one of them shows.
     */
    private void showEmojiconView() {
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        btnEmojiconDelete.setVisibility(View.VISIBLE);
        gridViewEmojicon.setVisibility(View.VISIBLE);
    }

    private void hideEmojiconView() {
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        btnEmojiconDelete.setVisibility(View.GONE);
        gridViewEmojicon.setVisibility(View.GONE);
    }
    /**
     * Written by onTouchListener: upClickX is the last finger-up x in the body field, read by
     * ImageClickableSpan, and oldY is the finger-down y used for drag detection.
     */
    private float upClickX,upClickY,oldY;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()){
                // Finger-down focuses the body. A move of more than 20 pixels vertically from that
                // point clears focus, which closes the emoji panel through the focus listener.
                case MotionEvent.ACTION_DOWN:
                    oldY = event.getY();
                    editContent.requestFocus();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newY = event.getY();
                    if (Math.abs(oldY - newY) > 20){
                        editContent.clearFocus();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upClickX = event.getX();
                    upClickY = event.getY();
                    break;

            }
            // Returning false lets the EditText still handle every event, so typing, cursor
            // placement and span clicks keep working.
            return false;
        }
    };
}
