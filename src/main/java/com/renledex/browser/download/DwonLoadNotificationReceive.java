/*
 * Opens the download list screen whenever a broadcast reaches this receiver, whatever the intent
 * holds.
 */
package com.renledex.browser.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;

public class DwonLoadNotificationReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, YDownloadListActivity.class);
        // Starting an activity from a receiver's non-Activity context needs a new task.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
