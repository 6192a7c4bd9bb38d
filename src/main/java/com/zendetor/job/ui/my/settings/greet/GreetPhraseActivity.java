/*
 * Shows the greeting phrases for the signed-in account as a list the user can tick, plus a switch
 * for sending a greeting automatically. initData registers three observers and then calls
 * loadData, which requests the phrases. The phrase observer stores the personal or the company
 * list in mPhraseBeans and hands it to the adapter. A row tap flips that phrase's chosen flag and
 * saves every chosen id; a successful save requests the phrases again, so the list is redrawn from
 * the reloaded data rather than from the local flip.
 */
package com.zendetor.job.ui.my.settings.greet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.IMChatPhraseBean;
import com.zendetor.job.bean.IMChatPhraseBean.ChatPhraseBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityGreetPhraseBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.List;

public class GreetPhraseActivity extends BaseActivity<MainViewModel, ActivityGreetPhraseBinding> {

    /**
     * Created in initData, so it must exist before setListener attaches the row click handler.
     */
    BinderAdapter mBinderAdapter;
    UserInfoBean mPersonBean;

    public static void skipTo(BaseActivity activity) {
        activity.skipIntent(GreetPhraseActivity.class);
    }

    /**
     * Shared by the phrase observer, the row click handler and getSelectIds, and replaced on each
     * reload.
     */
    List<ChatPhraseBean> mPhraseBeans;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleGreetPhrase.tvTitle.setText("打招呼语设置");

        //设置高亮色
        binding.swAutoSend.setHighlightColor(MyThemeUtils.mMainColorRes);

        mPersonBean = SystemConst.getUserInfoBean();
        // The switch is on when there are no settings yet; otherwise only a stored value of 1
        // turns it on, so 0 or any other value leaves it off.
        boolean isChecked = mPersonBean.getSettings() == null || mPersonBean.getSettings().getAuto_send_im_greet_switch() == 1;

        binding.swAutoSend.setChecked(isChecked);

        mBinderAdapter = new BinderAdapter();

        mBinderAdapter.addItemBinder(IMChatPhraseBean.ChatPhraseBean.class, new GreetPhraseBinder());

        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        mViewModel.getIMChatPhraseLiveData().observe(this, imChatPhraseBeanResource ->
                imChatPhraseBeanResource.handler(new OnCallback<IMChatPhraseBean>() {
                    @Override
                    public void onSuccess(IMChatPhraseBean data) {

                        // Personal accounts read USER_GREET and all others read COMPANY_GREET, so
                        // each account type keeps its own phrase set.
                        if (isPersonAccount()) {
                            mPhraseBeans = data.getUSER_GREET();
                        } else {
                            mPhraseBeans = data.getCOMPANY_GREET();
                        }

                        // An empty list hides the tips text and shows the empty layout; a
                        // non-empty list restores both.
                        if (mPhraseBeans.size() == 0) {
                            binding.tvGreetPhraseTips.setVisibility(View.GONE);
                            mBinderAdapter.setEmptyView(R.layout.empty);
                        } else {
                            binding.tvGreetPhraseTips.setVisibility(View.VISIBLE);
                            mBinderAdapter.removeEmptyView();
                        }

                        mBinderAdapter.setList(mPhraseBeans);
                    }
                }));

        mViewModel.getSaveGreetPhraseLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> voidResource) {
                voidResource.handler(new OnCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Reloads after a save so the adapter shows the chosen state that was
                        // saved.
                        mViewModel.getPhrase();
                    }
                });
            }
        });


        mViewModel.getUpdateUserSettingLiveData().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                voidResource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cached user is updated only when it already has a settings object;
                        // otherwise the new switch value is not written locally.
                        if (mPersonBean.getSettings() != null) {
                            mPersonBean.getSettings().setAuto_send_im_greet_switch(binding.swAutoSend.isChecked() ? 1 : 0);
                            SystemConst.setUserInfoBean(mPersonBean);
                        }
                    }
                });
            }
        });

        loadData();
    }

    @Override
    protected void setListener() {
        binding.titleGreetPhrase.ivLeft.setOnClickListener(v -> finish());

        binding.swAutoSend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.updateSettingAutoSendPhrase(isChecked);
        });

        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter is not refreshed here; the row changes only after the save succeeds and
            // the phrases are reloaded.
            ChatPhraseBean bean = mPhraseBeans.get(position);
            mPhraseBeans.get(position).setChoose(!bean.isChoose());
            mViewModel.saveGreetPhrase(getSelectIds());
        });
    }

    @Override
    protected ActivityGreetPhraseBinding getViewBinding() {
        return ActivityGreetPhraseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        mViewModel.getPhrase();
    }

    /**
     * Joins the ids of the chosen phrases with commas, in list order. For example, chosen ids 3
     * and 7 give "3,7", and no chosen phrase gives an empty string.
     */
    public String getSelectIds() {
        String saveIds = "";
        for (ChatPhraseBean bean : mPhraseBeans) {
            if (bean.isChoose()) {
                if (TextUtils.isEmpty(saveIds)) {
                    saveIds += bean.getId();
                } else {
                    saveIds += "," + bean.getId();
                }
            }
        }
        return saveIds;
    }

}
