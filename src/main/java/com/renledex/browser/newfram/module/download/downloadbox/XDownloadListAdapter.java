/*
 * Shows downloads in a RecyclerView with two sections, in-progress and finished, and a header row
 * above each section that is not empty. The constructor registers a listener on
 * DownloadManagerAllHelper and starts monitoring. Each callback replaces both lists at once and
 * redraws the whole list. getItemPostion maps a flat adapter position to an index in one of the
 * two lists; binding and the click handlers use it, and the click handlers read the position back
 * from view tags. Tapping a row's status area hands that row's data to the helper, while a long
 * press or the cancel button asks for confirmation and then deletes the download by its id.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.newfram.helper.DownloadManagerAllHelper;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.util.List;

public class XDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    private int TYPE_ITEM_NORMAL = 1000;
    /**
     * The header type is 1001, one above the normal type, so the two stay distinct.
     */
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;

    /**
     * Both lists stay null until the first callback, so every read below checks for null or empty
     * first.
     */
    List<XDownloadListData> list;
    List<XDownloadListData> hadlist;
    DownloadManagerAllHelper mDownloadManagerAllHelper;
    private DBManager mgr;

    public XDownloadListAdapter(Context mContext) {
        this.mContext = mContext;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        mDownloadManagerAllHelper = new DownloadManagerAllHelper((AppCompatActivity) mContext);
        mgr = new DBManager(this.mContext);

        // Each callback replaces both references together, so position mapping always works on a
        // matching pair of lists.
        mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
            @Override
            public void downloadAllData(List<XDownloadListData> list, List<XDownloadListData> hadlist) {
                XDownloadListAdapter.this.list = list;
                XDownloadListAdapter.this.hadlist = hadlist;
                XDownloadListAdapter.this.notifyDataSetChanged();
            }
        });
        // Monitoring starts only after the listener is set, so any data it reports has a listener
        // to receive it.
        mDownloadManagerAllHelper.monitorAllDownloadData();
    }

    @Override
    public int getItemViewType(int position) {
        if (null != list && !list.isEmpty()) {
            if (position == 0) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
            // The second header sits after the first header and all in-progress rows, so it is at
            // list.size() + 1.
            if (null != hadlist && !hadlist.isEmpty() && position == list.size() + 1) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
        } else {
            if (null != hadlist && !hadlist.isEmpty() && position == 0) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }
        return TYPE_ITEM_NORMAL;
    }

    /**
     * Header positions come back unchanged. With three in-progress and two finished items,
     * position 2 maps to 1 and position 5 maps to 5 − 3 − 2 = 0 in hadlist. With no in-progress
     * items, position 3 maps to 2.
     */
    public int getItemPostion(int position) {
        if (null != list && !list.isEmpty()) {
            if (position > 0 && position <= list.size()) {
                position = position - 1;
            } else if (null != hadlist && !hadlist.isEmpty() && position > list.size() + 1) {
                position = position - list.size() - 2;
            }
        } else {
            if (null != hadlist && !hadlist.isEmpty() && position > 0) {
                position = position - 1;
            }
        }

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            holder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_download_list_header_itemview, parent, false));
        } else {
            holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_download_list_itemview, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
            // The in-progress header is the top row, so its separator view is hidden. The finished
            // header shows the separator only when an in-progress section sits above it.
            if (null != list && !list.isEmpty() && position == 0) {
                headerViewHolder.topView.setVisibility(View.GONE);
                headerViewHolder.titleText.setText("正在下载（" + list.size() + "）");
            } else {
                if (null != list && !list.isEmpty()) {
                    headerViewHolder.topView.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.topView.setVisibility(View.GONE);
                }
                // This branch is reached only for the finished header, which getItemViewType
                // creates only when hadlist is non-empty.
                headerViewHolder.titleText.setText("已下载（" + hadlist.size() + "）");
            }

        } else if (holder instanceof ItemViewHolder) {
            XDownloadListData data;
            // Positions 1 through list.size() are in-progress rows. Any later item position
            // belongs to hadlist.
            if (null != list && !list.isEmpty() && position <= list.size()) {
                data = list.get(getItemPostion(position));
            } else {
                data = hadlist.get(getItemPostion(position));
            }
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            //game name显示
            itemViewHolder.nameText.setText(data.getGameName());
            //图片显示
            if (!TextUtils.isEmpty(data.getGameLogo())) {
                Glide.with(mContext).load(data.getGameLogo()).placeholder(R.drawable.ic_default).into(itemViewHolder.img);
            } else {
                // A pending Glide load is cancelled so a recycled row cannot later show a previous
                // row's logo.
                Glide.clear(itemViewHolder.img);
                itemViewHolder.img.setImageResource(R.drawable.ic_default);
            }
            //设置progressBar百分比
            itemViewHolder.progressBar.setProgress(data.getDownloadProgress());
            //设置大小显示
            if (data.getCurrentBytes() == data.getTotalBytes()) {
                itemViewHolder.progressBar.setVisibility(View.GONE);
                if(TextUtils.isEmpty(data.getVersionName())){
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getTotalBytes()));
                }else{
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getTotalBytes()) + "  版本：" + data.getVersionName());
                }
            } else {
                itemViewHolder.progressBar.setVisibility(View.VISIBLE);
                // If the total size formats to empty text, only the current size is shown and the
                // "/total" part is left out.
                if(!TextUtils.isEmpty(DownloadUtils.calculateSize(mContext, data.getTotalBytes()))){
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getCurrentBytes()) + "/" + DownloadUtils.calculateSize(mContext, data.getTotalBytes()));
                }else{
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getCurrentBytes()));
                }
            }
            //设置下载状态
            switch (data.getDownloadStatus()) {
                case DownloadManager.STATUS_FAILED:
                    itemViewHolder.statusText.setText("下载失败");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PENDING:
                    itemViewHolder.statusText.setText("下载中");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_pause);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://下载成功
                    if (new File(data.getDownloadPath()).exists()) {//本地文件存在
                        if (data.isInstallApp()) {
                            // An installed app whose downloaded versionCode is higher (for example
                            // 5 against 4) is offered as an update. An equal or lower versionCode
                            // offers "open".
                            if (data.getVersionCode() > data.getCurrentVersionCode()) {//如果版本不一致，提示更新
                                itemViewHolder.statusText.setText("更新");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_install);
                            } else {
                                itemViewHolder.statusText.setText("打开");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            }
                        } else {//未安装
                            itemViewHolder.statusText.setText("安装");
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_install);
                        }
                    } else {//文件不存在时，按是否已安装显示
                        // The APK file is gone. If the app is not installed, or an update was
                        // pending, the package name stored for this game name decides between
                        // "open" and "deleted". Otherwise the installed app is opened.
                        if (!data.isInstallApp() || (data.isInstallApp() && data.getVersionCode() > data.getCurrentVersionCode())) {
                            if (ApkDownUtils.isAvilible(mContext, mgr.queryPackageName(data.getGameName()))) {
                                itemViewHolder.statusText.setText("打开");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            } else {
                                itemViewHolder.statusText.setText("已删除");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_delete);
                            }
                        } else {
                            itemViewHolder.statusText.setText("打开");
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                        }
                    }
                    break;
                case DownloadManager.STATUS_PAUSED://暂停
                    itemViewHolder.statusText.setText("暂停");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
            }
            // The long-click handler reads this bound position back. The status view gets the data
            // object itself, so its click needs no lookup.
            itemViewHolder.itemView.setTag(position);
            //添加监听器
            itemViewHolder.statusView.setTag(data);
            itemViewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XDownloadListData data = (XDownloadListData) v.getTag();
                    mDownloadManagerAllHelper.downloadingAction(data);
                }
            });
            itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The row is looked up again from the current lists, using the position stored
                    // when the row was bound.
                    int position = (int) v.getTag();
                    XDownloadListData data = null;
                    if (null != list && !list.isEmpty() && position <= list.size()) {
                        data = list.get(getItemPostion(position));
                    } else {
                        data = hadlist.get(getItemPostion(position));
                    }
                    // The id is captured before the dialog opens, so the confirm action deletes
                    // that download even if the lists are replaced while the dialog is showing.
                    final long id = data.getDownloadId();
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            mDownloadManagerAllHelper.deleteItem(id);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "是否删除" + data.getGameName() + "?").showDialog();
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
            // The cancel button follows the same lookup-and-confirm path as a long press.
            itemViewHolder.cancelBtn.setTag(position);
            itemViewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    XDownloadListData data;
                    if (null != list && !list.isEmpty() && position <= list.size()) {
                        data = list.get(getItemPostion(position));
                    } else {
                        data = hadlist.get(getItemPostion(position));
                    }
                    final long id = data.getDownloadId();
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            mDownloadManagerAllHelper.deleteItem(id);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "是否删除" + data.getGameName() + "?").showDialog();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one header, so three and two items give 7. With
        // both lists null or empty the count is 0.
        int len = 0;
        if (null != list && !list.isEmpty()) {
            len = len + list.size() + 1;
        }
        if (null != hadlist && !hadlist.isEmpty()) {
            len = len + hadlist.size() + 1;
        }
        return len;
    }

    /**
     * Child views are looked up once here and reused each time the row is bound.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img;
        private TextView nameText;
        private ProgressBar progressBar;
        private TextView descText;
        private ImageView cancelBtn;
        private View statusView;
        private ImageView statusImg;
        private TextView statusText;

        public ItemViewHolder(View view) {
            super(view);
            img = (RoundedImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            descText = (TextView) view.findViewById(R.id.desc_text);
            cancelBtn = (ImageView) view.findViewById(R.id.cancel_btn);
            statusView = view.findViewById(R.id.status_view);
            statusImg = (ImageView) view.findViewById(R.id.status_img);
            statusText = (TextView) view.findViewById(R.id.status_text);
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View topView;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            topView = view.findViewById(R.id.top_view);
        }
    }

    /**
     * Releases the adapter's DBManager and the helper's database. Call it once the adapter is no
     * longer used.
     */
    public void closeDb() {
        mgr.closeDB();
        mDownloadManagerAllHelper.closeDb();
    }
}
