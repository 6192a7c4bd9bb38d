package com.zendetor.job.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityVideoCallBinding;
import com.zendetor.job.ui.MainViewModel;

/**
 * The job seeker's video interview call, opened from an interview invitation. The camera and the
 * video service are a device and a service this program does not have, so the call is its
 * screen: the room, the company's name, and hanging up (which closes the screen).
 */
public class VideoCallActivity extends BaseActivity<MainViewModel, ActivityVideoCallBinding> {
    /**
     * Intent extra keys. skipTo writes them and showCall reads TO_NAME and ROOM_ID back, so a key
     * renamed on one side must be renamed on the other.
     */
    public static final String SDK_APP_ID = "sdkAppId";
    public static final String AVATAR = "avatar";
    public static final String TO_NAME = "toName";
    public static final String USER_SIG = "userSig";
    public static final String ROOM_ID = "roomId";
    public static final String RESUME_ID = "resumeId";
    public static final String COMPANY_ID = "companyId";
    public static final String JOB_ID = "jobId";

    /**
     * Joins room roomId of the video service sdkAppId (signed in with userSig) to talk with toName;
     * avatar is the job seeker's own picture; the ids say which interview the call is.
     */
    public static void skipTo(Context context, String sdkAppId, String avatar, String toName, String userSig,
                              int roomId, String resumeId, String companyId, String jobId) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra(SDK_APP_ID, sdkAppId);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(TO_NAME, toName);
        intent.putExtra(USER_SIG, userSig);
        // roomId is stored as an int, so it must be read with getIntExtra. A getStringExtra lookup
        // of this key returns null.
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(RESUME_ID, resumeId);
        intent.putExtra(COMPANY_ID, companyId);
        intent.putExtra(JOB_ID, jobId);
        start(context, intent);
    }

    /** Opens the call screen of the intent; from outside a screen, in a new task. */
    protected static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityVideoCallBinding getViewBinding() {
        return ActivityVideoCallBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The screen is filled from the intent alone. "面试官" is the name shown when the intent
        // carries no toName.
        showCall("面试官", "视频面试中");
    }

    /** Shows the other side's name (otherSide when the call gives none), the room and the state. */
    protected void showCall(String otherSide, String state) {
        String name = getIntent().getStringExtra(TO_NAME);
        // A missing or empty toName falls back to otherSide.
        binding.tvCallName.setText(TextUtils.isEmpty(name) ? otherSide : name);
        // A missing room id shows as 0.
        binding.tvCallRoom.setText("面试间 " + getIntent().getIntExtra(ROOM_ID, 0));
        binding.tvCallState.setText(state);
    }

    @Override
    protected void setListener() {
        binding.btHangUp.setOnClickListener(v -> hangUp());
    }

    /** Ends the call and closes the screen. */
    protected void hangUp() {
        // finish() follows at once, so this text is visible at most while the screen closes.
        binding.tvCallState.setText("通话已结束");
        finish();
    }

    /**
     * Nothing to fetch, because everything shown comes from the intent.
     */
    @Override
    protected void loadData() {
    }
}
