/*
 * Lets the user change their password through three fields: current, new and repeated new. A
 * button click, or done on the last field, checks them in order and sets an inline error on the
 * first empty one. When both new entries match, loading is shown and the current and new passwords
 * go to the presenter. Its result comes back through the anonymous view, which finishes the screen
 * on code 1 and toasts the server message.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 修改密码
 *
 */
public class UserEditPwdActivity extends MvpActivity<UserEditPwdPresenter> {

    private TextView btntext;
    private EditText currentpwdeditText;
    private EditText newpwdeditText;
    private EditText newreconfirmpwdeditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_pwd_activity);
        prepareView();
    }

    private void prepareView(){
        initBackToolbar("修改密码");

        newreconfirmpwdeditText = (EditText) findViewById(R.id.new_reconfirm_pwd_editText);
        // Registered before btntext is assigned, but it only fires on a user action after
        // prepareView has returned, by which time btntext is set.
        newreconfirmpwdeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        newpwdeditText = (EditText) findViewById(R.id.new_pwd_editText);
        currentpwdeditText = (EditText) findViewById(R.id.current_pwd_editText);
        btntext = (TextView) findViewById(R.id.btn_text);

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentpwd = currentpwdeditText.getText().toString().trim();
                // The nested checks stop at the first empty field, so at most one error is set per
                // click; trimming makes whitespace-only input count as empty.
                if(TextUtils.isEmpty(currentpwd)){
                    currentpwdeditText.setError("请输入当前密码");
                }else{
                    String newpwd = newpwdeditText.getText().toString().trim();
                    if(TextUtils.isEmpty(newpwd)){
                        // Only emptiness is tested here; any non-empty trimmed value moves on to
                        // the repeat check.
                        newpwdeditText.setError("请输入不少于6位的新密码");
                    }else{
                      String newreconfirmpwd = newreconfirmpwdeditText.getText().toString().trim();
                        if(TextUtils.isEmpty(newreconfirmpwd)){
                            newreconfirmpwdeditText.setError("请再次输入新密码");
                        }else{
                            // Exact, case-sensitive comparison of the trimmed strings; "abc123"
                            // and "abc123 " match after trim, but "Abc123" and "abc123" do not.
                            if(newreconfirmpwd.equals(newpwd)){
                                // Calls showLoading on the presenter's view, which shows the
                                // circle progress.
                                mvpPresenter.mvpView.showLoading();
                                // The repeat value is sent, which equals newpwd at this point.
                                mvpPresenter.editPwdData(currentpwd, newreconfirmpwd);
                            }else{
                                newreconfirmpwdeditText.setError("再次输入新密码错误");
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    protected UserEditPwdPresenter createPresenter() {
        return new UserEditPwdPresenter(new UserEditPwdView() {
            @Override
            public void editPwdData(BaseModel model) {
                // Clears the progress shown at submit before handling the result.
                dismissCircleProgress();
                if(model != null){
                    // On code 1 the screen closes without setting a result code; the message is
                    // still toasted below.
                    if(model.getCode() == 1){
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            // Ignored; failures arrive through the String variant instead.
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
