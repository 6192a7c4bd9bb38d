/*
 * Plays one video url full page in a JiaoZi player. skipTo puts the url in the intent; initData
 * hands it to the player and then calls loadData, which starts playback only for a non-empty url.
 * The lifecycle overrides forward pause, resume, back and destroy to Jzvd's static helpers.
 */
package com.zendetor.job.ui.tools.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.Jzvd;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.NormalViewModel;
import com.zendetor.job.databinding.ActivityVideoBinding;

/**
 * Plays one video (a company's video) full page with JiaoZi's standard player; playback pauses
 * with the page and stops when it closes.
 */
public class VideoActivity extends BaseActivity<NormalViewModel, ActivityVideoBinding> {
    public static final String URL = "url";

    private String mUrl;

    public static void skipTo(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(URL, url);
        // Starting an activity from a context that is not an activity needs the new-task flag,
        // since there is no existing task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityVideoBinding getViewBinding() {
        return ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(URL);
        // A null url is set up as an empty string, so the player still receives a source, while
        // loadData skips starting it.
        binding.jvd.setUp(mUrl == null ? "" : mUrl, "");
        loadData();
    }

    @Override
    protected void setListener() {
        binding.ivVideoClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        if (mUrl != null && !mUrl.isEmpty()) {
            binding.jvd.startVideo();
        }
    }

    /** The url being played. */
    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving full screen comes first; only then does back close the page.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown, so playback does not outlive the
        // page.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
