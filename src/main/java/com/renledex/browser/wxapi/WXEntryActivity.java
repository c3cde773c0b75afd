/*
 * Takes WeChat callbacks for Umeng sharing, inheriting all behaviour from WXCallbackActivity.
 */
package com.renledex.browser.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
