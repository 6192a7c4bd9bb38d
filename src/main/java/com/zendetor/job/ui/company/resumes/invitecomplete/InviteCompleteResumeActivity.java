/*
 * Lets a company user choose which parts of a candidate's resume to ask them to complete, then
 * sends that request. skipTo packs the candidate name, resume id and a parcelable list of options
 * into a bundle and starts the screen for a result. initData reads them back, shows the options in
 * a RecyclerView and observes the view model's invite result. Taps on enabled rows flip their
 * selection in mData. Confirm joins the keys of enabled, selected options into one comma-separated
 * string and passes it with the resume id to inviteCompleteResume.
 */
package com.zendetor.job.ui.company.resumes.invitecomplete;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.InviteCompleteResumeBean;
import com.zendetor.job.databinding.ActivityInviteCompleteResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;

public class InviteCompleteResumeActivity extends BaseActivity<MainViewModel, ActivityInviteCompleteResumeBinding> {

    private String mName;
    private int mResumeId;
    private ArrayList<InviteCompleteResumeBean> mData = new ArrayList<>();
    private BinderAdapter mBinderAdapter;

    /**
     * The bundle keys "name", "resumeId" and "items" must match the ones initData reads back.
     */
    public static void skipTo(BaseActivity baseActivity, int resumeId, String name, ArrayList<InviteCompleteResumeBean> data, int code) {
        Bundle mBundle = new Bundle();
        mBundle.putString("name", name);
        mBundle.putInt("resumeId", resumeId);
        mBundle.putParcelableArrayList("items", data);
        baseActivity.skipIntentForResult(InviteCompleteResumeActivity.class, mBundle, code);
    }

    @Override
    protected ActivityInviteCompleteResumeBinding getViewBinding() {
        return ActivityInviteCompleteResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mName = bundle.getString("name");
            mResumeId = bundle.getInt("resumeId");
            // Replaces the empty default list with the caller's list; the click handlers later
            // edit these items in place.
            mData = bundle.getParcelableArrayList("items");
        }
        binding.tvInviteResumeTitle.setText("邀请 " + mName + " 完善简历");
        binding.bottomBt.btCancel.setText("取消");
        binding.bottomBt.btConfirm.setText("发送邀请");
        MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(InviteCompleteResumeBean.class, new InviteCompleteResumeBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        // Rows are drawn from mData; the row click handler edits mData and hands it over again so
        // the rows redraw.
        mBinderAdapter.setList(mData);

        // Success shows a toast and closes the screen; failure stays open, handled by OnCallback.
        mViewModel.getInviteCompleteResumeLiveData().observe(this, resource -> {
            resource.handler(new OnCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    ToastUtils.showShort("发送成功");
                    finish();
                }
            });
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titleInviteResume.ivLeft.setOnClickListener(v -> finish());
        binding.bottomBt.btCancel.setOnClickListener(v -> finish());
        // Only enabled options react to taps. The adapter position indexes straight into mData,
        // which holds because the adapter was filled from mData in the same order.
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            InviteCompleteResumeBean item = (InviteCompleteResumeBean) adapter.getItem(position);
            if (item.isEnable()) {
                mData.get(position).setSelect(!item.isSelect());
                mBinderAdapter.setList(mData);
            }
        });

        ClickUtils.viewClick(binding.bottomBt.btConfirm, v -> {
            // Example: enabled and selected keys "a" and "b", plus a selected but disabled "c",
            // give "a,b".
            String keys = "";
            for (InviteCompleteResumeBean bean : mData) {
                if (bean.isEnable() && bean.isSelect()) {
                    if (TextUtils.isEmpty(keys)) {
                        keys += bean.getKey();
                    } else {
                        keys += "," + bean.getKey();
                    }
                }
            }
            // When nothing enabled is selected, the key string stays empty, so a toast is shown
            // and no request is sent.
            if (TextUtils.isEmpty(keys)) {
                ToastUtils.showShort("请选择邀请完善简历选项");
                return;
            }
            // The outcome arrives through the LiveData observed in initData, which closes the
            // screen on success.
            mViewModel.inviteCompleteResume(keys, mResumeId);
        });
    }
}
