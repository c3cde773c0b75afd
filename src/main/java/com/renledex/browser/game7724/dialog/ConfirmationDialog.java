/*
 * Shows a confirmation prompt inside a CustomDialog whose body is inflated from the
 * confirmation_dialog layout and displays the message passed to the constructor. Either show
 * method builds a fresh dialog, shows it, then wires the views. The confirm and cancel buttons
 * dismiss the dialog before invoking the matching callback method, while the close icon only
 * dismisses it.
 */
package com.renledex.browser.game7724.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;

/**
 * 自定义对话框
 */
public class ConfirmationDialog implements View.OnClickListener {
    private Context mContext;
    private CustomDialog mCustomDialog;

    private Button cancel__btn, confirmation_btn;
    private ImageView mClose;
    private ConfirmationDialogCallback callback;
    private TextView content;
    private String contentValue;
    /**
     * Only stores its arguments; no views exist until showDialog or showDialogWithoutCancelBtn
     * runs.
     */
    public ConfirmationDialog(Context context,ConfirmationDialogCallback callback,String Content) {
        mContext = context;
        this.callback=callback;
        this.contentValue=Content;
    }

    /**
     * @Description 显示提示对话框
     */
    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.confirmation_dialog);
        mCustomDialog.show();
        // Views are looked up on the content view that setContentView added, so initView must
        // follow setContentView.
        initView(mCustomDialog.getContentView());
    }
    public void showDialogWithoutCancelBtn() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.confirmation_dialog);
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
        // Must come after initView, because cancel__btn is null until initView assigns it.
        setCancelBtnVisible(false);
    }

    private void initView(View view) {
        cancel__btn = (Button) view.findViewById(R.id.cancel__btn);
        cancel__btn.setOnClickListener(this);
        confirmation_btn = (Button) view.findViewById(R.id.confirmation_btn);
        confirmation_btn.setOnClickListener(this);
        mClose = (ImageView) view.findViewById(R.id.close);
        // Closing through the icon invokes neither callback method.
        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCustomDialog.dismiss();
            }
        });
        content = (TextView) view.findViewById(R.id.content_value);
        content.setText(contentValue);
    } public void setCancelBtnVisible(boolean isVisible) {
        if(isVisible){
            cancel__btn.setVisibility(View.VISIBLE);
        }else {
            cancel__btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmation_btn:
                // Dismissing first means each callback runs with the dialog already closed.
                mCustomDialog.dismiss();
                callback.onSureClick();
                break;
            case R.id.cancel__btn:
                mCustomDialog.dismiss();
                callback.cancelClick();
                break;


            default:
                break;
        }
    }

}
