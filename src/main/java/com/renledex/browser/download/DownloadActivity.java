/*
 * Lists download entries in an expandable list driven by DownloadAdapter, which two cursor loaders
 * with ids 0 and 1 feed; each finished load hands its cursor and loader id to the adapter. The
 * action bar's right button switches the adapter into a checkable edit mode. A second press
 * deletes the checked entries after a confirmation dialog, or leaves edit mode if nothing is
 * checked. Back leaves edit mode before it closes the screen, and invalidateTitle keeps the right
 * icon matched to the mode and selection.
 */
package com.renledex.browser.download;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.utils.tab.ScreenUtil;

import java.util.HashMap;
import java.util.Set;

public class DownloadActivity extends BaseCursorherlockFragmentActivity{
	private ExpandableListView mListView;
	private DownloadAdapter mAdapter;
	private BaseSherlockTitle mBaseSherlockTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		mBaseSherlockTitle = new BaseSherlockTitle(this);
		mBaseSherlockTitle.setTitle("下载");
		mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_edit);
		initView();
		ScreenUtil.initSystemBar(this);
	}

	
	/**
	 * Group 0 is expanded before the loaders start. The loader callbacks come to this activity,
	 * and the two ids let setCursor tell the results apart.
	 */
	public void initView(){
		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		mAdapter = new DownloadAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.expandGroup(0);
		getSupportLoaderManager().initLoader(0, null, this);
		getSupportLoaderManager().initLoader(1, null, this);
		registerForContextMenu(mListView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_title_layout:
			onBackPressed();
			break;
		case R.id.actionbar_right_layout:
			if(!mAdapter.isShowChecked()){
				mAdapter.setShowChecked(true);
				mAdapter.notifyDataSetChanged();
				invalidateTitle();
			}
			else {
				// getSparseArrayChecked maps a group position to a map of child positions, so its
				// size counts the groups that have entries.
				if (mAdapter.getSparseArrayChecked().size() > 0) {
					final CustomDialog customDialog = new CustomDialog(DownloadActivity.this);
					customDialog.setTitle(R.string.text_downlaod_dialog);
					customDialog.setPositiveButton(R.string.text_sure, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Deletes every recorded group/child pair, then clears the selection
							// and leaves edit mode before refreshing the list and the icon.
							HashMap<Integer, HashMap<Integer, Boolean>> sparseArrayHashMap = mAdapter.getSparseArrayChecked();
							Set<Integer> keys = sparseArrayHashMap.keySet();
							for(Integer groupPosition: keys) {
								HashMap<Integer, Boolean> hashMap = mAdapter.getSparseArrayChecked().get(groupPosition);
								Set<Integer> integers = hashMap.keySet();
								for (Integer childPosition: integers) {
									mAdapter.deleteItem(groupPosition, childPosition);
								}
							}
							mAdapter.getSparseArrayChecked().clear();
							mAdapter.setShowChecked(false);
							invalidateTitle();
							mAdapter.notifyDataSetChanged();
							customDialog.dismiss();
						}
					});
					customDialog.setNegativeButton(R.string.text_cancel, null);
					customDialog.show();
				}else if(mAdapter.getSparseArrayChecked().size() == 0) {
					mAdapter.setShowChecked(false);
					mAdapter.notifyDataSetChanged();
					invalidateTitle();
				}
			}
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves that mode; otherwise the screen closes with the
		// top_2_bottom exit animation.
		if (mAdapter.isShowChecked()) {
			mAdapter.setShowChecked(false);
			mAdapter.notifyDataSetChanged();
			invalidateTitle();
		}else {
			finish();
			overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
		}
	}
	
	public DownloadAdapter getAdapter(){
		return mAdapter;
	}
	
	/**
	 * Passes the loader id along so the adapter knows which of its two cursors this data replaces.
	 */
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		super.onLoadFinished(loader, data);
		mAdapter.setCursor(data, loader.getId());
		mAdapter.notifyDataSetChanged();
	}
	
	public void onLoaderReset(Loader<Cursor> loader) {
		super.onLoaderReset(loader);
	}
	
	/**
	 * In edit mode the icon is the active delete image when something is checked and the disabled
	 * one when nothing is; outside edit mode it is the edit image.
	 */
	public void invalidateTitle(){
		if(mAdapter.isShowChecked()) {
			if (mAdapter.getSparseArrayChecked().size() > 0)
				mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_delete);
			else
				mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_delete_unable);
		}else
			mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_edit);
	}
}
