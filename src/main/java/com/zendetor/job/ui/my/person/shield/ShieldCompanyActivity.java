/*
 * Lists the companies the user has blocked, unblocks one after a confirmation popup, and opens
 * ShieldCompanySearchActivity to add more up to mMax. Each getShieldCompany result fills the
 * adapter, the empty view and the button label, and is kept in mShieldCompanyBean for the limit
 * check. A successful unblock, a pull-to-refresh and an OK result from the add screen each call
 * loadData, which refetches the list and sends it back through the same observer.
 */
package com.zendetor.job.ui.my.person.shield;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.ResumeDeliveryDeleteBean;
import com.zendetor.job.bean.ShieldCompanyBean;
import com.zendetor.job.databinding.ActivityShieldCompanyBinding;
import com.zendetor.job.databinding.EmptyBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

public class ShieldCompanyActivity extends BaseActivity<MainViewModel, ActivityShieldCompanyBinding> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code handed to the add screen and matched again in onActivityResult.
     */
    public static final int REQUEST_ADD = 0x1;
    BinderAdapter mBinderAdapter;
    /**
     * Null until the first response arrives; the add button that reads it is only made visible
     * once this has been set.
     */
    ShieldCompanyBean mShieldCompanyBean;
    /**
     * The blocking limit, shown in the button label, checked before opening the add screen and
     * passed along to it.
     */
    int mMax = 10;

    public static void skipTo(BaseFragment baseFragment) {
        baseFragment.skipIntent(ShieldCompanyActivity.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.shieldCompanyTitle.tvTitle.setText("屏蔽的企业");
        // setListener registers this screen as the refresh listener on this reference, so it has
        // to be assigned first.
        mSwipeRefreshLayout = binding.srl;
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(ShieldCompanyBean.Items.class, new ShieldCompanyBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        MyThemeUtils.setButtonBackground(binding.btShieldCompany);
        mViewModel.getShieldCompanyLiveData().observe(this, shieldCompanyBeanResource ->
                shieldCompanyBeanResource.handler(new BaseActivity<MainViewModel, ActivityShieldCompanyBinding>.OnCallback<ShieldCompanyBean>() {
                    @Override
                    public void onSuccess(ShieldCompanyBean data) {
                        mShieldCompanyBean = data;
                        mBinderAdapter.setList(data.getItems());
                        // The empty view is built only when the response has zero items.
                        if (data.getItems().size() == 0) {
                            EmptyBinding inflate = EmptyBinding.inflate(getLayoutInflater());
                            inflate.tvEmpty.setText("暂无屏蔽的企业");
                            mBinderAdapter.setEmptyView(inflate.getRoot());
                        }
                        binding.btShieldCompany.setVisibility(View.VISIBLE);
                        // With 3 blocked companies and mMax 10 the label reads 添加(3/10).
                        binding.btShieldCompany.setText("添加(" + data.getItems().size() + "/" + mMax + ")");
                    }
                }));
        mViewModel.getUnblockCompanyLiveData().observe(this, resumeDeliveryDeleteBeanResource ->
                resumeDeliveryDeleteBeanResource.handler(new OnCallback<ResumeDeliveryDeleteBean>() {
                    @Override
                    public void onSuccess(ResumeDeliveryDeleteBean data) {
                        // A response that is not ok shows nothing and leaves the list as it was.
                        if (data.isOk()) {
                            ToastUtils.showShort("解除成功");
                            loadData();
                        }
                    }
                }));
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen returns without RESULT_OK, so the list is refetched only after an
        // add that succeeded.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void setListener() {
        binding.shieldCompanyTitle.ivLeft.setOnClickListener(v -> finish());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.addChildClickViewIds(R.id.tv_shield_company_edit);
        mBinderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_shield_company_edit) {
                ConfirmPopupView show = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .borderRadius(DensityUtil.dp2px(getContext(), 8))
                        .asConfirm("提示", "解除对此企业的屏蔽", "取消", "确定", () -> {
                            // The item is looked up by the position captured when the popup
                            // opened, at the moment the user confirms.
                            ShieldCompanyBean.Items item = (ShieldCompanyBean.Items) adapter.getItem(position);
                            mViewModel.unblockCompany(item.getCompany_id());
                        }, null, false);
                setConfirmPopupView(show);
                show.show();
            }
        });
        binding.btShieldCompany.setOnClickListener(v -> {
            // With 10 of 10 companies blocked the check fails and the limit toast is shown instead
            // of opening the add screen.
            if (mShieldCompanyBean.getItems().size() < mMax) {
                ShieldCompanySearchActivity.skipTo(this, mMax, REQUEST_ADD);
            } else {
                ToastUtils.showShort("最多只能屏蔽" + mMax + "个企业");
            }
        });
    }

    @Override
    protected ActivityShieldCompanyBinding getViewBinding() {
        return ActivityShieldCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        mViewModel.getShieldCompany();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh refetches through the same path as the first load.
        loadData();
    }
}
