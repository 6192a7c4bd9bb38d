/*
 * Lets the user search companies by keyword and block or unblock each result, up to a cap passed
 * in by the caller. loadData sends the search, and the search callback stores the result and then
 * requests the blocked list. The blocked-list callback combines both results into rows, each
 * flagged blocked when its id is in the blocked list. The confirm popups call blockCompany or
 * unblockCompany, and a successful reply sets RESULT_OK and runs the same search again so the
 * flags refresh.
 */
package com.zendetor.job.ui.my.person.shield;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.bean.ResumeDeliveryDeleteBean;
import com.zendetor.job.bean.SearchCompanyBean;
import com.zendetor.job.bean.ShieldCompanyBean;
import com.zendetor.job.bean.ShieldCompanySearchBean;
import com.zendetor.job.databinding.ActivityShieldCompanySearchBinding;
import com.zendetor.job.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽公司搜索
 **/
public class ShieldCompanySearchActivity extends BaseActivity<MainViewModel, ActivityShieldCompanySearchBinding> {
    /**
     * Holds one binder, for ShieldCompanySearchBean rows.
     */
    BinderAdapter mBinderAdapter;
    /**
     * Reused for every result: cleared and refilled in the blocked-list callback, then handed to
     * the adapter.
     */
    List<ShieldCompanySearchBean> mSearchBeans;
    /**
     * The keyword sent by loadData. It is empty at start and after the clear button, so those
     * searches send "".
     */
    private String mKeyWord = "";
    /**
     * The latest search result. The blocked-list callback reads it, so it must be set before that
     * callback runs.
     */
    SearchCompanyBean mSearchCompanyBean;
    /**
     * The latest blocked list, used both for the row flags and for the cap check on a tap.
     */
    ShieldCompanyBean mShieldCompanyBean;
    /**
     * Cap on blocked companies. It stays 10 only when the intent has no extras; otherwise it takes
     * the "max" extra.
     */
    private int mMax = 10;

