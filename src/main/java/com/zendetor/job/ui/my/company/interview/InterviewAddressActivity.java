/*
 * Loads one interview's details by the interview_uid extra and fills in the job, time, place and
 * contact. The observer is registered before loadData, so the response reaches it. The contact's
 * mobile is kept as the view's tag, so a tap can offer to call it without a second request.
 */
package com.zendetor.job.ui.my.company.interview;

import android.os.Bundle;
import android.text.TextUtils;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.InterviewAddressBean;
import com.zendetor.job.databinding.ActivityInterviewAddressBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.CallPhoneUtils;

/** The address of an interview (by its interview_uid): the job, the time, the place and the contact to call. */
public class InterviewAddressActivity extends BaseActivity<MainViewModel, ActivityInterviewAddressBinding> {
    /**
     * Read once in initData and reused by every loadData call; a missing extra leaves it null.
     */
    private String mUid;

    @Override
    protected ActivityInterviewAddressBinding getViewBinding() {
        return ActivityInterviewAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUid = getIntent().getStringExtra("interview_uid");
        binding.titleInterviewAddress.tvTitle.setText("面试地址");
        mViewModel.getInterviewAddressLiveData().observe(this, resource -> resource.handler(new OnCallback<InterviewAddressBean>() {
            @Override
            public void onSuccess(InterviewAddressBean data) {
                binding.tvInterviewJob.setText("面试职位：" + nonNull(data.getTitle()));
                binding.tvInterviewTime.setText("面试时间：" + nonNull(data.getDate()));
                // A video interview has no place to show, so an online-interview label replaces
                // the address.
                binding.tvInterviewAddress.setText(data.isIs_video() ? "线上视频面试" : nonNull(data.getAddress()));
                // The trim removes the joining space when a part is missing. For example, an empty
                // name and empty mobile give " ", which becomes "", leaving only the label.
                binding.tvInterviewContact.setText("联系人：" + (nonNull(data.getContact_name()) + " " + nonNull(data.getMobile())).trim());
                // The raw mobile, possibly null, is stored for the click handler below.
                binding.tvInterviewContact.setTag(data.getMobile());
            }
        }));
        loadData();
    }

    @Override
    protected void loadData() {
        mViewModel.getInterviewAddress(mUid);
    }

    @Override
    protected void setListener() {
        binding.titleInterviewAddress.ivLeft.setOnClickListener(v -> finish());
        binding.tvInterviewContact.setOnClickListener(v -> {
            Object mobile = v.getTag();
            // Tapping before data arrives, or with no mobile, does nothing; only a non-empty
            // number opens the call prompt.
            if (mobile != null && !TextUtils.isEmpty(mobile.toString())) {
                CallPhoneUtils.call(this, "是否拨打联系人电话", mobile.toString());
            }
        });
    }

    /**
     * Turns null fields into "" so no label ever shows the word null.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
