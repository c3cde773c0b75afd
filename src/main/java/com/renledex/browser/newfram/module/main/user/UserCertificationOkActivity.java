/*
 * Shows the real-name record already stored for the user. It requests the record when the screen
 * opens and fills the name and number fields from the first entry returned. If the list is null or
 * empty, or the request fails, it shows the no-results view. Tapping that view builds a fresh
 * presenter and retries after a 200 ms delay.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class UserCertificationOkActivity extends MvpActivity<UserCertificationOkPresenter> {

    private TextView current_name_editText,new_num_editText,btntext;
    private ComNoRestultsView comNoResultsView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_ok_activity);
        prepareView();

        // The indicator shown here is cleared in getRealNameInfo or getDataFail, because this
        // presenter's onCompleted does nothing.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRealNameInfo();
    }

    private void prepareView() {
        initBackToolbar("实名认证");

        current_name_editText = (TextView) findViewById(R.id.current_name_editText);
        new_num_editText = (TextView) findViewById(R.id.new_num_editText);
        btntext = (TextView) findViewById(R.id.btn_text);

        btntext.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                finish();
            }
        });

        comNoResultsView=(ComNoRestultsView)findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter is created before each retry, so the delayed request below runs
                // through it.
                mvpPresenter = createPresenter();
                // The retry is posted on the view with a 200 ms delay rather than run at once.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getRealNameInfo();
                    }
                }, 200);

            }
        });

    }

    @Override
    protected UserCertificationOkPresenter createPresenter() {
        return new UserCertificationOkPresenter(new UserCertificationOkView() {
            @Override
            public void getRealNameInfo(RealNameInfoModel mData) {
                hideLoading();
                // A null model, null data or an empty list all count as no record. Only the entry
                // at index 0 is displayed.
                if(mData!=null && mData.getData()!=null && !mData.getData().isEmpty()){
                    current_name_editText.setText(mData.getData().get(0).getName());
                    new_num_editText.setText(mData.getData().get(0).getIdcard());
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String Msg) {
                toastShow(Msg);
                hideLoading();
                // A failed request also shows the no-results view, so the user can tap it to
                // retry.
                comNoResultsView.setVisibility(View.VISIBLE);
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
