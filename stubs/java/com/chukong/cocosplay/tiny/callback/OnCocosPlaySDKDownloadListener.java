/* Stand-in for the Cocos Play runtime: reports how fetching the runtime went. */
package com.chukong.cocosplay.tiny.callback;

public interface OnCocosPlaySDKDownloadListener {

    void onStart(String downloadInfo);

    void onSuccess(String fileFullPath);

    void onProgress(int downloadedSize, int totalSize);

    void onFailed(String errorInfo);

    void onCancel();
}
