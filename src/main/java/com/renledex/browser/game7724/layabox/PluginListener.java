/*
 * Forwards plugin lifecycle events to the host activity: start does nothing, while finish closes
 * the activity.
 */
package com.renledex.browser.game7724.layabox;

import android.app.Activity;

import com.renledex.browser.game7724.layabox.iexternalinterface.IPluginListener;

public class PluginListener implements IPluginListener
{
	private Activity mMainActivity = null;
	public PluginListener(Activity _activity)
	{
		mMainActivity = _activity;
	}
	public void Plugin_Start() 
	{
		
	}
	public void Plugin_Finish()
	{
		if(mMainActivity != null)
		{
			mMainActivity.finish();
			// Dropping the reference makes later Plugin_Finish calls do nothing.
			mMainActivity = null;
		}
	}
}
