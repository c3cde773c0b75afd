package com.renledex.browser.download;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.providers.DownloadUtils;

/**
 * Base of the download list screens. Loader 0 reads the downloads still under way (pending,
 * running, paused or failed) and loader 1 the finished ones, newest first.
 */
public abstract class BaseCursorherlockFragmentActivity extends BaseSherlockFragmentActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = id == 0 ? DownloadUtils.SELECTION1 : DownloadUtils.SELECTION2;
        return new CursorLoader(this, DownloadUtils.URI, null, selection, null, DownloadUtils.SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
