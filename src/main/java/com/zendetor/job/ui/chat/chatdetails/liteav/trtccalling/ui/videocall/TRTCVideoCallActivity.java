package com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityVideoCallBinding;
import com.zendetor.job.ui.MainViewModel;

/**
 * The video call of a video interview room. The camera and the video service are a device and a
 * service this program does not have, so the call is its screen: the room, the other side's name,
 * and hanging up (which ends the call and closes the screen).
 */
public class TRTCVideoCallActivity extends BaseActivity<MainViewModel, ActivityVideoCallBinding> {
    public static final String ROOM_ID = "roomId";
    public static final String TO_NAME = "toName";
    public static final String TO_ID = "toId";
    public static final String ROLE_TYPE = "roleType";
    /** Role types of the room: the interviewer (company) and the candidate. */
    public static final int ROLE_INTERVIEWER = 1;
    public static final int ROLE_CANDIDATE = 2;

    /** Enters room roomId to talk with toName (toId: their company or user id) in the given role. */
    public static void startCall(Context context, int roomId, String toName, String toId, int roleType) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(TO_NAME, toName);
        intent.putExtra(TO_ID, toId);
        intent.putExtra(ROLE_TYPE, roleType);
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
        String name = getIntent().getStringExtra(TO_NAME);
        binding.tvCallName.setText(TextUtils.isEmpty(name) ? "对方" : name);
        binding.tvCallRoom.setText("面试间 " + getIntent().getIntExtra(ROOM_ID, 0));
        binding.tvCallState.setText(getIntent().getIntExtra(ROLE_TYPE, ROLE_CANDIDATE) == ROLE_INTERVIEWER
                ? "视频面试中（面试官）" : "视频面试中");
    }

    @Override
    protected void setListener() {
        binding.btHangUp.setOnClickListener(v -> hangUp());
    }

    @Override
    protected void loadData() {
    }

    private void hangUp() {
        binding.tvCallState.setText("通话已结束");
        setResult(RESULT_OK);
        finish();
    }
}
