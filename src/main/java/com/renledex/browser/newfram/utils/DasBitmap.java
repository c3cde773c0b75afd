/*
 * Keeps one shared KJBitmap in a lazily created singleton that loads images into views with a
 * fallback drawable. getInstance builds both statics on its first call and copies the debug flag
 * from Log.isLoggable. Each method rebuilds the loader through getInstance if clear has dropped
 * it. display uses ic_default as the fallback drawable and displayBig uses ic_game_default. The
 * sized overloads pass width and height through to the loader.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 *
 * 图片加载工具
 *
 */
public class DasBitmap {
	/**
	 * Both statics are shared by every caller. kjBitmap is the loader all display methods go
	 * through.
	 */
	static DasBitmap dasBitmap;
	static KJBitmap kjBitmap;

	public static DasBitmap getInstance() {
		if (dasBitmap == null) {
            dasBitmap = new DasBitmap();
            BitmapConfig bitmapConfig = new BitmapConfig();
            // isDEBUG is a static field on BitmapConfig, so it applies to every config, not just
            // this one.
            BitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap = new KJBitmap(bitmapConfig);
        }
		return dasBitmap;
	}

	public void display(View imageView, String imageUrl) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
		kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_default);
	}

	public void displayBig(View imageView, String imageUrl) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
		kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_game_default);
	}

	public void display(View imageView, String imageUrl, BitmapCallBack callBack) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
		// Delegates to the sized overload with width and height 0.
		display(imageView, imageUrl, 0, 0, callBack);
	}	
	
	
	public void display(View imageView, String imageUrl, int width, int height, BitmapCallBack callBack) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
		
		kjBitmap.display(imageView, imageUrl, R.drawable.ic_default, width, height, callBack);
	}	
	
	
	public void displayBig(View imageView, String imageUrl,int width, int height, BitmapCallBack callBack) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
		kjBitmap.display(imageView, imageUrl, R.drawable.ic_game_default, width, height, callBack);
	}

	public void saveImage(Context cxt, String url, String path, HttpCallBack cb) {
		if (kjBitmap == null) {
            getInstance();
        }
		assert kjBitmap != null;
	}

	public void clear() {
		if (kjBitmap != null) {
			kjBitmap.cleanCache();
			// dasBitmap is nulled as well, yet instances callers still hold keep working: their
			// next call sees kjBitmap as null and rebuilds it through getInstance.
			kjBitmap = null;
			dasBitmap = null;
		}
	}

	public void removeCache(String imgPath) {
		if (kjBitmap != null) {
			kjBitmap.removeCache(imgPath);
		}
	}

}
