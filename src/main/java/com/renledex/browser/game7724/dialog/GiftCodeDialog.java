/*
 * Presents a code-entry dialog. The user reads a verification image fetched from the server, types
 * the code, and then confirms or cancels through the ClickListenerInterface set by the caller.
 * Views are built in onCreate, so they exist only once the dialog has first been shown. Confirming
 * hides the keyboard and puts up a progress dialog that stays until dismissLoadingDialog is
 * called. startToQiang is a separate request path: it sends the code, package id and status to the
 * RECEIVEPACKAGE endpoint, shows a snackbar with the returned package number on success, and
 * reports every handled outcome to a GiftControllerListener.
 */
package com.renledex.browser.game7724.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.LingTaoResultModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.SoftKeyboardUitils;

import org.kymjs.kjframe.http.HttpParams;

public class GiftCodeDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Used for inflation, system services, toasts and the progress dialog.
	 */
	private Context context;
	private ClickListenerInterface clickListenerInterface;
	private EditText codeEdit;
	private ImageView mImageView;
	private Button okBtn,cancelBtn;

    /**
     * Set by startToQiang from its status argument and read later in its response callback to pick
     * the success text.
     */
    boolean isQiang = false;
    private GiftControllerListener mGiftControllerListener;
    /**
     * The progress dialog most recently created, or null before the first showLoadingDialog.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * 显示加载数据进度框
     */
    public void showLoadingDialog(String message) {
        // Each call dismisses the previous progress dialog before creating a new one, so
        // dismissLoadingDialog closes the only one shown.
        dismissLoadingDialog();
        customProgressDialog = new CustomProgressDialog(context,message,R.anim.frame_meituan);
        customProgressDialog.show();
    }

    /**
     * 关闭加载数据进度框
     */
    public void dismissLoadingDialog() {
        // Does nothing before the first showLoadingDialog; the reference is kept after dismissal.
        if(customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
    }

    /**
     * Only stores the context; views are created later in onCreate.
     */
    public GiftCodeDialog(Context context) {
		super(context, R.style.myDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
	}
	
	public void setClickListenerInterface(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

    public void setGiftControllerListener(GiftControllerListener mGiftControllerListener) {
        this.mGiftControllerListener = mGiftControllerListener;
    }

	public interface ClickListenerInterface {

		public void doConfirm(String code);

		public void doCancel();

	}
	

	/**
	 * Inflates gift_code_dialog and wires the code field, image and buttons. It then installs the
	 * view as window content at the display width minus 80, with x set to 40; for example, a
	 * 720-pixel display gives 640.
	 */
	private void init() {
		View view =LayoutInflater.from(context).inflate(R.layout.gift_code_dialog, null);
		codeEdit = (EditText) view.findViewById(R.id.editText);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button background tracks whether the trimmed input is non-empty, so "  "
                // counts as empty. okBtn is assigned further down in init, and this watcher fires
                // on text changes, of which init itself makes none.
                if(s.toString().trim().length()>0){
                    okBtn.setBackgroundResource(R.drawable.start_game);
                }else {
                    okBtn.setBackgroundResource(R.drawable.nobind);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		mImageView = (ImageView) view.findViewById(R.id.imageView);
		// The logo acts as a placeholder until getPic's response replaces it.
		mImageView.setImageResource(R.drawable.ic_logo);
		getPic();
		mImageView.setOnClickListener(this);
		okBtn = (Button) view.findViewById(R.id.ok_button);
		okBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_button);
		cancelBtn.setOnClickListener(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 80;
		p.x = 40;
		getWindow().setContentView(view, p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView:
			// Tapping the image resets it to the placeholder and requests a new one.
			mImageView.setImageResource(R.drawable.ic_logo);
			getPic();
			break;
		case R.id.ok_button:
			String code = codeEdit.getText().toString().trim();
			// Empty or whitespace-only input is rejected here with a toast.
			if(code.length()==0){
				CommonUtils.showToast(context, "请输入验证码");
				return;
			}
			// Without a listener set, a non-empty code leads to no keyboard hiding, no progress
			// dialog and no callback.
			if(clickListenerInterface != null){
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
                // Nothing here dismisses this progress dialog; it stays until dismissLoadingDialog
                // is called.
                showLoadingDialog("");
				clickListenerInterface.doConfirm(code);
			}
			
			break;
		case R.id.cancel_button:
			if(clickListenerInterface != null){
				clickListenerInterface.doCancel();
			}
			// Removes the DasBitmap cache entry keyed by the VALIDATE_CODE address before closing.
			DasBitmap.getInstance().removeCache(AppConf.VALIDATE_CODE);
			dismiss();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back notifies doCancel but, unlike the cancel button, leaves the image cache entry in
		// place. super then applies the default Dialog back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && clickListenerInterface != null) {
			clickListenerInterface.doCancel();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requests the image bytes from VALIDATE_CODE and decodes them into mImageView. A null or
	 * empty body leaves the current image in place, and doFinish has no body.
	 */
	void getPic(){
		
		DasHttp.get(context, AppConf.VALIDATE_CODE, null, false, new DasHttpCallBack<LingTaoResultModel>(LingTaoResultModel.class) {

			@Override
			public void onSuccess(byte[] t) {
				super.onSuccess(t);
				Log.e("onSuccess", "getPic onSuccess");
				if (t == null || t.length == 0) {
					return;
				}
				// decodeByteArray returns null for bytes it cannot decode, and setting a null
				// bitmap clears the image view.
				Bitmap bt = BitmapFactory.decodeByteArray(t, 0, t.length);// 生成位图
				mImageView.setImageBitmap(bt);
				Log.e("onSuccess", "getPic setImageBitmap");
			}

			@Override
			public void doFinish(boolean isNetCanWork, boolean fromCache, LingTaoResultModel base) {

			}
		});
		
	}

    /**
     * Status "1" sets isQiang to true and "2" sets it to false. Any other status reports failure
     * to the listener and sends nothing.
     */
    public synchronized  void startToQiang(final Context mContext, final String code, final String status, String giftId, final GiftControllerListener listener) {
        HttpParams params = new HttpParams();
        if("1".equals(status)){
            isQiang = true;
        }else if("2".equals(status)) {
            isQiang = false;
        }else {
            if(listener != null){
                listener.onControllerBack(false,null,null);
            }
            return;
        }

        // When no user is logged in, LoginNewActivity is started for result with request code 22,
        // so mContext must be an Activity, and failure is reported.
        if(!UserInfo.isLogin()){

            ((Activity) mContext).startActivityForResult(new Intent(mContext, LoginNewActivity.class), 22);
            if (listener != null) {
                listener.onControllerBack(false, null,null);
            }
        }else{
            // The uid is sent only when a current user exists; get_status, package_id and tpyzm
            // are always added.
            IUser iUser = UserInfo.getCurrentUser();
            if(iUser != null){
                params.put("uid", iUser.getUid());
            }
            params.put("get_status", status);
            params.put("package_id", giftId);
            params.put("tpyzm", code);

            DasHttp.get(mContext, AppConf.RECEIVEPACKAGE, params, false, new DasHttpCallBack<LingTaoResultModel>(LingTaoResultModel.class) {
                @Override
                public void doFinish(boolean isNetCanWork, boolean fromCache, final LingTaoResultModel base) {
                    // A network failure gives a toast and onControllerBack(false, null, null). A
                    // success field of "1" shows the snackbar and passes the package number and
                    // surplus. Any other non-null result shows its msg and passes (true, null,
                    // null). A null result with a working network calls nothing back.
                    if (!isNetCanWork) {
                        CommonUtils.showToast(mContext, "网络出错！");
                        if (listener != null) {
                            listener.onControllerBack(false, null,null);
                        }
                    }else if (base != null && "1".equals(base.success)) {
                        String sucMsg;
                        if(isQiang){
                            sucMsg = "领号成功: ";
                        }else {
                            sucMsg = "淘号成功 ";
                        }
                        // The snackbar is built on the application context but shown against
                        // mContext cast to an Activity, for 5000 ms, with the package number in a
                        // highlight colour. Its action passes package_num to CommonUtils.copyText
                        // and then shows a second snackbar.
                        SnackbarManager.show(Snackbar.with(Game7724Application.context)
                                .type(SnackbarType.MULTI_LINE)
                                .duration(5000L)
                                .text(Html.fromHtml("<font>"+sucMsg+"</font><font color=#fff600>"+base.package_num+"</font>"))
                                .actionColorResource(R.color.color_copy_text)
                                .actionLabel(mContext.getString(R.string.copy_text))
                                .actionListener(new ActionClickListener(){
                                	@Override
                                	public void onActionClicked(Snackbar snackbar) {
                                		CommonUtils.copyText(mContext, base.package_num);
                                		SnackbarManager.show(Snackbar.with(mContext).text("卡号 " + base.package_num + "已复制, 可进入卡箱查看"));
                                	}
                                }), (Activity)mContext);
                        if (listener != null) {
                            listener.onControllerBack(true, base.package_num,base.surplus);
                        }
                    }else if(base != null){
                        CommonUtils.showToast(mContext, base.msg);
                        if (listener != null) {
                            listener.onControllerBack(true, null,null);
                        }
                    }
                }
            });
        }

    }
}
