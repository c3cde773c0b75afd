/*
 * Downloads a file from a URL inside a progress dialog and, on success, opens the platform package
 * installer for it. The dialog builds its views in code, then starts a DownloadAsyncTask. That
 * task streams the HTTP response to disk on a background thread and sends ProgressData snapshots
 * to the UI thread. Error snapshots drive automatic retries through the retry button's click
 * handler, up to a shared counter. A successful run returns the saved path, which gets a chmod 644
 * before the install intent is started and the dialog dismissed.
 */
package com.renledex.browser.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.game7724.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";
    /**
     * The task currently running; the retry and cancel buttons cancel it, and retry replaces it
     * with a new instance.
     */
    private DownloadAsyncTask mDownloadAsyncTask;
    /**
     * Set in onCreate just before the first task starts, because detectProxy, doInBackground and
     * onPostExecute all read it.
     */
    private Context mContext;
    /**
     * Decremented on each reported error and reset to RETRY_TIMES once retries run out, so one
     * cycle makes up to three attempts: the first run plus two automatic retries.
     */
    private int mRetryDownloadTimes = RETRY_TIMES;//自动重试三次
    private static final int RETRY_TIMES = 3;
    private ProgressBar mProgress;
    private TextView mDowloadHint;
    private String mDownloadURL;
    private Button mRetryBtn;
    private Button mCancelBtn;
    private TextView mDownloadResult;
    private LinearLayout mDownloadInfoLayout;
    private TextView mProgressPercent;
    private TextView mProgressNumber;
    /**
     * Formats a ratio as a percentage, so 0.3 is shown as 30%.
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat.getPercentInstance();
    /**
     * Shows at most two decimals without trailing zeros, so 1.5 prints as "1.5" and 5.0 as "5".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");
    private static final int BYTES_PER_MB = 1024 * 1024;
    private static final int BYTES_PER_KB = 1024;
    /**
     * When null, the file is saved under the context's cache directory; otherwise this directory
     * is created if needed and used.
     */
    private String mFileDir = null;
    /**
     * When true, the cancel button is left out of the layout, and the user has no way to close the
     * dialog from its own views.
     */
    private boolean isCanNotBeCancel;

    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * Saves to the given directory; the cancel button stays visible.
     */
    public DownloadDialog(Context context,String url,String fileDir){
        super(context);
        mDownloadURL = url;
        mFileDir = fileDir;
    }

    /**
     * Saves to the cache directory; the flag decides whether a cancel button is shown.
     */
    public DownloadDialog(Context context,String url,boolean isCanNotBeCancel){
        super(context);
        this.mDownloadURL = url;
        this.isCanNotBeCancel = isCanNotBeCancel;
    }

    /**
     * Builds a vertical layout of hint text, horizontal progress bar, percent and size labels, a
     * hidden error message and a button row. It then starts the first download.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        dialogLayout.setLayoutParams(flp);
        mDowloadHint = new TextView(getContext());
        mDowloadHint.setPadding(10, 10, 0, 0);
        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogLayout.addView(mDowloadHint, hintLp);
        // The maximum of 100 matches onProgressUpdate, which sets progress to the downloaded
        // fraction times 100.
        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setIndeterminate(false);
        mProgress.setMax(100);
        mProgress.setPadding(10, 0, 10, 0);
        LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pLp.setMargins(0, 10, 0, 0);
        pLp.gravity = Gravity.CENTER;
        mProgress.setLayoutParams(pLp);
        dialogLayout.addView(mProgress);
        mDownloadInfoLayout = new LinearLayout(getContext());
        mProgressPercent = new TextView(getContext());
        mProgressPercent.setPadding(10, 0, 0, 0);
        mProgressPercent.setText("0%");
        LinearLayout.LayoutParams progressPercentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDownloadInfoLayout.addView(mProgressPercent, progressPercentLp);
        mProgressNumber = new TextView(getContext());
        LinearLayout.LayoutParams progressNumberLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressNumberLp.setMargins(60, 0, 0, 0);
        mDownloadInfoLayout.addView(mProgressNumber, progressNumberLp);
        dialogLayout.addView(mDownloadInfoLayout, pLp);
        mDownloadResult = new TextView(getContext());
        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载");
        LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dLp.setMargins(20, 10, 0, 0);
        // Stays hidden until onProgressUpdate reports an error or retries are used up.
        mDownloadResult.setVisibility(View.GONE);
        dialogLayout.addView(mDownloadResult, dLp);
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonLayout.setPadding(10, 10, 10, 5);
        mRetryBtn = new Button(getContext());
        mRetryBtn.setText("重新下载");
        // Also used for automatic retries: onProgressUpdate calls performClick on this button
        // after an error while retries remain.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the views that the exhausted-retry branch of onProgressUpdate hides,
                // and resets progress to zero.
                mDowloadHint.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mDownloadInfoLayout.setVisibility(View.VISIBLE);
                mDownloadResult.setVisibility(View.GONE);
                mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                mProgress.setProgress(0);
                mProgressPercent.setText("0%");
                mProgressNumber.setText("");
                // Cancels the old task first, so its read loop stops at the next isCancelled check
                // before a new task writes the same file.
                mDownloadAsyncTask.cancel(true);
                // A task cannot be executed twice, so a new instance is created; the directory
                // argument is passed only when one was given.
                if (mFileDir != null) {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
                } else {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL);
                }
            }
        });
        mCancelBtn = new Button(getContext());
        mCancelBtn.setText("取消");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the background download before cancelling the dialog.
                mDownloadAsyncTask.cancel(true);
                cancel();
            }
        });
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnLp.gravity = Gravity.CENTER;

        buttonLayout.addView(mRetryBtn, btnLp);
        // Both buttons share btnLp with weight 1, so when cancel is left out, retry takes the
        // whole row.
        if(!isCanNotBeCancel){
            buttonLayout.addView(mCancelBtn, btnLp);
        }
        // Back presses and outside touches do not close the dialog; only the cancel button or a
        // successful install closes it.
        this.setCancelable(false);

        dialogLayout.addView(buttonLayout);
        setContentView(dialogLayout);
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Must come before execute below, since the background thread reads mContext.
        mContext = getContext();
        if(mFileDir != null){
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
        }else{
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL);
        }

    }

    /**
     * 文件授权
     * @param mod
     * @param apkFilePath
     */
    public void chmod(String mod, String apkFilePath) {

        // Builds a shell command "chmod <mod> <path>", runs it and blocks until it exits; IO and
        // interrupt failures are only printed, and the caller carries on.
        try {
            String command = "chmod " + mod + " " + apkFilePath;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries a download snapshot from doInBackground to onProgressUpdate: bytes written, expected
     * total, and an error code from the task's ERROR_CODE_* constants.
     */
    private class ProgressData{
        long downloadSize;
        long totalSize;
        int errorCode;

        ProgressData(long downloadSize,long totalSize,int errorCode){
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }

        void setData(long downloadSize,long totalSize,int errorCode){
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }
    }

    /**
     * Async task to download the file from the server.
     */
    private class DownloadAsyncTask extends AsyncTask<String, ProgressData, String> {
        /**
         * 2 MiB (2,097,152 bytes), used as the total before the response is read and whenever the
         * server gives no positive Content-Length.
         */
        final long DEFAULT_DOWNLOAD_SIZE  = 2048 * 1024;
        /**
         * Progress is published only after at least this many new bytes; with the 1024-byte buffer
         * that is about every second full read.
         */
        final int PROGRESS_THRESHOLD = 2048;
        static final int HTTP_CONNECTIONTIMEOUT = 15000;
        static final int HTTP_SOTIMEOUT = 15000;
        /**
         * Only OK updates the progress views; each of the two error codes uses up one retry.
         */
        static final int ERROR_CODE_OK = 0;
        static final int ERROR_CODE_IO_EXCEPTION = 1;
        static final int ERROR_CODE_SOCKET_TIMEOUT = 2;

        /**
         * Returns the system default proxy only when Wi-Fi is not usable. If Wi-Fi is enabled but
         * reports IP 0, it counts as not connected. If no default host is set, or Wi-Fi is
         * connected, it returns null and the request goes direct. Any exception during the Wi-Fi
         * check is swallowed, so the proxy choice rests on the state reached so far.
         */
        private HttpHost detectProxy() {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            boolean wifiOn = false;
            try {
                if (mContext != null) {
                    //检测Wifi
                    WifiManager mWifiManager = (WifiManager) mContext.getSystemService("wifi");
                    if (mWifiManager != null) {
                        wifiOn = mWifiManager.isWifiEnabled();
                        //如果Wifi打开，检测本地IP是否是0，如果是 则是未连接到Wifi.
                        if (wifiOn && mWifiManager.getConnectionInfo().getIpAddress() == 0) {
                            wifiOn = false;
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (!wifiOn && host != null) {
                return new HttpHost(host, port);
            }
            return null;
        }

        /**
         * Builds a client with 15-second connect and read timeouts and redirects followed. Only
         * the http scheme on port 80 is registered, with a single-connection manager. If that
         * setup throws, it falls back to a default client with the same parameters.
         */
        private HttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);
            HttpClientParams.setRedirecting(params, true);
            DefaultHttpClient client;

            try {
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                SingleClientConnManager manager = new SingleClientConnManager(params, registry);
                client = new DefaultHttpClient(manager, params);
            } catch (Exception e) {
                // Fallback solution
                client = new DefaultHttpClient(params);
            }

            return client;
        }

        /**
         * Args are the URL and an optional directory. It returns the saved file's path, or null on
         * failure. Each failure publishes a ProgressData with an error code so the UI can retry.
         * Some failures also call cancel(true), which sends AsyncTask to onCancelled rather than
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... args) {
            // One instance is reused for every publishProgress call in this run.
            ProgressData progressData = new ProgressData(0,DEFAULT_DOWNLOAD_SIZE,ERROR_CODE_OK);
            String downloadUrl = args[0];
            String filePath = null;//外部传进来的下载文件目录 args[1]
            if(args.length > 1){
                filePath = args[1];
            }

            HttpClient httpClient = null;
            InputStream is = null;
            HttpResponse resp = null;
            FileOutputStream fos = null;
            String path = null;
            HttpHost proxy = detectProxy();

            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            try {
                httpClient = createHttpClient();

                if (proxy != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }

                HttpGet request = new HttpGet(downloadUrl);
                request.setHeader("Accept-Encoding", "deflate");
                // Only for proxied requests: adds the target host as an X-Online-Host header and
                // replaces the User-Agent.
                if (proxy != null) {
                    request.addHeader("X-Online-Host", request.getURI().getHost());
                    request.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
                }

                // A failure to connect or send is reported as a timeout and cancels the task. Any
                // other exception returns the still-null path without publishing an error.
                try {
                    resp = httpClient.execute(request);
                } catch (IOException e) {
                    e.printStackTrace();
                    progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                } catch (Exception e) {
                    return path;
                }

                int statusCode = resp.getStatusLine().getStatusCode();
                // Only 200 and 206 are read as file data; any other status is reported as an IO
                // error in the else branch.
                if ((statusCode == HttpStatus.SC_OK) || (statusCode == HttpStatus.SC_PARTIAL_CONTENT)) {
                    Header contentTypeHeader = resp.getFirstHeader("Content-Type");
                    // A successful response whose Content-Type contains "wap.wml" is treated as a
                    // failed download, not as file data.
                    if (contentTypeHeader != null &&
                            contentTypeHeader.getValue() != null &&
                            contentTypeHeader.getValue().indexOf("wap.wml") > 0)
                    {
                        Log.d(TAG, "cmwap wap.wml content-type found");
                        progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                        publishProgress(progressData);
                        cancel(true);
                        return path;
                    }
                    final HttpEntity entity = resp.getEntity();
                    is = entity.getContent();
                    if (is == null) {
                        progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                        publishProgress(progressData);
                        cancel(true);
                        return null;
                    }

                    // Get the file size, set to default value 2MB
                    long fileSize = entity.getContentLength();
                    // A Content-Length of -1 (unknown) or 0 falls back to the 2 MiB default, so
                    // the shown total is only an estimate in that case.
                    if (fileSize <= 0) {
                        fileSize = DEFAULT_DOWNLOAD_SIZE;
                    }

                    String filePath2 = null;
                    // A given directory is created with mkdirs, whose result is not checked;
                    // without one, the app's internal cache directory is used.
                    if(filePath != null){
                        filePath2 = filePath;
                        File cacheDir = new File(filePath2);
                        cacheDir.mkdirs();

                    }else{
                        filePath2 = mContext.getCacheDir().getAbsolutePath();
                    }

                    Log.d(TAG,"cachePath " + filePath2);
                    path = filePath2 + fileName;
                    Log.d(TAG,"path " + path);
                    File newFile = new File(path);
                    // Any existing file or directory at the target path is removed first, so each
                    // run starts from an empty file.
                    if (newFile.exists() || newFile.isDirectory()){
                        newFile.delete();
                    }
                    // If creation fails, it tries once more with an explicit "/" between directory
                    // and name; the second createNewFile result is not checked, and
                    // FileOutputStream then creates or opens the file.
                    if(!newFile.createNewFile()){
                        path = filePath2 + "/" + fileName.substring(1);
                        newFile = new File(path);
                        newFile.createNewFile();
                    }
                    fos = new FileOutputStream(newFile);
                    long downloadSize = 0;
                    long preDownloadSize = 0;
                    byte[] temp = new byte[1024];
                    int len = 0;
                    // The first update carries 0 bytes and the real or estimated total, which
                    // switches the hint text to the downloading message.
                    progressData.setData(0,fileSize,ERROR_CODE_OK);
                    publishProgress(progressData);
                    // Cancellation is checked before each read, so cancel(true) from the buttons
                    // stops the copy after at most one more 1 KiB chunk.
                    while (!isCancelled() && (len = is.read(temp)) > 0) {
                        fos.write(temp, 0, len);
                        downloadSize += len;
                        // Example: after reads totalling 2,048 bytes an update goes out and
                        // preDownloadSize becomes 2,048; the next one waits until 4,096.
                        if(((downloadSize - preDownloadSize) >= PROGRESS_THRESHOLD)){
                            progressData.setData(downloadSize,fileSize,ERROR_CODE_OK);
                            publishProgress(progressData);
                            preDownloadSize = downloadSize;
                        }
                    }
                    // Close here so that a failed close is reported as a download error
                    fos.close();
                    fos = null;
                    is.close();
                    is = null;
                } else {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }
            }catch (ClientProtocolException e){
                e.printStackTrace();
                path = null;
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
            }catch (SocketTimeoutException e) {
                e.printStackTrace();
                path = null;
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
            }catch (SocketException ex){
                ex.printStackTrace();
                path = null;
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
            }catch (IOException e) {
                e.printStackTrace();
                path = null;
                progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                publishProgress(progressData);
            } finally {
                // Runs on every path, including the early returns: it shuts down the connection
                // manager, then closes any stream still open and ignores close errors.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }

                if (resp != null) {
                    resp = null;
                }

                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                } catch (IOException e) {
                }
            }

            // Non-null only when the whole body was copied, or the loop stopped on cancellation
            // without an exception.
            return path;
        }

        /**
         * Runs on the UI thread. An OK snapshot updates the bar and labels; an error snapshot uses
         * up a retry and restarts through the retry button, or shows the final failure text.
         */
        @Override
        protected void onProgressUpdate(ProgressData... progress) {
            super.onProgressUpdate(progress);
            ProgressData progressData = progress[0];
            switch (progressData.errorCode){
                case ERROR_CODE_OK:
                    mDowloadHint.setText("正在下载，请稍候...");
                    mDownloadInfoLayout.setVisibility(View.VISIBLE);
                    mDownloadResult.setVisibility(View.GONE);
                    // Sizes show in MB when the total is over 1 MiB, otherwise in KB. Example:
                    // total 5,242,880 and downloaded 1,572,864 give "1.5MB/5MB", progress 30 and
                    // "30%".
                    int decNum = BYTES_PER_KB;
                    String mProgressNumberSuffix = "KB";
                    if(progressData.totalSize > BYTES_PER_MB){
                        decNum = BYTES_PER_MB;
                        mProgressNumberSuffix = "MB";
                    }
                    double totalSize = progressData.totalSize * 1.0 / decNum;
                    double downloadSize = progressData.downloadSize * 1.0 / decNum;
                    // totalSize is never zero here: the initial snapshot and the fallback both use
                    // 2 MiB, and a real Content-Length is only kept when positive.
                    double percent = (progressData.downloadSize * 1.0) / (progressData.totalSize * 1.0);
                    mProgress.setProgress((int) (percent * 100));
                    String number = mDecimalFormat.format(downloadSize) + mProgressNumberSuffix
                            + "/" + mDecimalFormat.format(totalSize) + mProgressNumberSuffix;
                    mProgressNumber.setText(number);
                    mProgressPercent.setText(mPercentNumberFormat.format(percent));
                    break;
                // Hides the size row and shows a retrying message before deciding whether a retry
                // remains.
                case ERROR_CODE_IO_EXCEPTION:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("下载出现异常，正在重试...");
                    // Three errors in a row bring the counter from 3 to 0: the first two trigger
                    // performClick, the third shows the failure text.
                    mRetryDownloadTimes--;
                    if(mRetryDownloadTimes > 0){
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    }else{
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        // Reset so that a manual press of the retry button starts a new cycle of
                        // three attempts.
                        mRetryDownloadTimes = RETRY_TIMES;
                    }

                    break;
                // Same retry handling as the IO case; only the message differs.
                case ERROR_CODE_SOCKET_TIMEOUT:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("网络连接超时，正在重试...");
                    mRetryDownloadTimes--;
                    if(mRetryDownloadTimes > 0){
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    }else{
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        mRetryDownloadTimes = RETRY_TIMES;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Called only for tasks that were not cancelled. A non-empty path leads to installation; a
         * null or empty path shows a toast and leaves the dialog open with its retry button.
         */
        @Override
        protected void onPostExecute(String file) {
            super.onPostExecute(file);
            if(file == null || file.length() == 0){
                CommonUtils.showToast(mContext, "下载地址错误,请到官网下载");
                return;
            }

            // Gives group and others read access to the file, so a file saved in the app's private
            // cache can still be opened by the installer.
            chmod("644",file);
            File apkToBeInstalled = new File(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the intent is started from the dialog's context rather than from an
            // activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkToBeInstalled), "application/vnd.android.package-archive");
            mContext.startActivity(intent);

            // The dialog closes only after the install screen has been requested; failures keep it
            // open.
            DownloadDialog.this.dismiss();
        }
    }

    /**
     * Returns true only when external storage is mounted and its free space is strictly greater
     * than updateSize. Example: 1,000 free blocks of 4,096 bytes give 4,096,000 bytes, enough for
     * 4,000,000 but not for 4,096,000.
     */
    public boolean isEnoughSpaceInSDcard(long updateSize) {
        boolean isEnoughSpace = false;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String fileCachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {
                StatFs statFs = new StatFs(fileCachePath);
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                // Both factors are long, so the product does not overflow int on large cards.
                long availableSpare = (availableBlocks*blockSize);
                if(availableSpare > updateSize){
                    isEnoughSpace = true;
                }
            } catch (RuntimeException e) {
                isEnoughSpace = false;
            }
        }
        return isEnoughSpace;
    }
}
