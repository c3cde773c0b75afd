/*
 * Collects a real name and an identity number, checks both locally, and passes them to the
 * presenter for real-name certification. The click handler validates the input, shows the progress
 * indicator and starts the request. The view callback built in createPresenter handles the reply.
 * A reply with code 1 hides the input panel and shows the confirmation panel, whose button closes
 * the screen.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.certificateModel;
import com.renledex.browser.newfram.utils.IDCard;

public class UserCertificationActivity extends MvpActivity<UserCertificationPresenter> {

    private EditText current_name_editText,new_num_editText;
    /**
     * The first panel holds the input form and the second the confirmation; only a successful
     * reply swaps them.
     */
    private LinearLayout ll_conten,ll_conten_ok;
    private TextView btntext,btn_text_ok;
    private TextView text_copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("实名认证");

        current_name_editText = (EditText) findViewById(R.id.current_name_editText);
        new_num_editText = (EditText) findViewById(R.id.new_num_editText);

        text_copy=(TextView)findViewById(R.id.text_copy);
        text_copy.setTextIsSelectable(true);

        btntext = (TextView) findViewById(R.id.btn_text);
        btn_text_ok=(TextView)findViewById(R.id.btn_text_ok);

        ll_conten = (LinearLayout) findViewById(R.id.ll_conten);
        ll_conten_ok=(LinearLayout)findViewById(R.id.ll_conten_ok);

        // Only the ten digits and an uppercase X can be typed, so a lowercase x is rejected; the
        // phone input class asks for a numeric-style keypad.
        new_num_editText.setKeyListener(new NumberKeyListener(){
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1','2','3','4','5','6','7','8','9','0','X'};
                return numberChars;
            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name=current_name_editText.getText().toString().trim();
                String idcard=new_num_editText.getText().toString().trim();

                // The checks run in order and stop at the first failure, so if both fields are
                // empty only the name field shows an error.
                if(TextUtils.isEmpty(name)) {
                    current_name_editText.setError("请输入您的真实姓名，如张三");
                }else if(TextUtils.isEmpty(idcard)){
                    new_num_editText.setError("请输入您的16或18位身份证号码");
                }else if(!IDCard.isLegalId(idcard)){
                    toastShow("输入的身份证号不合法，请重新输入！");
                }else{
                    // The progress indicator is shown before the request. The view's
                    // realNameAuthData callback, or hideLoading after a failure, dismisses it.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.realNameAuthData(name,idcard);
                }

            }
        });
    }

    @Override
    protected UserCertificationPresenter createPresenter() {
        return new UserCertificationPresenter(new UserCertificationView() {
            @Override
            public void realNameAuthData(certificateModel mData) {
                // The indicator is dismissed before the null check, so it also closes when the
                // reply body is null.
                dismissCircleProgress();
                if (mData != null) {

                    // Only code 1 swaps the panels; any other code leaves the form visible so the
                    // user can try again.
                    if(mData.getCode()==1){
                        ll_conten.setVisibility(View.GONE);
                        ll_conten_ok.setVisibility(View.VISIBLE);

                        // The close listener is attached only after a successful reply, because
                        // the confirmation panel is hidden before then.
                        btn_text_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }

                    // The server message is shown for both success and rejection.
                    toastShow(mData.getMsg());
                }

            }

            // The presenter reports failures only through the String variant, so this integer-code
            // variant does nothing here.
            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String Msg) {
                toastShow(Msg);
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
