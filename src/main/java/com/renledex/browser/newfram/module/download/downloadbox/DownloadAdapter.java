/*
 * Lists the rows of a download cursor in a RecyclerView and turns taps on a row into download
 * actions. setCursor stores the cursor and looks up its column indexes, onBindViewHolder moves
 * that one shared cursor to each position to fill a row, and the view holder's click listeners
 * move the same cursor before they read from it. The shared expandPosition decides which row shows
 * its expanded panel. Status taps pause, resume, restart or open a download through a
 * DownloadManager built from the context's content resolver.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.utils.DasBitmap;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    LayoutInflater layoutInflater;
    Context mContext;
    Cursor mCursor;
    /**
     * Each column index starts at -1, meaning not yet resolved. initColumnId fills an index only
     * while it is -1, so the indexes found in the first non-empty cursor are kept for every later
     * cursor.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    /**
     * This index resolves the same "_data" column as mLocalUriColumnId, so both read the same
     * value for a row.
     */
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;
    /**
     * This is the row whose panel is open, and -1 means no row is open. It starts at 0, so the
     * first row is expanded on the first bind.
     */
    int expandPosition = 0;
    private DownloadManager mDownloadManager;

    public DownloadAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

        // Only the status click listener uses this manager, to pause, resume and restart downloads
        // by their "_id".
        mDownloadManager = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
    }

    /**
     * A null or empty cursor skips the column lookup. That is harmless, because no row is bound
     * while getItemCount is 0. The list is always redrawn.
     */
    public void setCursor(Cursor cursor) {
        this.mCursor = cursor;
        if (cursor != null && cursor.getCount() > 0) {
            initColumnId(cursor);
        }
        notifyDataSetChanged();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(layoutInflater.inflate(R.layout.download_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, final int position) {

        // Both branches set the icon and the visibility because holders are recycled. Setting only
        // one state would leave an old row's expansion on a new row.
        if (expandPosition >= 0 && position == expandPosition) {
            holder.expandImg.setImageResource(R.drawable.ic_download_expand);
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandImg.setImageResource(R.drawable.ic_download_collapse);
            holder.expandView.setVisibility(View.GONE);
        }

        // The cursor is moved here and by the click handlers, so every read from it depends on the
        // most recent move.
        mCursor.moveToPosition(position);
        holder.nameText.setText(mCursor.getString(mAppNameId));

        DasBitmap.getInstance().display(holder.img, mCursor.getString(mImgUrlId));
        // The switch below compares this result with the android.app.DownloadManager status
        // constants, so translateStatus has to map the stored value into that set.
        int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
        long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
        long totalBytes = mCursor.getLong(mTotalBytesColumnId);
        holder.progressBar.setProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));
        // When the counts are equal only the total size is shown. When they differ both are shown,
        // for example a current of 512 and a total of 2048 give the two formatted sizes joined by
        // "/".
        if (currentBytes == totalBytes) {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, totalBytes));
        } else {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, currentBytes) + "/" + DownloadUtils.calculateSize(mContext, totalBytes));
        }

        switch (status) {
            // Paused and failed rows both get the start icon, and the status listener resumes a
            // paused row and restarts a failed one.
            case android.app.DownloadManager.STATUS_PAUSED:
                holder.statusText.setText("暂停");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            case android.app.DownloadManager.STATUS_FAILED:
                holder.statusText.setText("下载失败");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);

                break;

            case android.app.DownloadManager.STATUS_PENDING:
            // Pending and running are shown the same way, and a tap on either pauses the download.
            case android.app.DownloadManager.STATUS_RUNNING:
                holder.statusText.setText("下载中");
                holder.statusImg.setImageResource(R.drawable.ic_download_pause);

                break;

            case android.app.DownloadManager.STATUS_SUCCESSFUL:
                // For a successful download the label depends on the file at the "_data" path:
                // missing, present and installed, or present and not installed.
                String localUri = mCursor.getString(mDataColumnId);

                if (new File(localUri).exists()) {
                    if (IntentUtils.isApkInstall(mContext, localUri)) {
                        holder.statusText.setText("已安装");

                    } else {
                        holder.statusText.setText("安装");

                    }
                } else {
                    holder.statusText.setText("已删除");

                }
                // All three states of a successful download, missing, installed or not installed,
                // share the install icon.
                holder.statusImg.setImageResource(R.drawable.ic_download_install);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null cursor gives zero rows, which the delete handler relies on to empty the list.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    /**
     * 删除条目
     */
    public void deleteItem(int position) {
        // The cursor is positioned on the row first because deleteDownload receives the cursor
        // rather than an id. Any exception is printed and swallowed, so a failed delete leaves the
        // row in place.
        try {
            mCursor.moveToPosition(position);
            DownloadUtils.deleteDownload(mContext, mCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getColumnIndex returns -1 for a missing column, so that index stays unresolved and is looked
     * up again with the next non-empty cursor.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }

        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("title");
        }

        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = cursor.getColumnIndex("version_id");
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

        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

    /**
     * The holder is an inner class, so its listeners read and change the adapter's mCursor and
     * expandPosition directly.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView img;
        TextView nameText;
        TextView desText;
        ProgressBar progressBar;
        View deleteView;
        View presentView;
        TextView statusText;
        ImageView statusImg;
        ImageView expandImg;
        View expandView;
        View contentView;
        View statusView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (RoundedImageView) itemView.findViewById(R.id.download_app_icon_imageview);

            nameText = (TextView) itemView.findViewById(R.id.download_name_text);
            desText = (TextView) itemView.findViewById(R.id.download_des_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            deleteView = itemView.findViewById(R.id.download_delete_view);
            presentView = itemView.findViewById(R.id.download_present_view);
            statusText = (TextView) itemView.findViewById(R.id.download_status_text);
            statusImg = (ImageView) itemView.findViewById(R.id.download_status_img);
            expandImg = (ImageView) itemView.findViewById(R.id.download_expand_img);
            expandView = itemView.findViewById(R.id.download_expand_view);
            contentView = itemView.findViewById(R.id.download_content_view);
            statusView = itemView.findViewById(R.id.download_status_view);

            // This is the collapsed state a new holder shows until onBindViewHolder sets the state
            // for its row.
            expandImg.setImageResource(R.drawable.ic_download_collapse);
            expandView.setVisibility(View.GONE);

            // 点击条目展开或收起
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open row sets -1 and collapses it. Tapping any other row moves
                    // the expansion there, so at most one row is open. The full refresh rebinds
                    // the row that was open before, which collapses it.
                    if (expandPosition == getPosition()) {
                        expandPosition = -1;
                    } else {
                        expandPosition = getPosition();
                    }
                    notifyDataSetChanged();
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cursor is moved now so the dialog text reads this row's appName. The
                    // confirm action locates the row again through getAdapterPosition inside
                    // deleteItem.
                    mCursor.moveToPosition(getPosition());

                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            deleteItem(getAdapterPosition());
                            // When the cursor reports no rows it is dropped, so getItemCount
                            // returns 0 and the list empties.
                            if (mCursor.getCount() == 0){
                                mCursor = null;
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "是否删除" + mCursor.getString(mAppNameId)).showDialog();

                }
            });
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCursor.moveToPosition(getPosition());
                    // The tap is chosen by the status: paused resumes, failed restarts, pending or
                    // running pauses, and successful opens the file.
                    int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
                    long id = mCursor.getLong(mIdColumnId);
                    switch (status) {
                        case android.app.DownloadManager.STATUS_PAUSED:
                            mDownloadManager.resumeDownload(id);
                            break;
                        case android.app.DownloadManager.STATUS_FAILED:
                            mDownloadManager.restartDownload(id);
                            break;

                        case android.app.DownloadManager.STATUS_PENDING:
                        case android.app.DownloadManager.STATUS_RUNNING:
                            mDownloadManager.pauseDownload(id);
                            break;

                        case android.app.DownloadManager.STATUS_SUCCESSFUL:
                            String localUri = mCursor.getString(mLocalUriColumnId);

                            String path = mCursor.getString(mDataColumnId);
                            // The existence check uses the "_data" path. When the file is gone, a
                            // toast is shown and the download record at the current cursor row is
                            // deleted.
                            if (new File(path).exists()) {
                                FileUtils.openFile(mContext, localUri);
                            } else {
                                CommonUtils.showToast(mContext, "文件已被删除~");
                                DownloadUtils.deleteDownload(mContext, mCursor);
                            }
                            break;
                    }
                }
            });
        }
    }
}
