/*
 * Launches a game from a list item or banner, choosing the engine from the item's gtype.
 * jump2GamePlay first sends logged-out users to the login screen and normalises the item to a
 * RecommendationModel. It then hands the model to the Cocos, Egret or Layabox launcher, or to
 * GamePlayActivity for ordinary games. The Cocos and Egret paths save the game through DBManager
 * before starting it, and the Egret path reports the launch to the server without waiting for the
 * reply.
 */
package com.renledex.browser.game7724.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GamePlayActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.activity.UserCenterActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.egret.config.GameConfiguration;
import com.renledex.browser.game7724.egret.webview.WebViewActivity;
import com.renledex.browser.game7724.layabox.LayaActivity;
import com.renledex.browser.game7724.model.Game7724BannerModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.ThirdModel;
import com.renledex.browser.game7724.model.UserInfo;

import org.kymjs.kjframe.http.HttpParams;

public class StartGameActivityUtils {

  /**
   * Values of RecommendationModel.gtype that select the launch path. NORMAL and any unknown value
   * both go to GamePlayActivity.
   */
  public static final String COCOSPLAY = "2";
  public static final String EGRET_RUNTIME = "3";
  public static final String NORMAL = "1";
  public static final String LAYABOX = "4";

  public static void jump2GamePlay(Context mContext, Object obj) {
    if (!UserInfo.isLogin()) {
      Intent intent = new Intent(mContext, LoginNewActivity.class);
      // The context is cast to Activity here and on the GamePlayActivity path, so callers must
      // pass an Activity or a ClassCastException follows.
      Activity activity = (Activity) mContext;
      activity.startActivity(intent);
    } else {
      Intent intent = new Intent(mContext, GamePlayActivity.class);
      Bundle mBundle = new Bundle();
      RecommendationModel recommendationModel = new RecommendationModel();
      // A banner is converted field by field. Any other object, including null, leaves a fresh
      // model, whose gtype then picks the branch.
      if (obj instanceof RecommendationModel) {
        recommendationModel = (RecommendationModel) obj;
      } else if(obj instanceof Game7724BannerModel){
        recommendationModel = conversion((Game7724BannerModel)obj);
      }
      if (COCOSPLAY.equals(recommendationModel.gtype)) {
        // Cocos games need the runtime flagged available in AppConf; otherwise only a toast is
        // shown and nothing is launched.
        if (AppConf.isCocosAvailable) {
          startCocosPlayAcitivtiy(mContext, recommendationModel);
        } else {
          CommonUtils.showToast(mContext, "获取游戏失败!");
        }
      } else if (EGRET_RUNTIME.equals(recommendationModel.gtype)) {
        startEgretGameActivity(mContext, recommendationModel);
      } else if (LAYABOX.equals(recommendationModel.gtype)) {
        startLayaboxGameActivity(mContext, recommendationModel);
      } else {
        mBundle.putParcelable("recommendationModel", recommendationModel);
        intent.putExtras(mBundle);
        Activity activity = (Activity) mContext;
        // Started for a result with request code USER_TO_GAME, so the calling activity receives
        // the outcome in onActivityResult.
        activity.startActivityForResult(intent, UserCenterActivity.USER_TO_GAME);
      }
    }
  }
  
  private static RecommendationModel conversion (Game7724BannerModel bannerModel) {
    // Copies the eight fields the launchers read. A null banner yields an empty model rather than
    // null.
    RecommendationModel model = new RecommendationModel();
    if (bannerModel != null) {
      model.game_logo = bannerModel.game_logo;
      model.game_name = bannerModel.game_name;
      model.url = bannerModel.url;
      model.style = bannerModel.style;
      model.mustlogin = bannerModel.mustlogin;
      model.game_id = bannerModel.game_id;
      model.gtype = bannerModel.gtype;
      model.gamekey = bannerModel.gamekey;
    }
    return model;
  }

