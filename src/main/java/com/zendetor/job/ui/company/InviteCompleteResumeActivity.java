/*
 * Shows a selectable list of resume-completion items supplied by the caller and sends an
 * invitation for the chosen ones. skipTo packs the name, resume id and items into a bundle, and
 * initData reads them back, fills the list adapter and subscribes to the view model's result. On
 * success the result is toasted and the screen closes. Tapping an enabled row toggles its
 * selection. Confirming joins the keys of the enabled, selected rows with commas and calls the
 * view model, or shows a toast if none is chosen. setListener dereferences mBinderAdapter, so
 * initData must have run first.
 */
package com.zendetor.job.ui.company;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.InviteCompleteResumeBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.InviteCompleteResumeBean;
import com.zendetor.job.databinding.ActivityInviteCompleteResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;

public class InviteCompleteResumeActivity extends BaseActivity<MainViewModel, ActivityInviteCompleteResumeBinding> {

    private BinderAdapter mBinderAdapter;
    private ArrayList<InviteCompleteResumeBean> mData = new ArrayList<>();
    private String mName;
    private int mResumeId;

    /**
     * The keys "name", "resumeId" and "items" must match those read in initData; the caller
     * receives the outcome under requestCode.
     */
    public static void skipTo(BaseActivity from, int id, String name, ArrayList<InviteCompleteResumeBean> items, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("resumeId", id);
        bundle.putParcelableArrayList("items", items);
        from.skipIntentForResult(InviteCompleteResumeActivity.class, bundle, requestCode);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras mName stays null, so string concatenation puts the text "null" into the
        // title, and mData keeps its empty list.
        if (bundle != null) {
            mName = bundle.getString("name");
            mResumeId = bundle.getInt("resumeId");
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

        mBinderAdapter.setList(mData);


        // Only the success case is handled here: the server message is toasted and the screen
        // closes.
        mViewModel.getInviteCompleteResumeLiveData().observe(this, res -> res.handler(new OnCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort(data);
                finish();
            }
        }));

    }

    @Override
    protected void setListener() {
        binding.titleInviteResume.ivLeft.setOnClickListener(v -> finish());
        binding.bottomBt.btCancel.setOnClickListener(v -> finish());
        // Reads the row from the adapter but writes into mData at the same position, which relies
        // on the adapter holding mData in the same order; the whole list is resubmitted so the row
        // redraws, and disabled rows ignore taps.
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            InviteCompleteResumeBean bean = (InviteCompleteResumeBean) adapter.getItem(position);
            if (bean.isEnable()) {
                mData.get(position).setSelect(!bean.isSelect());
                mBinderAdapter.setList(mData);
            }
        });

        binding.bottomBt.btConfirm.setOnClickListener(v -> {
            // Builds a comma-joined key list: with enabled, selected rows whose keys are a and c,
            // the first pass sees an empty string and adds "a", the next adds ",c", giving "a,c".
            String completes = "";
            for (InviteCompleteResumeBean bean : mData) {
                if (bean.isEnable() && bean.isSelect()) {
                    if (TextUtils.isEmpty(completes)) {
                        completes += bean.getKey();
                    } else {
                        completes += "," + bean.getKey();
                    }

                }
            }
            // An empty string means no enabled row was selected, so no request is sent.
            if (TextUtils.isEmpty(completes)) {
                ToastUtils.showShort("请选择邀请完善简历选项");
                return;
            }

            mViewModel.inviteCompleteResume(completes, mResumeId);


        });

    }

    @Override
    protected ActivityInviteCompleteResumeBinding getViewBinding() {
        return ActivityInviteCompleteResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }
}
