/*
 * Handles the room-id reply in the company video-interview chain. On success it saves the room id
 * on the activity and asks the view model for the IM user id of the stored resume; that reply
 * starts the call.
 */
package com.zendetor.job.ui.my.company.interview;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.databinding.ActivityCompanyReceiveInterviewBinding;
import com.zendetor.job.ui.MainViewModel;

class InterviewVideoCallRoomCallback extends BaseActivity<MainViewModel, ActivityCompanyReceiveInterviewBinding>.OnCallback<VideoCallRoomBean> {
    final CompanyReceiveInterviewActivity activity;

    InterviewVideoCallRoomCallback(CompanyReceiveInterviewActivity activity) {
        // Qualified superclass constructor call: OnCallback is an inner class of BaseActivity, so
        // the given activity becomes its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoCallRoomBean data) {
        this.activity.mRoomId = data.getRoom_id();
        this.activity.mViewModel.getIMUserId(this.activity.mVideoInterviewResumeId, null);
    }
}
