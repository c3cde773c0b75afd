/*
 * Shows the download manager screen. onCreate attaches a DownloadAdapter to a vertical
 * RecyclerView and starts a cursor loader. The loader queries DownloadUtils.URI for downloads that
 * are visible and not flagged as deleted, with the highest _id first. onLoadFinished passes each
 * result to the adapter and shows the no-results view when the result is null or empty.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.providers.DownloadUtils;

public class DownloadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Rows whose is_visible_in_downloads_ui is '0' or whose deleted is '1' are left out.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";
    /**
     * This is the id of the loader that getSupportLoaderManager starts in onCreate.
     */
    public final static int DOWNLOAD_DIR = 0;

    ComNoRestultsView mComNoRestultView;
    private RecyclerView mRecyclerView;
    private DownloadAdapter mDownloadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list_activity);
        initBackToolbar("下载管理");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDownloadAdapter = new DownloadAdapter(this);
        mRecyclerView.setAdapter(mDownloadAdapter);
        getSupportLoaderManager().initLoader(DOWNLOAD_DIR, null, this);
        mComNoRestultView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns all columns, which covers every column name
        // DownloadAdapter.initColumnId looks up.
        return new CursorLoader(this, DownloadUtils.URI, null, SELECTION, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every result is handed to the adapter, so a deleted last row goes too. An empty or null
        // result shows the no-results view.
        mDownloadAdapter.setCursor(data);
        if (data != null && data.getCount() > 0) {
            mComNoRestultView.setVisibility(View.GONE);
        } else {
            mComNoRestultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
