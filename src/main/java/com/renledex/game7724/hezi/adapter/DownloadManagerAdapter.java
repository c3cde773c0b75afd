/*
 * Backs an expandable list with two fixed groups whose rows are ApkInfo records: group 0 holds
 * downloads still in progress and group 1 holds finished ones. Rows arrive through the two
 * addApkInfo methods or through the DownloadCallback returned by getDownloadCallback. The callback
 * handlers look a row up by its download URL, change its DownloadFile status or sizes, and call
 * notifyDataSetChanged. The progress handler also moves a row from group 0 to group 1 once its
 * downloaded size reaches the total. getChildView binds each row and wires pause/resume and
 * install buttons; these find their row again through a "group_child" tag and call DownloadSdk or
 * the system installer.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.common.DownloadCallback;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.ui.widget.HProgressBar;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManagerAdapter extends BaseExpandableListAdapter {
    /**
     * The map key doubles as the group position, because getGroup(position) looks the key up
     * directly. The keys must therefore stay 0..n-1 with no gaps; the constructor puts exactly 0
     * and 1.
     */
    private final Map<Integer, GroupItem> apks = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;
    private DBApi mDBApi;
    private ResNames mResNames;
    /**
     * Fallback app names keyed by download URL. Every lookup below ignores null or blank values.
     */
    private Map<String, String> appNameMap;
    /**
     * Formats megabyte sizes with one decimal digit, e.g. 6.0 becomes "6.0" and 0 becomes "0.0".
     */
    private DecimalFormat mDecimalFormat;
    private final String TAG = getClass().getSimpleName();

    /**
     * Listener handed to the download layer through getDownloadCallback. Most handlers first
     * filter with FileUtil.checkApkUrl, then match rows by exact string equality of the download
     * URL.
     */
    private DownloadCallback mDownloadCallback = new DownloadCallback() {
        // Writes a log line; the list is not redrawn here.
        public void adapterNotifyDataSetChanged(ApkInfo apkInfo) {
            LogHelper.e(TAG, "adapterNotifyDataSetChanged");
        }

        public void startDownload(String downloadUrl) {
            if (FileUtil.checkApkUrl(downloadUrl)) {
                LogHelper.e(TAG, "startDownload");
                // Only group 0 is searched, and a match just logs; no row state changes.
                List<ApkInfo> list = apks.get(0).getApkInfoList();
                for (ApkInfo apkInfo : list) {
                    if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                        LogHelper.e(TAG, "startDownload2");
                        break;
                    }
                }
            }
        }

        public void endDownload(String downloadUrl, Apk apk) {
            // The outer test also lets image URLs through to the log line, but the row search
            // below runs only for APK URLs.
            if (FileUtil.checkApkUrl(downloadUrl) || FileUtil.isSupportDownloadImageByUrl(downloadUrl)) {
                LogHelper.e(TAG, "endDownload");
                if (FileUtil.checkApkUrl(downloadUrl)) {
                    // Scans both groups. The find flag ends the outer loop after the first
                    // matching row, so a URL present in two groups is updated only in the group
                    // iterated first.
                    for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                        boolean find = false;
                        List<ApkInfo> list = entry.getValue().getApkInfoList();
                        for (ApkInfo apkInfo : list) {
                            if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                                apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_SUCCESS);
                                // A null Apk still marks the row as successful, but leaves its
                                // name, package and version unchanged.
                                if (apk != null) {
                                    apkInfo.setAppName(apk.getAppName()).setPackageName(apk.getPackageName()).setVersion(apk.getVersion());
                                }
                                notifyDataSetChanged();
                                find = true;
                                LogHelper.e(TAG, "endDownload2");
                                break;
                            }
                        }

                        if (find) {
                            return;
                        }
                    }
                }
            }
        }

        public void failDownload(String downloadUrl, String msg) {
            if (FileUtil.checkApkUrl(downloadUrl)) {
                LogHelper.e(TAG, "failDownload");
                // Same search as in endDownload: marks the first row with this URL in either group
                // as failed, then stops.
                for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                    boolean find = false;
                    List<ApkInfo> list = entry.getValue().getApkInfoList();
                    for (ApkInfo apkInfo : list) {
                        if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                            apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_FAIL);
                            notifyDataSetChanged();
                            find = true;
                            LogHelper.e(TAG, "failDownload2");
                            break;
                        }
                    }

                    if (find) {
                        return;
                    }
                }
            }
        }

        // Applies whatever status is passed in to the first row with this URL, then redraws.
        public void updateStatus(String downloadUrl, DownloadStatus status) {
            if (FileUtil.checkApkUrl(downloadUrl)) {
                LogHelper.e(TAG, "updateStatus");
                // The find flag stops the scan of the remaining group once a row has been updated.
                for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                    boolean find = false;
                    List<ApkInfo> list = entry.getValue().getApkInfoList();
                    for (ApkInfo apkInfo : list) {
                        if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                            apkInfo.getDownloadFile().setStatus(status);
                            notifyDataSetChanged();
                            find = true;
                            LogHelper.e(TAG, "updateStatus2");
                            break;
                        }
                    }

                    if (find) {
                        return;
                    }
                }

            }
        }

        public void progress(String downloadUrl, long downloadSize, long size) {
            if (FileUtil.checkApkUrl(downloadUrl)) {
                // tempApkInfo is set during the search only when the matched row has become
                // complete; the else branch further down relies on that.
                ApkInfo tempApkInfo = null;
                boolean find = false;
                List<ApkInfo> list = apks.get(0).getApkInfoList();
                for (ApkInfo apkInfo : list) {
                    if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                        // The downloaded size is clamped to the total. Example: downloadSize 12
                        // with size 10 is stored as 10, so the row reads 100% and never more.
                        apkInfo.getDownloadFile().setDownLoadSize(downloadSize > size ? size : downloadSize).setSize(size);
                        if (apkInfo.getDownloadFile().getDownLoadSize() >= apkInfo.getDownloadFile().getSize()) {
                            tempApkInfo = apkInfo;
                        }
                        notifyDataSetChanged();
                        find = true;
                        break;
                    }
                }

                // The URL is not in group 0 yet, so a new row is built from the database record
                // for the URL, using the sizes from this call.
                if (!find) {
                    tempApkInfo = new ApkInfo();
                    tempApkInfo.copyFrom(mDBApi.searchApkInfo(downloadUrl));
                    tempApkInfo.setDownloadUrl(downloadUrl).getDownloadFile().setSize(size).setDownLoadSize(downloadSize > size ? size : downloadSize);
                    String appName = appNameMap.get(tempApkInfo.getDownloadUrl());
                    if (appName != null && !appName.trim().isEmpty()) {
                        tempApkInfo.setAppName(appName);
                    }
                    // Complete rows go straight to group 1. With size 0 and downloadSize 0 this
                    // test is true, so a zero-length report also lands in group 1.
                    if (downloadSize >= size) {
                        addToGroup1(tempApkInfo);
                    } else {
                        apks.get(0).getApkInfoList().add(tempApkInfo);
                    }
                    notifyDataSetChanged();
                } else {
                    // The clamp keeps this test equivalent to the one in the search: min(d, s) >=
                    // s holds exactly when d >= s. So here tempApkInfo is the matched row, not
                    // null.
                    if (downloadSize >= size) {
                        // Removing the row from group 0 before adding it to group 1 keeps each row
                        // in one group at a time.
                        apks.get(0).getApkInfoList().remove(tempApkInfo);
                        addToGroup1(tempApkInfo);
                    }
                }
            }
        }

    };

    private DownloadManagerAdapter() {

    }

    /**
     * Throws NullPointerException on a null context. Otherwise it prepares database access,
     * resource-name lookup, the two groups and the size formatter.
     */
    public DownloadManagerAdapter(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        mDBApi = DBApi.getInstance(context);
        mResNames = new ResNames(context);

        // Group 0 is titled as in progress and group 1 as finished. Their ids equal their map keys
        // and their list positions.
        GroupItem group0 = new GroupItem(0);
        group0.setTitle("正在下载");
        apks.put(group0.getId(), group0);

        GroupItem group1 = new GroupItem(1);
        group1.setTitle("下载完毕");
        apks.put(group1.getId(), group1);

        appNameMap = new HashMap<>();

        mDecimalFormat = new DecimalFormat("0.0");
    }

    @Override
    public int getGroupCount() {
        return apks.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return apks.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id equals the position, so this returns 0 or 1.
        return getGroup(groupPosition).getId();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getApkInfoList().size();
    }

    @Override
    public ApkInfo getChild(int groupPosition, int childPosition) {
        List<ApkInfo> list = getGroup(groupPosition).getApkInfoList();

        // A position past the end returns null; both click handlers check for null before using
        // the row.
        return childPosition > list.size() - 1 ? null : list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position, so it changes when rows shift; hasStableIds returns false to
        // match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every layout, view id, string and drawable below is resolved by name through mResNames.
     */
    private int getResId(String resName) {
        return mResNames.getResId(resName);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are inflated only once and their holder is cached in the tag; recycled views reuse
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(getResId("item_list_download_manager_group"), null);
            GroupHolder groupHolder = new GroupHolder();
            groupHolder.titleTView = (TextView) convertView.findViewById(getResId("item_list_download_manager_group_tview_title"));
            groupHolder.numTView = (TextView) convertView.findViewById(getResId("item_list_download_manager_group_tview_num"));
            convertView.setTag(groupHolder);
        }

        GroupHolder groupHolder = (GroupHolder) convertView.getTag();
        groupHolder.titleTView.setText(getGroup(groupPosition).getTitle());
        // The row count is shown in parentheses, e.g. "(3)" for three rows.
        groupHolder.numTView.setText("(" + getGroup(groupPosition).getApkInfoList().size() + ")");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getResId("item_list_download_manager_child"), null);
            ChildHolder childHolder = new ChildHolder();
            childHolder.iviewIcon = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_iview_icon"));
            childHolder.viewLine = convertView.findViewById(getResId("item_list_download_manager_child_view_line"));
            childHolder.viewSpace = convertView.findViewById(getResId("item_list_download_manager_child_view_space"));

            childHolder.downloadingView = convertView.findViewById(getResId("item_list_download_manager_child_view_status_downloading"));
            childHolder.downloadokView = convertView.findViewById(getResId("item_list_download_manager_child_view_status_download_ok"));

            childHolder.tViewAppName = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_app_name"));
            childHolder.progressBar = (HProgressBar) convertView.findViewById(getResId("item_list_download_manager_child_progress"));
            childHolder.tviewProgress = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_progress"));
            childHolder.tviewDownloadSize = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_download_size"));
            childHolder.tviewSize = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_size"));
            childHolder.viewPauseOrStart = convertView.findViewById(getResId("item_list_download_manager_child_view_pause_or_start"));
            childHolder.iviewPauseOrStart = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_btn_pause_or_start"));
            childHolder.iviewPauseing = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_iview_pauseing"));
            childHolder.tviewPauseOrStart = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_pause_or_start"));

            childHolder.tViewAppName2 = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_app_name2"));
            childHolder.tviewSize2 = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_size2"));
            childHolder.tviewVersion = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_version"));
            childHolder.btnInstall = (Button) convertView.findViewById(getResId("item_list_download_manager_child_btn_install"));

            // Listeners are attached once per inflated row, not on each bind. The row view is
            // recycled for other positions, so each handler reads the current position from the
            // view's tag, which every bind rewrites.
            childHolder.viewPauseOrStart.setClickable(true);
            childHolder.viewPauseOrStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    // The tag has the form group_child, e.g. "0_3" gives group 0, row 3.
                    int groupPosition = Integer.parseInt(tag.split("_")[0]);
                    int childPosition = Integer.parseInt(tag.split("_")[1]);
                    final ApkInfo apkInfo = getChild(groupPosition, childPosition);
                    boolean flag;
                    if (apkInfo != null) {
                        // While a pause request is still pending, further clicks are ignored.
                        if (apkInfo.getDownloadFile().getStatus() == DownloadStatus.DOWNLOAD_ING_TO_PAUSE) {
                            LogHelper.e(TAG, "暂停下载中...");
                            return;
                        }
                        // These views are searched inside the clicked container, so they must be
                        // its children in the layout.
                        TextView tviewPauseOrStart = (TextView) v.findViewById(getResId("item_list_download_manager_child_tview_pause_or_start"));
                        ImageView btnPauseOrStart = (ImageView) v.findViewById(getResId("item_list_download_manager_child_btn_pause_or_start"));
                        ImageView btnPauseing = (ImageView) v.findViewById(getResId("item_list_download_manager_child_iview_pauseing"));
                        if (DownloadStatus.DOWNLOAD_ING.equals(apkInfo.getDownloadFile().getStatus())) {

                            // The status changes only when the SDK call returns true; on false the
                            // row is redrawn with its old state.
                            flag = DownloadSdk.getInstance().pauseDownload(context, apkInfo.getDownloadUrl());
                            if (flag) {
                                apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING_TO_PAUSE);
                                tviewPauseOrStart.setText(getResId("hezhi_btn_download_ing_to_pause"));
                                btnPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
                                btnPauseOrStart.setVisibility(View.GONE);
                                btnPauseing.setVisibility(View.VISIBLE);
                                // The pausing image must hold an AnimationDrawable, or this cast
                                // throws ClassCastException.
                                AnimationDrawable animationDrawable = (AnimationDrawable) btnPauseing.getDrawable();
                                animationDrawable.start();
                            }
                        } else {
                            btnPauseing.setVisibility(View.GONE);
                            btnPauseOrStart.setVisibility(View.VISIBLE);
                            // Any status other than downloading restarts the download, including
                            // paused, failed and none. The restart uses a fresh DownloadFile that
                            // carries only the URL.
                            flag = DownloadSdk.getInstance().startDownload(context, new DownloadFile().setDownloadUrl(apkInfo.getDownloadUrl()));
                            if (flag) {
                                apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING);
                                tviewPauseOrStart.setText(getResId("hezhi_btn_download_pause"));
                                btnPauseOrStart.setImageResource(getResId("hezhi_btn_download_pause_bg"));
                            }
                        }
                        // The redraw rebinds every visible row from its status, so the bind logic
                        // in getChildView decides the final look of this row too.
                        notifyDataSetChanged();
                    }
                }
            });

            childHolder.btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    int groupPosition = Integer.parseInt(tag.split("_")[0]);
                    int childPosition = Integer.parseInt(tag.split("_")[1]);
                    final ApkInfo apkInfo = getChild(groupPosition, childPosition);
                    if (apkInfo != null) {
                        // If the APK file for this URL is missing, a toast is shown and nothing is
                        // launched.
                        File file = FileUtil.getDownloadFile(apkInfo.getDownloadUrl());
                        if (!file.exists()) {
                            showMsg("文件不存在");
                            return;
                        }
                        // ACTION_VIEW with the APK MIME type hands the local file to whatever
                        // activity handles package archives.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        context.startActivity(intent);

                    }
                }
            });

            convertView.setTag(childHolder);
        }

        ChildHolder childHolder = (ChildHolder) convertView.getTag();

        // The group id, not the row data, picks the panel: group 0 shows progress and controls,
        // group 1 shows name, size, version and the install button.
        if (getGroup(groupPosition).getId() == 0) {
            childHolder.downloadingView.setVisibility(View.VISIBLE);
            childHolder.downloadokView.setVisibility(View.GONE);
        } else if (getGroup(groupPosition).getId() == 1) {
            childHolder.downloadingView.setVisibility(View.GONE);
            childHolder.downloadokView.setVisibility(View.VISIBLE);
        }
        ApkInfo apkInfo = getGroup(groupPosition).getApkInfoList().get(childPosition);
        // For a null entry, only the panel switch above is applied before the view is returned.
        if (apkInfo == null) {
            LogHelper.e(TAG, "apkInfo is null " + groupPosition + " " + childPosition);
            return convertView;
        }

        // Glide loads the icon from its URL into the row's image view.
        Glide.with(context).load(apkInfo.getIconUrl()).into(childHolder.iviewIcon);

        // A blank name is turned into an empty one so the fallbacks below apply: first the
        // database record for this URL, then appNameMap.
        String appName = apkInfo.getAppName().trim().isEmpty() ? "" : apkInfo.getAppName();

        if (appName.isEmpty()) {
            ApkInfo temp = mDBApi.searchApkInfo(apkInfo.getDownloadUrl());
            if (temp != null && !temp.getAppName().isEmpty()) {
                appName = temp.getAppName();
            } else {
                String name = appNameMap.get(apkInfo.getDownloadUrl());
                if (name != null && !name.trim().isEmpty()) {
                    appName = name;
                }
            }
        }

        childHolder.tViewAppName.setText(appName);
        float progress;
        // 实下载大小
        float size1 = (apkInfo.getDownloadFile().getDownLoadSize() > apkInfo.getDownloadFile().getSize() ? apkInfo.getDownloadFile().getSize() : apkInfo.getDownloadFile().getDownLoadSize()) * 1.0f / 1024 / 1024;
        // 最大大小
        float size2 = apkInfo.getDownloadFile().getSize() * 1.0f / 1024 / 1024;
        // Example: 6291456 bytes downloaded of 10485760 gives size1 6.0, size2 10.0 and progress
        // 0.6, shown as "60%", "6.0M" and "10.0M". A zero total would divide by zero, so progress
        // stays 0.
        if (size2 == 0) {
            progress = 0.0f;
        } else {
            progress = size1 * 1.0f / size2;
        }
        childHolder.progressBar.setProgress(progress);
        // The (int) cast truncates, so a progress of 0.996 shows as 99%.
        childHolder.tviewProgress.setText((int) (100 * progress) + "%");
        childHolder.tviewDownloadSize.setText(mDecimalFormat.format(size1) + "M");
        childHolder.tviewSize.setText(mDecimalFormat.format(size2) + "M");

        childHolder.tViewAppName2.setText(appName);
        childHolder.tviewSize2.setText(mDecimalFormat.format(size2) + "M");
        childHolder.tviewVersion.setText("版本:" + apkInfo.getVersion());

        // Tags are rewritten on every bind so the listeners set at inflation find the row shown
        // now.
        childHolder.btnInstall.setTag(groupPosition + "_" + childPosition);
        childHolder.viewPauseOrStart.setTag(groupPosition + "_" + childPosition);

        // The button follows the status. Downloading offers pause, paused offers continue, a
        // pending pause shows the pausing image, and any other status offers start.
        if (DownloadStatus.DOWNLOAD_ING.equals(apkInfo.getDownloadFile().getStatus())) {
            childHolder.iviewPauseing.setVisibility(View.GONE);
            childHolder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            childHolder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_pause"));
            childHolder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_pause_bg"));
        } else if (DownloadStatus.DOWNLOAD_PAUSE.equals(apkInfo.getDownloadFile().getStatus())) {
            childHolder.iviewPauseing.setVisibility(View.GONE);
            childHolder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            childHolder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_continue"));
            childHolder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        } else if (DownloadStatus.DOWNLOAD_ING_TO_PAUSE.equals(apkInfo.getDownloadFile().getStatus())) {
            childHolder.iviewPauseing.setVisibility(View.VISIBLE);
            childHolder.iviewPauseOrStart.setVisibility(View.GONE);
            childHolder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_ing_to_pause"));
            childHolder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        } else {
            childHolder.iviewPauseing.setVisibility(View.GONE);
            childHolder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            childHolder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_start"));
            childHolder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        }

        // The last row of a group hides the separator line and shows a spacer instead.
        if (childPosition == getGroup(groupPosition).getApkInfoList().size() - 1) {
            childHolder.viewLine.setVisibility(View.GONE);
            childHolder.viewSpace.setVisibility(View.VISIBLE);
        } else {
            childHolder.viewLine.setVisibility(View.VISIBLE);
            childHolder.viewSpace.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; clicks are handled only by the pause/start container and the
        // install button.
        return false;
    }

    private void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a row to group 0, or replaces the row with the same URL. Null input, or a URL failing
     * checkApkUrl, is ignored. A replaced row moves to the end of the list.
     */
    public void addApkInfo(ApkInfo apkInfo) {
        if (apkInfo == null || !FileUtil.checkApkUrl(apkInfo.getDownloadUrl())) {
            return;
        }

        List<ApkInfo> list = apks.get(0).getApkInfoList();
        boolean find = false;

        for (ApkInfo item : list) {
            if (item.getDownloadUrl().equals(apkInfo.getDownloadUrl())) {
                find = true;
                // Removing inside the for-each works only because the loop breaks right after;
                // going on to the next element would throw ConcurrentModificationException.
                list.remove(item);
                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (appName != null && !appName.trim().isEmpty()) {
                    apkInfo.setAppName(appName).setIconUrl(apkInfo.getIconUrl());
                }
                list.add(apkInfo);
                break;
            }
        }

        if (!find) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (appName != null && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            list.add(apkInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as above for a chosen group. A groupId of 2 or more is ignored, since only keys 0 and 1
     * exist. For group 1 the APK file must already exist on disk, or the row is not added.
     */
    public void addApkInfo(int groupId, ApkInfo apkInfo) {
        if (apkInfo == null || !FileUtil.checkApkUrl(apkInfo.getDownloadUrl()) || groupId >= apks.size()) {
            return;
        }

        if (groupId == 1) {
            File apkFile = FileUtil.getDownloadFile(apkInfo.getDownloadUrl());
            if (!apkFile.exists()) {
                return;
            }
        }

        List<ApkInfo> list = apks.get(groupId).getApkInfoList();
        boolean find = false;

        for (ApkInfo item : list) {
            if (item.getDownloadUrl().equals(apkInfo.getDownloadUrl())) {
                find = true;
                list.remove(item);
                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (appName != null && !appName.trim().isEmpty()) {
                    apkInfo.setAppName(appName);
                }
                list.add(apkInfo);
                break;
            }
        }
        if (!find) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (appName != null && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            list.add(apkInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the row to group 1 unless a row with this URL is already there. In that case the
     * existing row is kept, only its name is refreshed from appNameMap, and the passed object is
     * not added.
     */
    private void addToGroup1(ApkInfo apkInfo) {
        if (apkInfo == null) {
            return;
        }
        boolean find = false;

        List<ApkInfo> group1 = apks.get(1).getApkInfoList();
        for (ApkInfo item : group1) {
            if (apkInfo.getDownloadUrl().equals(item.getDownloadUrl())) {
                find = true;
                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (appName != null && !appName.trim().isEmpty()) {
                    item.setAppName(appName);
                }
                notifyDataSetChanged();
                break;
            }
        }

        if (!find) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (appName != null && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            group1.add(apkInfo);
            notifyDataSetChanged();
        }
    }

    public DownloadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    /**
     * Empties each group's row list but keeps both groups, so getGroupCount still returns 2.
     */
    public void clear() {
        for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
            List<ApkInfo> list = entry.getValue().getApkInfoList();
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the first group 0 row with this URL back to no download, so the next bind shows the
     * start button. The list is redrawn even when no row matches.
     */
    public void resetStartBtn(String downloadUrl) {
        if (FileUtil.checkApkUrl(downloadUrl)) {
            List<ApkInfo> items = apks.get(0).getApkInfoList();
            for (ApkInfo item : items) {
                if (downloadUrl.equals(item.getDownloadUrl())) {
                    item.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_NONE);
                    LogHelper.e(TAG, "resetStartBtn");
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the matching group 0 row to downloading, so the next bind shows the pause button. The
     * list is redrawn even when no row matches.
     */
    public void resetPauseBtn(String downloadUrl) {
        if (FileUtil.checkApkUrl(downloadUrl)) {
            List<ApkInfo> items = apks.get(0).getApkInfoList();
            for (ApkInfo item : items) {
                if (downloadUrl.equals(item.getDownloadUrl())) {
                    item.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING);
                    LogHelper.e(TAG, "resetPauseBtn");
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One group of the list: a fixed id, a title, and a row list that is returned by reference, so
     * the adapter edits it in place.
     */
    private static class GroupItem {
        private int id = 0;
        private String title;
        private List<ApkInfo> apkInfoList;

        private GroupItem() {
            apkInfoList = new ArrayList<>();
        }

        public GroupItem(int id) {
            this.id = id;
            apkInfoList = new ArrayList<>();
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public GroupItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public List<ApkInfo> getApkInfoList() {
            return apkInfoList;
        }
    }

    /**
     * Cached header views: the title and the row count.
     */
    private static class GroupHolder {
        private TextView titleTView;
        private TextView numTView;
    }

    /**
     * Cached views of one row. The progress panel and the finished panel both live in the same
     * layout, and the bind shows one of them.
     */
    private static class ChildHolder {
        private ImageView iviewIcon;
        private View viewLine;
        private View viewSpace;

        private View downloadingView;
        private View downloadokView;
        private TextView tViewAppName;
        // 进度条
        private HProgressBar progressBar;

        private TextView tviewProgress;
        private TextView tviewDownloadSize;
        private TextView tviewSize;

        /**
         * Clickable container that holds the pause/start image, the pausing animation and the
         * label; its tag carries the row position.
         */
        private View viewPauseOrStart;
        private ImageView iviewPauseOrStart;
        private ImageView iviewPauseing;
        private TextView tviewPauseOrStart;

        private TextView tViewAppName2;
        private TextView tviewSize2;
        private TextView tviewVersion;
        private Button btnInstall;

    }
}
