/*
 * Reads its extras in onCreate, sets the toolbar, loads the cover, and when a video address exists
 * wires the controller, prepare and error listeners before handing the address to the VideoView.
 * Preparing hides the cover and starts playback; an error shows a toast. onPause pauses the video
 * and onDestroy stops it.
 */
package com.renledex.browser.newfram.module.download;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Plays a game's video from the URL extra. Its cover (IMG_URL) shows until the video is ready, and
 * the TITLE extra is the toolbar title.
 */
public class XVideoPlayerActivity extends BaseActivity {
    private VideoView mVideoView;
    private ImageView mCoverImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_video_player_activity);
        String title = getIntent().getStringExtra("TITLE");
        // A missing TITLE becomes an empty title rather than null.
        initBackToolbar(title == null ? "" : title);
        mVideoView = (VideoView) findViewById(R.id.x_video_view);
        mCoverImg = (ImageView) findViewById(R.id.x_video_cover_img);

        String imgUrl = getIntent().getStringExtra("IMG_URL");
        // Without a cover address the image keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mActivity).load(imgUrl).into(mCoverImg);
        }

        String url = getIntent().getStringExtra("URL");
        // Returning here leaves the VideoView with no source; mVideoView is already assigned, so
        // onPause and onDestroy can still call it.
        if (TextUtils.isEmpty(url)) {
            toastShow("暂无视频");
            return;
        }
        mVideoView.setMediaController(new MediaController(mActivity));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mCoverImg.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toastShow("视频播放失败");
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
        // Set last so every listener is in place before preparing begins and its callbacks fire.
        mVideoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before super so the player is released while the activity is still alive.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
