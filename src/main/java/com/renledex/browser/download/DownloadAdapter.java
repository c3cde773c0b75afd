/*
 * Feeds an expandable list of downloads in which each group is one Cursor, stored by setCursor
 * under its group position, and each child is one row of that cursor; a group with no rows shows a
 * single placeholder view. getChildView binds a row's title, icon, progress, size and a status
 * line (live speed, paused, failed or finish date), and wires a control button that pauses,
 * resumes or restarts the download through DownloadManager. Long-pressing a row turns on a
 * selection mode whose choices live in sparseArrayChecked, and taps then toggle rows until none
 * remain. Outside that mode a tap goes to onItemClick, which opens a finished file or removes its
 * record when the file is gone.
 */
package com.renledex.browser.download;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.widget.ProgressBarView;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The lint warning is suppressed for the SimpleDateFormat built with the default locale in
 * getChildView.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadAdapter extends BaseExpandableListAdapter {

    /**
     * Used for resources, toasts, opening files and invalidateTitle after each selection change.
     */
    private DownloadActivity mActivity;

    /**
     * Group position to cursor; getGroupCount uses the size while lookups use the key, so keys
     * must run from 0 without gaps or some cursors are never shown.
     */
    private  SparseArray<Cursor> sparseArrayCursor;

    private LayoutInflater inflater;

    /**
     * When true, checkboxes are visible and taps toggle selection instead of opening the item.
     */
    private boolean showChecked;

    /**
     * Group position to (child position to true); unchecking removes the child key and an emptied
     * group map is removed too, so an empty outer map means nothing is selected.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> sparseArrayChecked = new HashMap<Integer, HashMap<Integer, Boolean>>();

    /**
     * Column indexes stay -1 until initColumnId finds them on the first bound cursor and are then
     * reused for every group, so all cursors must share one column layout.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private DownloadManager mDownloadManager;
    /**
     * Group header labels indexed by group position, so there must be at least as many entries as
     * groups.
     */
    private String[] down_status_array;


    public DownloadAdapter(DownloadActivity mActivity){
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        down_status_array = mActivity.getResources().getStringArray(R.array.down_status_array);
        sparseArrayCursor = new SparseArray<Cursor>();
        // Serves the pause, resume and restart calls made by each row's control button.
        mDownloadManager = new DownloadManager(mActivity.getContentResolver(),mActivity.getPackageName());
    }

    /**
     * Replaces any cursor already stored under that position and asks the list to rebind.
     */
    public void setCursor(Cursor cursor,int groupPosition) {
        sparseArrayCursor.put(groupPosition, cursor);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return sparseArrayCursor.size();
    }

    // An empty group still shows one placeholder row
    @Override
    public int getChildrenCount(int groupPosition) {
        return  sparseArrayCursor.get(groupPosition)==null||sparseArrayCursor.get(groupPosition).getCount()==0?1:sparseArrayCursor.get(groupPosition).getCount();
    }

    /**
     * Actual row count, 0 for a missing cursor; the group header shows this so the placeholder row
     * is not counted, e.g. an empty group has 1 child view but shows 0.
     */
    public int getRealChildrenCount(int groupPosition){
        return  sparseArrayCursor.get(groupPosition)==null?0:sparseArrayCursor.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "";
    }

    /**
     * Returns the group's whole cursor whatever the child position, so callers must move it to
     * childPosition themselves, as onItemClick and deleteItem do.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  sparseArrayCursor.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * For example group 2, child 5 gives 20005; ids stay distinct only while every group has fewer
     * than 10000 children.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition*10000+childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses the header view through its tagged holder and labels it from down_status_array.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        if ( convertView == null ){
            viewHolderGroup = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.download_group,null);
            viewHolderGroup.name = (TextView)convertView.findViewById(R.id.download_group_name);
            viewHolderGroup.count = (TextView)convertView.findViewById(R.id.download_group_count);
            convertView.setTag(viewHolderGroup);
        }else {
            viewHolderGroup =(ViewHolderGroup)convertView.getTag();
        }
        viewHolderGroup.name.setText(down_status_array[groupPosition]);
        viewHolderGroup.count.setText(String.valueOf(getRealChildrenCount(groupPosition)));
        return convertView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        final Cursor cursor = sparseArrayCursor.get(groupPosition);
        if (cursor == null || cursor.getCount() == 0) {

            // The placeholder is inflated without a tag, which is what the tag check below relies
            // on.
            view = inflater.inflate(R.layout.download_none_notify, null);
        }else {
            // The cursor is shared by all rows of the group, so it is repositioned before each
            // read.
            cursor.moveToPosition(childPosition);
            initColumnId(cursor);

            final long id = cursor.getLong(mIdColumnId);
            final String title = cursor.getString(mTitleColumnId);
            final String imgUrl = cursor.getString(mImgUrlId);
            final String appName = cursor.getString(mAppNameId);
            // translateStatus turns the stored value into the codes the two switches below compare
            // against.
            final int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
            long currentBytes = cursor.getLong(mCurrentBytesColumnId);
            long totalBytes = cursor.getLong(mTotalBytesColumnId);
            long lastModification = cursor.getLong(mLastModification);
            String type = cursor.getString(mMimeTypeColumnId);

            ViewHolderChild viewHolderChild;
            // A recycled placeholder has no tag, so a fresh item layout is inflated rather than
            // casting it to a holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolderChild = new ViewHolderChild();
                convertView = inflater.inflate(R.layout.download_listview_item, null);
                viewHolderChild.typeView = convertView.findViewById(R.id.download_listview_item_type);
                viewHolderChild.nameTv = (TextView) convertView.findViewById(R.id.download_listview_item_name);
                viewHolderChild.progressPb = (ProgressBarView) convertView.findViewById(R.id.download_listview_item_progress);
                viewHolderChild.statusOrDateTv = (TextView) convertView.findViewById(R.id.download_listview_item_statusOrDate);
                viewHolderChild.sizeTv = (TextView) convertView.findViewById(R.id.download_listview_item_size);
                viewHolderChild.controlIv = (ImageView) convertView.findViewById(R.id.download_listview_item_control);
                viewHolderChild.checkBox = (CheckBox)convertView.findViewById(R.id.download_listview_item_check);

                convertView.setTag(viewHolderChild);
            } else {
                viewHolderChild = (ViewHolderChild) convertView.getTag();
            }

            // The icon is loaded through DasBitmap only when the row has an image URL.
            if( imgUrl != null ){
                DasBitmap.getInstance().display(viewHolderChild.typeView,imgUrl);
            }

            // A row is checked only when its group map holds true for this child; a missing map or
            // key means unchecked.
            if( showChecked ){
                viewHolderChild.checkBox.setVisibility(View.VISIBLE);
                if( sparseArrayChecked.get(groupPosition) != null && sparseArrayChecked.get(groupPosition).get(childPosition) != null && sparseArrayChecked.get(groupPosition).get(childPosition)){
                    viewHolderChild.checkBox.setChecked(true);
                }else {
                    viewHolderChild.checkBox.setChecked(false);
                }
            }else {
                viewHolderChild.checkBox.setVisibility(View.GONE);
            }

            viewHolderChild.nameTv.setText(title);
            int progress = DownloadUtils.calculateProgress(totalBytes,currentBytes);
            viewHolderChild.progressPb.setProgress(progress);
            String current_size = DownloadUtils.calculateSize(mActivity,currentBytes);
            String total_size = DownloadUtils.calculateSize(mActivity,totalBytes);
            // A finished transfer shows just the total, e.g. "5MB"; otherwise current and total
            // are joined with a slash.
            if (currentBytes == totalBytes) {
                viewHolderChild.sizeTv.setText(total_size);
            } else {
                viewHolderChild.sizeTv.setText(current_size + "/" + total_size);
            }
            // Both views are made visible again here because status 8 hides them and views are
            // recycled between rows.
            viewHolderChild.progressPb.setVisibility(View.VISIBLE);
            viewHolderChild.controlIv.setVisibility(View.VISIBLE);

            switch (status) {

                case 1:
                case 2:

                    // Transfer speed is only tracked for rows in group 0.
                    if( groupPosition == 0 ){
                        // Speed is the byte delta per second since the byte count last changed
                        if( speedHashMap.get(id) == null ){
                            // First sighting of this download stores a baseline and shows 0kb/s
                            // until the byte count moves.
                            Speed speed = new Speed();
                            speed.speeds = currentBytes;
                            speed.time = System.currentTimeMillis();
                            viewHolderChild.statusOrDateTv.setText("0kb/s");
                            speedHashMap.put(id, speed);
                        }else {
                            Speed speed = speedHashMap.get(id);
                            float ds = currentBytes-speed.speeds;
                            // With no change in bytes, the earlier text stays unless more than
                            // 2000 ms have passed since the byte count last changed.
                            if (ds == 0){
                                if( System.currentTimeMillis()-speed.time > 2000l ){
                                    speed.text = "0kb/s";
                                }
                                viewHolderChild.statusOrDateTv.setText(speed.text);
                            }else {
                                StringBuffer sb = new StringBuffer();
                                // Elapsed time is clamped to at least 1 ms so the division below
                                // never divides by zero.
                                long elapsed = Math.max(1l, System.currentTimeMillis()-speed.time);
                                // Bytes per second, then scaled: 3,000,000 bytes in 1000 ms gives
                                // 3,000,000 B/s, above 1,048,576, so 2.861 and the text "2.8Mb/s".
                                ds = Math.abs(ds)*1000f/elapsed;
                                if( ds > 1024*1024 ){
                                    ds = ds/1024f/1024f;
                                    sb.append("Mb/s");
                                }else if (ds > 1024){
                                    ds = ds/1024f;
                                    sb.append("kb/s");
                                }else {
                                    sb.append("b/s");
                                }
                                String dss = String.valueOf(ds);
                                // Keeps one digit after the point by cutting the string, so 2.861
                                // becomes 2.8, not rounded.
                                dss = dss.substring(0, dss.indexOf(".")+2);
                                sb.insert(0, dss);
                                speed.text = sb.toString();
                                viewHolderChild.statusOrDateTv.setText(speed.text);
                                // The baseline moves only when bytes change, which is what lets
                                // the 2000 ms rule above detect a stall.
                                speed.speeds = currentBytes;
                                speed.time = System.currentTimeMillis();
                            }
                        }
                    }
                    viewHolderChild.controlIv.setImageResource(R.drawable.ybui_download_pause);
                    break;

                // Status 4 shows the paused text and a start icon.
                case 4:
                    viewHolderChild.statusOrDateTv.setText(R.string.text_pausing);
                    viewHolderChild.controlIv.setImageResource(R.drawable.ybui_download_start);

                    break;

                // Status 16 shows the failure text and a restart icon.
                case 16:
                    viewHolderChild.statusOrDateTv.setText(R.string.text_downlaod_fail);
                    viewHolderChild.controlIv.setImageResource(R.drawable.ybui_download_restart);
                    break;

                case 8:

                    // lastmod is read as milliseconds since the epoch and shown in the device's
                    // time zone; progress bar and control button are then hidden.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    viewHolderChild.statusOrDateTv.setText(sdf.format(new Date(lastModification)));

                    viewHolderChild.progressPb.setVisibility(View.INVISIBLE);
                    viewHolderChild.controlIv.setVisibility(View.GONE);

                    break;

                default:
                    break;
            }

            // The listener uses the status captured at bind time, so it acts on what the row
            // showed; status 8 has no case, and its button is hidden anyway.
            viewHolderChild.controlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (status) {

                        case 1:
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;
                        case 4:
                            mDownloadManager.resumeDownload(id);
                            break;
                        case 16:
                            mDownloadManager.restartDownload(id);
                            break;
                    }
                }
            });

            // In selection mode a click adds the row, or removes it if already checked, dropping
            // the group map once empty; when the outer map empties, selection mode ends.
            viewHolderChild.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( isShowChecked() ){
                        HashMap<Integer,Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        if( childHashMap == null ){
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition,true);
                            getSparseArrayChecked().put(groupPosition,childHashMap);
                        }else {
                            if( childHashMap.get(childPosition) != null && childHashMap.get(childPosition)){
                                childHashMap.remove(childPosition);
                                if( childHashMap.size() == 0 ){
                                    sparseArrayChecked.remove(groupPosition);
                                }
                            }else {
                                childHashMap.put(childPosition,true);
                            }
                        }
                        if( sparseArrayChecked.size() == 0 ){
                            setShowChecked(false);
                            // Clearing again is harmless here; the map is already empty when this
                            // branch runs.
                            getSparseArrayChecked().clear();
                        }
                        // Title and rows are refreshed so the checkbox states and any selection
                        // count update together.
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                    }else {
                        onItemClick(groupPosition, childPosition);
                    }
                }
            });
            // Same toggle logic as the checkbox, so tapping anywhere on the row has the same
            // effect.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( isShowChecked() ){
                        HashMap<Integer,Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        if( childHashMap == null ){
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition,true);
                            getSparseArrayChecked().put(groupPosition,childHashMap);
                        }else {
                            if( childHashMap.get(childPosition) != null && childHashMap.get(childPosition)){
                                childHashMap.remove(childPosition);
                                if( childHashMap.size() == 0 ){
                                    sparseArrayChecked.remove(groupPosition);
                                }
                            }else {
                                childHashMap.put(childPosition,true);
                            }
                        }
                        if( sparseArrayChecked.size() == 0 ){
                            setShowChecked(false);
                            getSparseArrayChecked().clear();
                        }
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                    }else {
                        onItemClick(groupPosition, childPosition);
                    }
                }
            });
            // A long press outside selection mode turns it on and checks the pressed row, but only
            // when its group has no map yet.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if( !isShowChecked() ){
                        setShowChecked(true);
                        HashMap<Integer,Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        if( childHashMap == null ){
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition,true);
                            getSparseArrayChecked().put(groupPosition,childHashMap);
                        }
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                        return true;
                    }
                    // Returning false leaves the event unconsumed, so in selection mode the press
                    // can still be handled as a click.
                    return false;
                }
            });
            view = convertView;
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each index is looked up once and kept; later cursors are not checked again.
     */
    private void initColumnId(Cursor cursor) {

        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }

        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("title");
        }
        // If there is no title column, the title falls back to version_id, then to game_id.
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("version_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("game_id");
        }

        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            // The local-uri and data indexes both read "_data", so onItemClick passes the same
            // value as uri and as path.
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor.getColumnIndex("mimetype");
        }

        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = cursor.getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = cursor.getColumnIndex("appName");
        }
    }


    /**
     * Only status 8 does anything: the file is opened if it still exists, otherwise a toast is
     * shown and the record deleted; any exception is printed and ignored.
     */
    public void onItemClick(int groupPosition, int childPosition) {
        try {
            Cursor cursor = (Cursor)getChild(groupPosition,childPosition);
            cursor.moveToPosition(childPosition);
            initColumnId(cursor);

            final int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
            switch (status) {
                case 1:
                case 2:
                case 4:
                case 16:
                    break;
                case 8:
                    String uri = cursor.getString(mLocalUriColumnId);
                    String path = cursor.getString(mDataColumnId);
                    if( new File(path).exists() ){
                        FileUtils.openFile(mActivity, uri);
                    }else {
                        CommonUtils.showToast(mActivity,"文件已被删除~");
                        DownloadUtils.deleteDownload(mActivity, cursor);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions the group cursor on the row and deletes that download; failures are printed and
     * ignored.
     */
    public void deleteItem(int groupPosition, int childPosition) {
        try {
            Cursor cursor = (Cursor)getChild(groupPosition,childPosition);
            cursor.moveToPosition(childPosition);
            DownloadUtils.deleteDownload(mActivity, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only sets the flag; it neither clears selections nor refreshes the list.
     */
    public void setShowChecked( boolean showChecked ){
        this.showChecked = showChecked;

    }

    public boolean isShowChecked() {
        return showChecked;
    }

    /**
     * Returns the live map, so changes made by callers show on the next rebind.
     */
    public HashMap<Integer, HashMap<Integer, Boolean>> getSparseArrayChecked() {
        return sparseArrayChecked;
    }

    private class ViewHolderGroup{
        private TextView name;
        private TextView count;
    }

    private class ViewHolderChild{
        private CheckBox checkBox;
        private View typeView;
        private TextView nameTv;
        private ProgressBarView progressPb;
        private TextView statusOrDateTv;
        private ImageView controlIv;
        private TextView sizeTv;
    }

    /**
     * Keyed by the download's _id so a speed reading follows the download, not a recycled view or
     * row position.
     */
    private HashMap<Long,Speed> speedHashMap = new HashMap<>();

    /**
     * speeds holds the byte count when it last changed, and time holds its currentTimeMillis.
     */
    class Speed{
        long speeds;
        long time;
        /**
         * Last shown speed text, reused while the byte count has not changed.
         */
        String text = "0kb/s";
    }

    /**
     * Two child layouts exist, the placeholder and the item row.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }
}
