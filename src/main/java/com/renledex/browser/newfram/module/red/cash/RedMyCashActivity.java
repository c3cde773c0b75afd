/*
 * On create, the screen asks for the balance and the withdrawal notices, then lets the user
 * request a withdrawal of a typed amount. Presenter replies come back into the anonymous
 * RedMyCashView built in createPresenter. That view writes the balance, fills the banner or shows
 * a toast. After a successful withdrawal it clears the input and fetches the balance again.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

import java.util.Locale;

/**
 * 我的现金: the balance, the latest withdrawals as a notice banner, a withdrawal request and the
 * way to the withdrawal records. After a request went through the result is OK, so the red-card
 * screen reloads the balance.
 */
public class RedMyCashActivity extends MvpActivity<RedMyCashPresenter> {
	private TextView moneyText;
	private EditText cashMoneyEdit;
	private ConvenientBanner convenientBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_my_cash_activity);
		prepareView();
		// One progress indicator is shown for both start-up requests. Only the balance request
		// hides it on completion; the notice request never touches it.
		mvpPresenter.mvpView.showLoading();
		mvpPresenter.getRedUserInfoData();
		mvpPresenter.getCashNoticeData();
	}

	private void prepareView() {
		initWhiteBackToolbar("我的现金");
		moneyText = (TextView) findViewById(R.id.red_my_cash_money_text);
		cashMoneyEdit = (EditText) findViewById(R.id.red_my_cash_money_edit);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		// The banner loops every 4000 ms. Turning starts before any pages exist, and the pages
		// arrive later in getCashNoticeData.
		convenientBanner.setCanLoop(true);
		convenientBanner.startTurning(4000);
		findViewById(R.id.red_my_cash_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked here. The trimmed text goes to the presenter unparsed,
				// so "  12.5 " is sent as "12.5" and the server's reply decides the outcome.
				String money = cashMoneyEdit.getText().toString().trim();
				if (TextUtils.isEmpty(money)) {
					toastShow("请输入提现金额");
					return;
				}
				mvpPresenter.mvpView.showLoading();
				mvpPresenter.cashMyRedMoneyData(money);
			}
		});
		findViewById(R.id.red_my_cash_record_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, RedCashRecordListActivity.class));
			}
		});
	}

	@Override
	protected RedMyCashPresenter createPresenter() {
		return new RedMyCashPresenter(new RedMyCashView() {
			@Override
			public void getRedUserInfoData(RedUserInfoModel model) {
				if (model != null) {
					if (model.getCode() == 1 && model.getData() != null) {
						// Two decimals in Locale.US keep the separator a dot whatever the device
						// locale, so 12.5 shows as "12.50".
						moneyText.setText(String.format(Locale.US, "%.2f", model.getData().getMoney()));
					} else {
						// Any code other than 1, or code 1 with no data, shows the server's
						// message and leaves the old balance text in place.
						toastShow(model.getMsg());
					}
				}
			}

			@Override
			public void getCashNoticeData(RedNoticeModel model) {
				// An empty, failed or null reply leaves the banner as it was.
				if (model != null && model.getCode() == 1 && model.getData() != null && model.getData().size() > 0) {
					CBViewHolderCreator<CashNoticeHolderView> bannerPages = new CBViewHolderCreator<CashNoticeHolderView>() {
						@Override
						public CashNoticeHolderView createHolder() {
							return new CashNoticeHolderView();
						}
					};
					// The notice data becomes the pages, and the page dots are hidden.
					convenientBanner.setPages(bannerPages, model.getData()).setPointViewVisible(false);
				}
			}

			@Override
			public void cashMyRedMoneyData(BaseModel model) {
				if (model != null) {
					toastShow(model.getMsg());
					// Only code 1 counts as success. Any other code just shows the message.
					if (model.getCode() == 1) {
						setResult(RESULT_OK);
						cashMoneyEdit.setText("");
						// The balance after the withdrawal comes from the server.
						mvpPresenter.getRedUserInfoData();
					}
				}
			}

			@Override
			public void getDataFail(String msg) {
				toastShow(msg);
			}

			@Override
			public void getDataFail(int msg) {
				toastShow(msg);
			}

			@Override
			public void showLoading() {
				showCircleProgress();
			}

			@Override
			public void hideLoading() {
				hideLoadingProgressBar();
			}
		});
	}
}