    /**
     * Starts this screen for a result. The result is RESULT_OK once any block or unblock has
     * succeeded here.
     */
    public static void skipTo(BaseActivity baseActivity, int max, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("max", max);
        baseActivity.skipIntentForResult(ShieldCompanySearchActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMax = bundle.getInt("max");
        }
        binding.titleShieldCompamySearch.tvResumeTitle.setText("添加屏蔽企业");
        binding.titleShieldCompamySearch.tvResumeTitle.setTextColor(getResources().getColor(R.color.color_262626));
        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(ShieldCompanySearchBean.class, new ShieldCompanySearchBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);

        mSearchBeans = new ArrayList<>();
        // A search result alone does not build rows: it is kept and the blocked list is requested,
        // so each search costs two requests.
        mViewModel.getSearchCompanyLiveData().observe(this, searchCompanyBeanResource -> {
            searchCompanyBeanResource.handler(
                    new OnCallback<SearchCompanyBean>() {
                        @Override
                        public void onSuccess(SearchCompanyBean data) {
                            mSearchCompanyBean = data;
                            mViewModel.getShieldCompany();
                        }
                    });
        });
        // Example: search items with ids 3 and 5 and a blocked list holding company_id 5 give rows
        // (3, false) and (5, true).
        mViewModel.getShieldCompanyLiveData().observe(this, shieldCompanyBeanResource -> {
            shieldCompanyBeanResource.handler(
                    new OnCallback<ShieldCompanyBean>() {
                        @Override
                        public void onSuccess(ShieldCompanyBean data) {
                            mShieldCompanyBean = data;
                            // Clearing first keeps rows from earlier searches from piling up.
                            mSearchBeans.clear();
                            for (SearchCompanyBean.Items items : mSearchCompanyBean.getItems()) {
                                mSearchBeans.add(new ShieldCompanySearchBean(items.getId(), items.getName(), isBlock(items.getId(), mShieldCompanyBean)));
                            }
                            mBinderAdapter.setList(mSearchBeans);
                        }
                    });
        });
        // An unblock reply counts only when isOk() is true. Otherwise no toast appears, the result
        // stays unset and the list is not reloaded.
        mViewModel.getUnblockCompanyLiveData().observe(this, resumeDeliveryDeleteBeanResource -> {
            resumeDeliveryDeleteBeanResource.handler(
                    new OnCallback<ResumeDeliveryDeleteBean>() {
                        @Override
                        public void onSuccess(ResumeDeliveryDeleteBean data) {
                            if (data.isOk()) {
                                ToastUtils.showShort("解除成功");
                                setResult(Activity.RESULT_OK);
                                loadData();
                            }
                        }
                    });
        });
        // Any successful block reply counts, whatever its data.
        mViewModel.getBlockCompanyLiveData().observe(this, booleanResource -> {
            booleanResource.handler(
                    new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showShort("屏蔽成功");
                            setResult(Activity.RESULT_OK);
                            loadData();
                        }
                    });
        });
        // First search, with the empty keyword.
        loadData();
    }

    @Override
    protected void setListener() {
        binding.titleShieldCompamySearch.title.ivLeft.setOnClickListener(view -> finish());
        // Reacts only to the keyboard's search action, which reads the box, searches and hides the
        // keyboard. It returns false, so the event is not consumed.
        binding.etShieldCompanySearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyWord = getStringByUI(binding.etShieldCompanySearch);
                loadData();
                KeyboardUtils.hideSoftInput(v);
            }
            return false;
        });
        // Clears the keyword and the box, then searches again with "".
        binding.ivShieldCompanySearchClose.setOnClickListener(view -> {
            mKeyWord = "";
            binding.etShieldCompanySearch.setText(mKeyWord);
            loadData();
        });

        // Child clicks fire only for registered view ids, so the edit button must be added here.
        mBinderAdapter.addChildClickViewIds(R.id.tv_shield_company_edit);
        mBinderAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.tv_shield_company_edit) {
                // The cap is checked against the loaded blocked list before a block popup opens;
                // a blocked row skips it. This needs the blocked list to have loaded, since
                // mShieldCompanyBean is set only in that callback.
                if (((ShieldCompanySearchBean) baseQuickAdapter.getItem(i)).isBlock() || mShieldCompanyBean.getItems().size() < mMax) {
                    ShieldCompanySearchBean shieldCompanySearchBean = (ShieldCompanySearchBean) baseQuickAdapter.getItem(i);
                    ConfirmPopupView confirmPopupView;
                    // The row's flag picks the popup: unblock for a blocked row, block otherwise.
                    // Each confirm sends the row's id.
                    if (shieldCompanySearchBean.isBlock()) {
                        confirmPopupView = new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .borderRadius(DensityUtil.dp2px(getContext(), 8))
                                .asConfirm("提示", "解除对此企业的屏蔽", "取消","确定", () -> {
                                    mViewModel.unblockCompany(shieldCompanySearchBean.getId());
                                }, null, false);
                    }else{
                        confirmPopupView = new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .borderRadius(DensityUtil.dp2px(getContext(), 8))
                                .asConfirm("提示", "屏蔽此企业", "取消","确定", () -> {
                                    mViewModel.blockCompany(shieldCompanySearchBean.getId());
                                }, null, false);

                    }
                    setConfirmPopupView(confirmPopupView);
                    confirmPopupView.show();
                } else {
                    // Example: with mMax 10 and 10 companies already blocked, tapping an unblocked
                    // row shows this toast and opens no popup.
                    ToastUtils.showShort("最多只能屏蔽" + mMax + "个企业");
                }
            }
        });
    }

    @Override
    protected ActivityShieldCompanySearchBinding getViewBinding() {
        return ActivityShieldCompanySearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Only the search is sent here. The blocked list follows from the search callback.
        mViewModel.searchCompany(mKeyWord);
    }

    /**
     * Scans every blocked item and returns true if any company_id equals the id. An empty list
     * gives false.
     */
    public boolean isBlock(int id, ShieldCompanyBean shieldCompanyBean) {
        boolean isBlock = false;
        for (ShieldCompanyBean.Items items : shieldCompanyBean.getItems()) {
            if (id == items.getCompany_id()) {
                isBlock = true;
            }
        }
        return isBlock;

    }
}
