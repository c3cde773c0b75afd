/*
 * Shows a confirmation dialog for one download, lets the user edit the file name, and on confirm
 * queues the download through DownloadUtils into HttpConstants.DOWNLOAD_PATH. Callers fill the
 * URL, name, type, size, channel, image and ids through the setters, then call showDialog, which
 * builds the dialog and copies those fields into its views. The class is passed as the click
 * listener and text watcher for the dialog's views, and downloadInfoCallBack hears either sure or
 * cancel when the dialog closes.
 */
package com.renledex.browser.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.module.download.downloadbox.DownloadListActivity;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeDownload extends BaseSherlockItem {
	
	public interface OnHomeDownAction {
		void showDownloadBtn(boolean show);
	}
	
    private TextView mTypeView;
    private TextView mSizeView;
    private TextView mGamechannel; // 游戏渠道

    private EditText mNameView;

    private String mTypeText;
    private String mSizeText;
    private String mChannelText; // 游戏渠道

    private String mDownloadUrl;
    private String mImgUrl;
    private String mAppName;
	private int mVersionId;
	private String mGameId;
    /**
     * When true, the default, confirming also opens DownloadListActivity; setGotoDownLoad turns
     * that off.
     */
    private boolean isGotoDownLoad = true;
    
    /**
     * Created anew on every showDialog call; onClick dismisses whichever dialog was created last.
     */
    private CustomDialog mCustomDialog;
    private Context mContext;

    private DownloadInfoCallBack downloadInfoCallBack;

    public void setGotoDownLoad(boolean isGotoDownLoad) {
        this.isGotoDownLoad = isGotoDownLoad;
    }

    public HomeDownload(Context ctx, DownloadInfoCallBack downloadInfoCallBack) {
        mContext = ctx;
        this.downloadInfoCallBack = downloadInfoCallBack;
    }

    /**
     * Must follow the setters, since the fields are copied into the views only once, in initView.
     * The dismiss listener is attached after show(), so any later dismissal, including the close
     * and cancel buttons, reports clickOnCancel unless onClick removes it first.
     */
    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.home_download);
        mCustomDialog.show();

        mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                downloadInfoCallBack.clickOnCancel();
            }
        });
        initView(mCustomDialog.getContentView());
    }

    @Override
    protected void initView(View view) {
        mNameView = (EditText) view.findViewById(R.id.home_download_name);
        mTypeView = (TextView) view.findViewById(R.id.home_download_type);
        mSizeView = (TextView) view.findViewById(R.id.home_download_size);
        mGamechannel = (TextView) view.findViewById(R.id.home_gamechannel); // 游戏渠道

        // The watcher is attached before setText(mAppName) below, so that call already runs
        // afterTextChanged: if a file with the suggested name exists, the dialog opens with a
        // toast and red name text.
        mNameView.addTextChangedListener(this);

        // Hiding leaves the view's text unset here, yet onClick and afterTextChanged still append
        // that text to the file name. The type is set before the name so afterTextChanged sees it.
        if (TextUtils.isEmpty(mTypeText) || mTypeText.equals("*/*")) {
            mTypeView.setVisibility(View.GONE);
        } else {
            mTypeView.setText(mTypeText);
            mTypeView.setVisibility(View.VISIBLE);
        }
        mNameView.setText(mAppName);
        mNameView.setSelectAllOnFocus(true);

        mSizeView.setText(mSizeText);
        
        mGamechannel.setText(mChannelText);  // 游戏渠道

        view.findViewById(R.id.home_download_close).setOnClickListener(this);
        view.findViewById(R.id.home_download_cancle).setOnClickListener(this);
        view.findViewById(R.id.home_download_sure).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_download_sure:

            // The name typed in the dialog, which starts as mAppName, is the file name once its
            // colons are removed.
            String name = mNameView.getText().toString().trim().replace(":", "");
            // The type text is appended straight after the name, so it must carry any leading dot;
            // for name "game" and type ".apk" the file checked is game.apk in DOWNLOAD_PATH.
            String tpye = mTypeView.getText().toString().trim();
            String path = HttpConstants.DOWNLOAD_PATH;
            File exitFile = new File(path + "/" + name + tpye);
            // On a clash the 14-digit yyyyMMddHHmmss stamp goes between name and type, so "game"
            // plus ".apk" becomes "game", then the stamp, then ".apk".
            if (exitFile.exists()) {
                CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
                String LgTime = sdformat.format(curDate);
                name += LgTime;
            }

            // The saved file name is the edited, possibly stamped name plus type, while mAppName
            // is passed unchanged as a separate argument along with the image URL and ids.
            DownloadUtils.download(mContext, mDownloadUrl,
                    HttpConstants.DOWNLOAD_PATH, name + tpye,
                    DownloadReceive.class.getName(), mImgUrl, mAppName,mVersionId,mGameId);

            // clickOnSure runs before the list activity starts and before the dialog is dismissed.
            downloadInfoCallBack.clickOnSure();
            if (isGotoDownLoad) {
                Intent i = new Intent(mContext, DownloadListActivity.class);
                mContext.startActivity(i);
            }
            // Closed without the dismiss listener, so the listener hears sure alone.
            mCustomDialog.setOnDismissListener(null);
            mCustomDialog.dismiss();
            break;
        case R.id.home_download_close:
            // The dismiss listener reports the cancel.
            mCustomDialog.dismiss();
            break;
        case R.id.home_download_cancle:
            // The dismiss listener reports the cancel.
            mCustomDialog.dismiss();
            break;

        default:
            break;
        }

    }

    public void setDownLoadLength(String urlLength) {
        mSizeText = urlLength;
    }

    /**
     * Besides being shown, this string becomes the file name suffix in onClick and
     * afterTextChanged.
     */
    public void setDownLoadType(String type) {
        mTypeText = type;
    }



    public void setDownLoadUrl(String downLoadUrl) {
        this.mDownloadUrl = downLoadUrl;
    }


    public void setImgUrl(String imgurl) {
        this.mImgUrl = imgurl;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }


    public void setmVersionId(int mVersionId) {
        this.mVersionId = mVersionId;
    }
    public void setmGameId(String mGameId) {
        this.mGameId = mGameId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty name leaves the text color as it was. Otherwise the path is built as in
        // onClick: red text for an existing file, dark grey 0x434343 when the name is free.
        if (!TextUtils.isEmpty(s)) {
            String path = HttpConstants.DOWNLOAD_PATH;
            File exitFile = new File(path + "/" + s.toString().trim().replace(":", "")
                    + mTypeView.getText().toString().trim());
            if (exitFile.exists()) {
                CommonUtils.showToast(mContext, "文件名已存在,请更换~");
                mNameView.setTextColor(0xFFFF0000);
            } else {
                mNameView.setTextColor(Color.rgb(0x43, 0x43, 0x43));
            }
        }
    }
    
    /**
     * 游戏渠道
     */
    public String getmChannelText() {
    	return mChannelText;
    }
    
    public void setmChannelText(String channel) {
    	this.mChannelText = channel;
    }
}
