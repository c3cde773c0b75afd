/*
 * Looks up Android resource IDs by type and name at runtime, and maps a game category code to a
 * fixed badge drawable and label. Each typed getter only fixes the type string passed to
 * getResource, which resolves the name against the app's own package.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;

public class ResourceUtils {
  public static final String ANIM = "anim";
  public static final String ID = "id";
  public static final String DRAWABLE = "drawable";
  public static final String STYLE = "style";
  public static final String STRING = "string";
  public static final String LAYOUT = "layout";
  private static final String R = "";

  // 由资源类型和名称获得资源ID, 失败时返回0
  public static int getResource(Context context, String resourceClass, String resname) {
    int resId = 0;
    try {
      // getIdentifier already yields 0 when no resource matches, and any exception, such as one
      // from a null context, is caught here, so callers must treat 0 as not found.
      resId = context.getResources().getIdentifier(resname, resourceClass, context.getPackageName());
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return resId;
  }

  public static int getMipmapResource(Context context, String resname) {
    return getResource(context, "mipmap", resname);
  }
  public static int getDrawableResource(Context context, String resname) {
    return getResource(context, "drawable", resname);
  }

  public static int getAnimResource(Context context, String resname) {
    return getResource(context, "anim", resname);
  }

  public static int getIdResource(Context context, String resname) {
    return getResource(context, "id", resname);
  }

  public static int getLayoutResource(Context context, String resname) {
    return getResource(context, "layout", resname);
  }

  public static int getStyleResource(Context context, String resname) {
    return getResource(context, "style", resname);
  }

  public static int getStringResource(Context context, String resname) {
    return getResource(context, "string", resname);
  }

  /**
   * Maps a category code to a badge image: "1" gives boutique, "2" gives recommend, and every
   * other code, including "3" and null, gives hot_game.
   */
  public static int getDrawable(Context context, String type) {
    int re_img = com.renledex.browser.R.drawable.hot_game;
    if ("1".equals(type)) {
      re_img = com.renledex.browser.R.drawable.boutique;
    } else if ("2".equals(type)) {
      re_img = com.renledex.browser.R.drawable.recommend;
    } else if ("3".equals(type)) {
      re_img = com.renledex.browser.R.drawable.hot_game;
    }
    return re_img;
  }
  /**
   * Label counterpart of getDrawable with the same codes: "1" gives 精品, "2" gives 推荐, and anything
   * else gives 热门. Keep both methods in step when adding a code.
   */
  public static String getTextResource(String type) {
    String re_text = "热门";
    if ("1".equals(type)) {
      re_text = "精品";
    } else if ("2".equals(type)) {
      re_text = "推荐";
    } else if ("3".equals(type)) {
      re_text = "热门";
    }
    return re_text;
  }
}
