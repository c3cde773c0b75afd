/*
 * Lets the current user change their nickname. The field is pre-filled with the stored nickname, a
 * clear icon shows only while the field has text, and the soft keyboard opens shortly after setup.
 * The button or the keyboard's done action trims the input and toasts a prompt if it is empty;
 * otherwise it shows progress and passes the current user's uid and the nickname to the presenter.
 * The result comes back through the anonymous view in createPresenter, which stores the nickname
 * on success and toasts the server message.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 编辑昵称
 *
 */
public class UserEditNicknameActivity extends MvpActivity<UserEditNicknamePresenter> {

    private TextView btntext;
    private AutoCompleteTextView editText;
    private ImageView imDelete;
    /**
     * Set by the submit click before the request goes out; the success callback reads this field
     * rather than the edit text, so it saves exactly what was sent.
     */
    String nickname;   //昵称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_nickname_activity);
        prepareView();
    }

    private void prepareView(){
        initBackToolbar("修改昵称");

        btntext = (TextView) findViewById(R.id.btn_text);
        imDelete = (ImageView) findViewById(R.id.im_delete);
        editText = (AutoCompleteTextView) findViewById(R.id.editText);

        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Starts hidden; the watcher only reacts to changes, and the pre-fill setText below fires
        // it, so a stored nickname makes the icon visible.
        imDelete.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length, so whitespace-only text still
                // shows the clear icon.
                if(!TextUtils.isEmpty(s)){
                    imDelete.setVisibility(View.VISIBLE);
                }else{
                    imDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = editText.getText().toString().trim();
                // Trimming first means whitespace-only input counts as empty and is rejected with
                // a toast.
                if(TextUtils.isEmpty(nickname)){
                    toastShow("请输入昵称");
                }else{
                   IUser userLoginModel = UserInfo.getCurrentUser();
                    // With no current user the click does nothing: no toast, no progress and no
                    // request.
                    if(userLoginModel !=null){
                        showCircleProgress();
                        mvpPresenter.editNicknameData(userLoginModel.getUid(),nickname);
                    }
                }
            }
        });

        // 设置初始值
        IUser userLoginModel = UserInfo.getCurrentUser();
        if(userLoginModel != null && !TextUtils.isEmpty(userLoginModel.getNickname())){
            editText.setText(userLoginModel.getNickname());
            int textLength;
            // The cursor goes to min(length, 9), which always stays inside the text; a
            // 12-character nickname puts it at 9, and a 5-character one puts it at the end.
            if(userLoginModel.getNickname().length() >= 9){
                textLength = 9;
            }else{
                textLength = userLoginModel.getNickname().length();
            }
            editText.setSelection(textLength);
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard reuses the button's click, so both paths run the same
                // validation and request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // Posted on the button's queue to open the keyboard 200 ms later, not synchronously during
        // setup.
        this.btntext.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mActivity, editText);
            }
        }, 200);
    }

    @Override
    protected UserEditNicknamePresenter createPresenter() {
        return new UserEditNicknamePresenter(new UserEditNicknameView() {
            @Override
            public void editNicknameData(BaseModel model) {
                // Ends the progress shown at submit; the presenter's onCompleted also calls
                // hideLoading afterwards.
                dismissCircleProgress();
                if(model != null){
                    // Code 1 is handled as success: the new nickname is written into the current
                    // user, passed to UserInfo.makeFinalUser, and RESULT_OK is returned to the
                    // caller.
                    if(model.getCode() == 1){
                      IUser userLoginModel = UserInfo.getCurrentUser();
                        userLoginModel.setNickname(nickname);
                     UserInfo.makeFinalUser(userLoginModel);
                        setResult(RESULT_OK);
                        finish();
                    }
                    // Runs for any non-null model, so the server message is toasted on success as
                    // well (finish() does not stop this method) and on other codes.
                    toastShow(model.getMsg());
                }
            }

            // The int variant is ignored; the presenter only reports failures through the String
            // variant.
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
