/*
 * Stand-in for the HTTP library's KJAsyncTask (org.kymjs.kjframe.http), written from its callers:
 * work in the background with the result back on the main thread, as android.os.AsyncTask does.
 */
package org.kymjs.kjframe.http;

import android.os.AsyncTask;

public abstract class KJAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
