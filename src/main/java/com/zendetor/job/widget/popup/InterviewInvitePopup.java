/*
 * The constructor only stores its arguments, and onCreate fills the form from them and wires its
 * three buttons. The picked time lives in mTime, not in the view: the date picker leads to the
 * time picker, which calls setTime, and send reads mTime together with the address and remark as
 * they are at the tap. setTime is public, so a caller can preset the time; before onCreate there
 * is no binding yet and only mTime is kept.
 */
package com.zendetor.job.widget.popup;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.databinding.PopupInterviewInviteBinding;

import java.util.Calendar;
import java.util.Locale;

/**
 * The interview invitation form: time (a date, then a time of day), the address (filled with the
 * company's; not asked for a video interview) and an optional remark. Sending needs a time, and
 * an address for an on-site interview; it tells the listener and closes.
 */
public class InterviewInvitePopup extends BottomPopupView {
    private final String mName;
    private final String mPositionName;
    private final String mAddress;
    private final int mSmsCount;
    private final InterviewType mType;
    private final OnInterviewInviteListener mListener;
    private PopupInterviewInviteBinding mBinding;
    private String mTime = "";

    public InterviewInvitePopup(@NonNull Context context, String name, String positionName, String address,
                                int smsCount, InterviewType type, OnInterviewInviteListener listener) {
        super(context);
        mName = name;
        mPositionName = positionName;
        mAddress = address;
        mSmsCount = smsCount;
        // A null type falls back to offline, so every later isVideo call has a value, and the form
        // asks for an address.
        mType = type == null ? InterviewType.offline : type;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_interview_invite;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = PopupInterviewInviteBinding.bind(getPopupImplView());
        mBinding.tvInviteTitle.setText("邀请 " + (mName == null ? "" : mName) + (mType.isVideo() ? " 视频面试" : " 面试"));
        mBinding.tvInvitePosition.setText("面试职位：" + (TextUtils.isEmpty(mPositionName) ? "不限" : mPositionName));
        // Without a position name the whole line is hidden.
        mBinding.tvInvitePosition.setVisibility(TextUtils.isEmpty(mPositionName) ? View.GONE : View.VISIBLE);
        mBinding.etInviteAddress.setText(mAddress);
        // For a video interview the field is hidden, and send ignores whatever it holds.
        mBinding.etInviteAddress.setVisibility(mType.isVideo() ? View.GONE : View.VISIBLE);
        // A count of zero or less chooses the notice that the other side gets only an in-app
        // message.
        mBinding.tvInviteSms.setText(mSmsCount > 0
                ? "将以短信通知对方（剩余短信 " + mSmsCount + " 条）"
                : "短信余额不足，对方将只收到站内通知");
        mBinding.tvInviteTime.setOnClickListener(v -> pickTime());
        mBinding.tvInviteCancel.setOnClickListener(v -> dismiss());
        mBinding.tvInviteConfirm.setOnClickListener(v -> send());
    }

    /** Sets the interview time, "yyyy-MM-dd HH:mm", as the pickers would. */
    public void setTime(String time) {
        // Null becomes "", so send's empty check treats it as no time chosen.
        mTime = time == null ? "" : time;
        if (mBinding != null) {
            mBinding.tvInviteTime.setText(mTime);
        }
    }

    private void pickTime() {
        // This one Calendar gives the start values of both pickers and the earliest pickable day.
        Calendar now = Calendar.getInstance();
        // The date callback opens the time picker, and the time callback formats both: the
        // zero-based month 0 becomes "01", and hour 9 with minute 7 becomes "09:07".
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), (view, year, month, day) ->
                new TimePickerDialog(getContext(), (timeView, hour, minute) ->
                        setTime(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked, while today can.
        dateDialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dateDialog.show();
    }

    private void send() {
        String address = mType.isVideo() ? "" : mBinding.etInviteAddress.getText().toString().trim();
        // The time is checked before the address, so when both are missing only the time toast
        // shows and the popup stays open.
        if (TextUtils.isEmpty(mTime)) {
            ToastUtils.showShort("请选择面试时间");
            return;
        }
        if (!mType.isVideo() && TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入面试地址");
            return;
        }
        String remark = mBinding.etInviteRemark.getText().toString().trim();
        // The popup closes first and then tells the listener; with no listener it still closes.
        dismiss();
        if (mListener != null) {
            mListener.onInvite(mTime, address, remark);
        }
    }
}
