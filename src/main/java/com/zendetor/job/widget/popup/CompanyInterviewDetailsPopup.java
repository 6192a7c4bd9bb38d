/*
 * Fills a bottom sheet from one interview record. Each action button becomes a
 * CompanyInterviewConst type code, which is handed to the listener together with this popup.
 * Missing nested objects (resume, status value, info) and null strings show as empty text. With no
 * listener, any action just closes the popup; with one, closing is left to the listener.
 */
package com.zendetor.job.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.bean.CompanyInterviewListBean;
import com.zendetor.job.databinding.PopupCompanyInterviewDetailsBinding;
import com.zendetor.job.ui.my.company.interview.CompanyInterviewConst;

/**
 * An interview the company sent, as the company sees it: the candidate, job, time, place (or
 * video) and state. A pending one can be cancelled (COMPANY_NULL_CLASS), an accepted video one
 * entered (COMPANY_VIDEO_CLASS), an on-site one's address opened (COMPANY_ADDRESS_CLASS); the
 * choice goes to the listener with the popup.
 */
public class CompanyInterviewDetailsPopup extends BottomPopupView {
    private final CompanyInterviewListBean.InterviewBean mBean;
    private final OnCompanyInterviewListener mListener;

    public CompanyInterviewDetailsPopup(@NonNull Context context, CompanyInterviewListBean.InterviewBean bean,
                                        OnCompanyInterviewListener listener) {
        super(context);
        mBean = bean;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_company_interview_details;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        PopupCompanyInterviewDetailsBinding binding = PopupCompanyInterviewDetailsBinding.bind(getPopupImplView());
        binding.tvDetailName.setText(mBean.getResume() == null ? "" : nonNull(mBean.getResume().getName()));
        binding.tvDetailState.setText(mBean.getStatus_value() == null ? "" : nonNull(mBean.getStatus_value().getLabel()));
        binding.tvDetailJob.setText("面试职位：" + (mBean.getInfo() == null ? "" : nonNull(mBean.getInfo().getTitle())));
        binding.tvDetailTime.setText("面试时间：" + nonNull(mBean.getDate()));
        // A video interview shows its mode instead of an address, and the tap handler below
        // ignores taps on that line.
        binding.tvDetailAddress.setText(mBean.isVideo() ? "面试方式：线上视频面试" : "面试地点：" + nonNull(mBean.getAddress()));
        binding.tvDetailReason.setText("拒绝原因：" + nonNull(mBean.getReject_reason()));
        // The rejection line shows only when a reason is present; null and empty both hide it.
        binding.tvDetailReason.setVisibility(TextUtils.isEmpty(mBean.getReject_reason()) ? View.GONE : View.VISIBLE);
        // Status 0 shows the cancel button, and status 1 on a video interview shows the
        // enter-video button. Any other status shows neither.
        binding.tvDetailCancel.setVisibility(mBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
        binding.tvDetailVideo.setVisibility(mBean.isVideo() && mBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        binding.tvDetailAddress.setOnClickListener(v -> {
            if (!mBean.isVideo()) {
                report(CompanyInterviewConst.COMPANY_ADDRESS_CLASS);
            }
        });
        binding.tvDetailCancel.setOnClickListener(v -> report(CompanyInterviewConst.COMPANY_NULL_CLASS));
        binding.tvDetailVideo.setOnClickListener(v -> report(CompanyInterviewConst.COMPANY_VIDEO_CLASS));
        // The close icon dismisses directly, without telling the listener.
        binding.ivDetailClose.setOnClickListener(v -> dismiss());
    }

    private void report(int type) {
        if (mListener != null) {
            mListener.onClick(this, type);
        } else {
            dismiss();
        }
    }

    /**
     * Keeps a missing field from being printed as "null" when it is joined to a label such as
     * "面试时间：".
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
