/*
 * Opens a share panel in the update package's CustomDialog, inflated from share_dialog, with four
 * platform buttons and a close icon. Each platform button passes its SHARE_MEDIA value and the
 * hosting Activity to UmengConf.share with the remaining arguments null. It then dismisses the
 * dialog and calls the OnClickWithStatist superclass handler, which carries the method's @Statist
 * event and module. The close icon only dismisses.
 */
package com.renledex.browser.game7724.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.UmengConf;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.base.statist.Statist;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog {
    private Activity mContext;

    /**
     * Fully qualified because it is the update package's CustomDialog, not the one in this
     * package.
     */
    private com.renledex.browser.game7724.update.CustomDialog mCustomDialog;

    private ImageView qqBtn, wxBtn, pyBtn,sinaBtn;
    private ImageView mClose;
    /**
     * Stores the Activity; a new dialog is created on each showDialog call.
     */
    public ShareDialog(Activity context){
        mContext = context;
    }

    /**
     * @Description 显示分享对话框
     *
     */
    public void showDialog(){
        mCustomDialog = new com.renledex.browser.game7724.update.CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.share_dialog);
        mCustomDialog.show();
        // initView looks views up in the content view set just above, so it must follow
        // setContentView and show.
        initView(mCustomDialog.getContentView());
    }
    private void initView(View view)
    {
        qqBtn = (ImageView) view.findViewById(R.id.qq_btn);
        qqBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event="QQ分享", module = "SHARE_QQ")
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.QQ,mContext, null, null, null,null);
                mCustomDialog.dismiss();
                // super.onClick runs last, after the share call and dismissal, and every platform
                // button follows this same order.
                super.onClick(v);
            }
        });

        wxBtn = (ImageView) view.findViewById(R.id.wx_btn);
        wxBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event="微信分享", module = "SHARE_WX")
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.WEIXIN,mContext, null, null, null,null);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });

        pyBtn = (ImageView) view.findViewById(R.id.py_btn);
        pyBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event="微信朋友圈分享", module = "SHARE_WXPY")
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.WEIXIN_CIRCLE,mContext, null, null, null,null);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });
        sinaBtn = (ImageView) view.findViewById(R.id.sina_btn);
        sinaBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event="新浪分享", module = "SHARE_SINA")
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.SINA,mContext, null, null, null,null);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });
        mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The close icon skips both the share call and the statistics handler.
                mCustomDialog.dismiss();
            }
        });

    }

}
