/*
 * Fills a bottom sheet from one interview record and routes each action to an
 * OnInviteFinishCallback method. Every action dismisses the popup before the callback runs.
 * Missing nested objects and null strings show as empty text, and the contact and remark lines
 * hide when they have nothing to show. Accept and refuse appear only for status 0, and the video
 * button only for a video interview with status 1. Report first reveals a reason field, and only a
 * non-blank reason is submitted.
 */
package com.zendetor.job.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.bean.CompanyInterviewListBean;
import com.zendetor.job.bean.VideoCallRoomBean;
import com.zendetor.job.databinding.PopupInterviewDetailsBinding;
import com.zendetor.job.utils.DialogUtils.OnInviteFinishCallback;

/**
 * An interview invitation as the job seeker sees it: the company, job, time, place (or video),
 * contact and remark. A pending one can be accepted or refused; an accepted video interview can
 * be entered (its open room directly, else the room is opened first); any can be reported with a
 * reason. Each choice closes the popup and goes to the callback.
 */
public class InterviewDetailsPopup extends BottomPopupView {
    private final CompanyInterviewListBean.InterviewBean mBean;
    private final OnInviteFinishCallback mCallback;
    private PopupInterviewDetailsBinding mBinding;

    public InterviewDetailsPopup(@NonNull Context context, CompanyInterviewListBean.InterviewBean bean,
                                 OnInviteFinishCallback callback) {
        super(context);
        mBean = bean;
        mCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_interview_details;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = PopupInterviewDetailsBinding.bind(getPopupImplView());
        // When the nested company object exists, its name is used even if that name is null.
        // Otherwise the flat company_name field is used.
        String company = mBean.getCompany() != null ? mBean.getCompany().getName() : mBean.getCompany_name();
        mBinding.tvDetailsTitle.setText(nonNull(company));
        mBinding.tvDetailsState.setText(mBean.getStatus_value() == null ? "" : nonNull(mBean.getStatus_value().getLabel()));
        mBinding.tvDetailsJob.setText("面试职位：" + (mBean.getInfo() == null ? "" : nonNull(mBean.getInfo().getTitle())));
        mBinding.tvDetailsTime.setText("面试时间：" + nonNull(mBean.getDate()));
        mBinding.tvDetailsAddress.setText(mBean.isVideo() ? "面试方式：线上视频面试" : "面试地点：" + nonNull(mBean.getAddress()));
        // Joining then trimming means a contact with neither name nor mobile becomes empty, which
        // hides the line. With only one part, no stray space is left.
        String contact = (nonNull(mBean.getContact_name()) + " " + nonNull(mBean.getMobile())).trim();
        mBinding.tvDetailsContact.setText("联系人：" + contact);
        mBinding.tvDetailsContact.setVisibility(TextUtils.isEmpty(contact) ? View.GONE : View.VISIBLE);
        mBinding.tvDetailsRemark.setText("备注：" + nonNull(mBean.getRemark()));
        mBinding.tvDetailsRemark.setVisibility(TextUtils.isEmpty(mBean.getRemark()) ? View.GONE : View.VISIBLE);

        boolean pending = mBean.getStatus() == 0;
        mBinding.tvDetailsAccept.setVisibility(pending ? View.VISIBLE : View.GONE);
        mBinding.tvDetailsReject.setVisibility(pending ? View.VISIBLE : View.GONE);
        mBinding.tvDetailsVideo.setVisibility(mBean.isVideo() && mBean.getStatus() == 1 ? View.VISIBLE : View.GONE);

        // Accept and refuse pass this one-element array holding the id as a string; report passes
        // its single element.
        String[] id = {String.valueOf(mBean.getId())};
        mBinding.tvDetailsAccept.setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.onReceiveInterviewListener(id);
        });
        mBinding.tvDetailsReject.setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.onRejectInterviewListener(id);
        });
        mBinding.tvDetailsVideo.setOnClickListener(v -> enterVideo());
        // Report only reveals the reason pane; nothing is sent until submit.
        mBinding.tvDetailsReport.setOnClickListener(v -> mBinding.llDetailsReport.setVisibility(View.VISIBLE));
        mBinding.tvReportSubmit.setOnClickListener(v -> {
            // A blank or whitespace-only reason shows a toast and keeps the popup open.
            String reason = mBinding.etReportReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请填写举报原因");
                return;
            }
            dismiss();
            if (mCallback != null) mCallback.onEscalationReportListener(id[0], reason);
        });
    }

    /** An open room is joined at once; otherwise the room is opened (published) first. */
    private void enterVideo() {
        // The popup closes even when there is no callback to receive the result.
        dismiss();
        if (mCallback == null) return;
        CompanyInterviewListBean.InterviewBean.Video video = mBean.getVideo();
        // A non-null room id means the room is open. The join data goes as six strings in this
        // order: app id, user signature, room id, company name, resume id, company id. Nulls are
        // sent as empty strings.
        if (video != null && video.getRoom_id() != null) {
            mCallback.onVideoInterviewStartListener(new String[]{nonNull(video.getSdk_app_id()), nonNull(video.getUser_sig()),
                    String.valueOf(video.getRoom_id()), nonNull(mBean.getCompany_name()), nonNull(mBean.getResume_id()),
                    nonNull(mBean.getCompany_id())});
            return;
        }
        // Without a room, a VideoCallRoomBean carrying the interview id and the job id as a string
        // is handed over, so the room is opened first.
        VideoCallRoomBean room = new VideoCallRoomBean();
        room.setId(mBean.getId());
        room.setJob_id(String.valueOf(mBean.getInfo_id()));
        mCallback.onVideoInterviewPublishListener(room);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