  private static void startCocosPlayAcitivtiy(Context mContext, RecommendationModel recommendationModel) {
    int bgId = R.drawable.bg_default_landscape;
    // Here style "1" means portrait and everything else landscape, whereas the Egret and Layabox
    // launchers treat "2" as landscape. A null style is therefore landscape in Cocos but portrait
    // in the other two.
    if ("1".equals(recommendationModel.style)) {
      bgId = R.drawable.bg_default_portrait;
    }
    CocosPlayTiny.setLoadingMusicPlayEnabled(recommendationModel.gamekey, true, recommendationModel.isdownbackmusic);
    CocosPlayTiny.setLoadingBgShowEnabled(recommendationModel.gamekey, true);
    Drawable bg = mContext.getResources().getDrawable(bgId);
    DBManager mgr = new DBManager(mContext);
    // The game is saved locally before runGame hands control to the Cocos runtime.
    mgr.add(recommendationModel);
    CocosPlayTiny.runGame((Activity) mContext, recommendationModel.gamekey, bg);
  }

  private static void startEgretGameActivity(Context mContext, RecommendationModel recommendationModel) {
    if (!UserInfo.isLogin()) {
      Intent intent = new Intent(mContext, LoginNewActivity.class);
      intent.putExtra("game_id", recommendationModel.game_id);
      intent.putExtra("gtype", recommendationModel.gtype);
      mContext.startActivity(intent);
    } else {
      // The server report is asynchronous and its result is ignored, so the launch does not wait
      // on the network.
      thirdGameUserRecord(mContext, recommendationModel);
      DBManager mgr = new DBManager(mContext);
      mgr.add(recommendationModel);
      // The game's entry page is opened first and hands over to the engine; every engine setting
      // must be on the shared GameConfiguration before startActivity.
      GameConfiguration gameConf = GameConfiguration.getInstance(mContext);
      gameConf.setGameId(recommendationModel.game_id);
      gameConf.setGameUrl(recommendationModel.url);
      gameConf.setSpId("10950");
      gameConf.setNestMode("2");
      gameConf.setCoopMode("sdk");
      if ("2".equals(recommendationModel.style)) {
        gameConf.setScreenOrientation("landscape");
      } else {
        gameConf.setScreenOrientation("portrait");
      }
      Intent intent = new Intent(mContext, WebViewActivity.class);
      intent.putExtra("game_url", recommendationModel.url);
      mContext.startActivity(intent);
    }
  }

  private static void startLayaboxGameActivity(Context mContext, RecommendationModel recommendationModel) {
    // Login is required only when mustlogin is "1"; other games open even for a logged-out user.
    if (("1".equals(recommendationModel.mustlogin)) && (!UserInfo.isLogin())) {
      Intent intent = new Intent(mContext, LoginNewActivity.class);
      mContext.startActivity(intent);
    } else {
      Intent intent = new Intent(mContext, LayaActivity.class);
      // NEW_TASK allows this start to work from a non-Activity context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Bundle bundle = new Bundle();
      if ("2".equals(recommendationModel.style)) {
        intent.putExtra("Orientation", "landscape");//横屏："landscape"，竖屏："portrait"
      } else {
        intent.putExtra("Orientation", "portrait");//横屏："landscape"，竖屏："portrait"
      }
      // The engine option string has the form url,<game url>; so a url of game/index.html becomes
      // url,game/index.html;
      String mOption = "url," + recommendationModel.url + ";";//将mOption赋值
      intent.putExtra("Option", mOption);
      mContext.startActivity(intent);
    }
  }
  
  private static void thirdGameUserRecord(Context mContext, RecommendationModel recommendationModel) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("game_id", recommendationModel.game_id);
    httpParams.put("third", "0");
    httpParams.put("gtype", recommendationModel.gtype);
    IUser user = UserInfo.getCurrentUser();
    // uid is sent only when a current user exists; otherwise the request goes without it.
    if(user != null){
      httpParams.put("uid", user.getUid());
    }

    // The callback body is empty, so this only notifies the server. Responses and failures have no
    // effect on the launch.
    DasHttp.get(mContext, AppConf.THIRD_GAME_USER, httpParams, false, new DasHttpCallBack<ThirdModel>(ThirdModel.class) {

      @Override
      public void doFinish(boolean isNetCanWork, boolean fromCache, ThirdModel obj) {

      }

    });
  }
}
