/*
 * Shows the company-side position management screen: three PositionsPageFragment pages in a
 * ViewPager2 whose tab strip is kept in step with them, a search box, a release button, and
 * separate panels for logged-out and personal accounts. loadData picks which panel is visible from
 * the login state and account type, and for company accounts asks the view model for company info.
 * The observer registered in initData then adjusts the panels again and stores the coin balance.
 * Results from login and release come back through onActivityResult, and skipTo lets other screens
 * open this page on a chosen tab by posting a sticky InnerJumpBean.
 */
package com.zendetor.job.ui.company.position;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.adapter.FragmentAdapter;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CompanyInfoBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.ReleaseEvent;
import com.zendetor.job.bean.TabEntity;
import com.zendetor.job.databinding.FragmentCompanyPositionsBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.position.list.PositionsPageFragment;
import com.zendetor.job.ui.company.position.release.CompanyPositionReleaseActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业-职位管理
 */
public class CompanyPositionsFragment extends BaseFragment<MainViewModel, FragmentCompanyPositionsBinding> {

    /**
     * Request codes passed to the login and release screens and matched again in onActivityResult.
     */
    public final static int REQUEST_LOGIN = 0X1;
    public final static int REQUEST_RELEASE = 0X2;
    /**
     * Type argument sent to companyAuthenticationCenter when the release button is clicked.
     */
    public final static String TYPE_CREATE_INFO = "createInfo";
    /**
     * Tab titles (active, pinned, stopped); their order must match the page order built in
     * setViewPager.
     */
    private final String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * The three pages are kept as fields so the search action can push the same keyword into each
     * of them.
     */
    private PositionsPageFragment mReleaseFragment;
    private PositionsPageFragment mTopFragment;
    private PositionsPageFragment mStopFragment;
    /**
     * Coin balance taken from the most recent successful company info response; it stays 0 until
     * one arrives.
     */
    public int eBalance;

    public CompanyPositionsFragment() {
        mTitles = new String[]{"发布中", "置顶中", "已停止"};
        // Filled once in setViewPager and handed to the tab layout.
        mTabEntities = new ArrayList<>();
    }


    @Override
    protected FragmentCompanyPositionsBinding getViewBinding() {
        return FragmentCompanyPositionsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tints the release button background and the tab colours with the theme's main colour.
        MyThemeUtils.setShapeColor(binding.title.tvTitleRelease.getBackground());
        binding.rl.positionManager.setTextSelectColor(MyThemeUtils.mMainColorRes);
        binding.rl.positionManager.setIndicatorColor(MyThemeUtils.mMainColorRes);
        setViewPager();
        mViewModel.getCompanyInfoLiveData().observe(this, companyInfoBeanResource ->
                companyInfoBeanResource.handler(new OnCallback<CompanyInfoBean>() {

                    @Override
                    public void onSuccess(CompanyInfoBean data) {
                        //个人认证，或游客，直接返回提示
                        if (data.getAccount_type_id() == 1) {
                            binding.loginCompany.tvLoginCompanyKefuPhone.setText(SystemConst.getConfig().getKefu_tel());
                            binding.rl.fR.setVisibility(View.INVISIBLE);
                            binding.loginCompany.csl.setVisibility(View.VISIBLE);
                            binding.unlogin.cslUnlogin.setVisibility(View.GONE);
                            MyThemeUtils.setButtonBackground(binding.loginCompany.btLoginCompany);
                            MyThemeUtils.setTextViewColor(binding.loginCompany.tvLoginCompanyKefuPhone);
                        } else {
                            setSearchShow(true);
                            binding.loginCompany.csl.setVisibility(View.GONE);
                            binding.title.tvTitleRelease.setVisibility(View.VISIBLE);
                            binding.rl.fR.setVisibility(View.VISIBLE);
                        }
                        // The balance is stored in both branches, whichever account type was
                        // returned.
                        eBalance = data.getE_coins();
                    }
                }));
        // Handles the result of the pre-release check started by the release button; every branch
        // first cancels the loading shown on click.
        mViewModel.getCompanyAuthenticationCenterLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                cancelLoading();
                CompanyPositionReleaseActivity.skipTo(CompanyPositionsFragment.this, null, REQUEST_RELEASE);
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                // Code "400" offers to call support, dialling kefu_mobile rather than the kefu_tel
                // shown on the panel; code "800302" shows the message and then still opens the
                // release screen; any other code gets the base class's default failure handling.
                if (code.equals("400")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, "联系客服", "取消", () -> {
                        CallPhoneUtils.callDict(CompanyPositionsFragment.this.getActivity(), SystemConst.getConfig().getKefu_mobile());
                    });
                } else if (code.equals("800302")) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", msg, () -> {
                        CompanyPositionReleaseActivity.skipTo(CompanyPositionsFragment.this, null, REQUEST_RELEASE);
                    });
                } else {
                    super.onFailure(code, msg);
                }
            }
        }));
        // The first load runs here, and onResume runs it again on every resume, so the panels
        // follow login changes made elsewhere.
        loadData();
    }


    /**
     * Builds the pages in tab order 0, 1 and 2 with TYPE arguments 1, 3 and 2. The tab index is
     * therefore not the TYPE value: the pinned tab at index 1 gets TYPE 3.
     */
    private void setViewPager() {
        List<BaseFragment> list = new ArrayList<>();
        mReleaseFragment = new PositionsPageFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", 1);
        mReleaseFragment.setArguments(args);

        mTopFragment = new PositionsPageFragment();
        Bundle args2 = new Bundle();
        args2.putInt("TYPE", 3);
        mTopFragment.setArguments(args2);

        mStopFragment = new PositionsPageFragment();
        Bundle args3 = new Bundle();
        args3.putInt("TYPE", 2);
        mStopFragment.setArguments(args3);

        list.add(mReleaseFragment);
        list.add(mTopFragment);
        list.add(mStopFragment);
        FragmentAdapter adapter = new FragmentAdapter(this, list);
        binding.rl.viewPager2.setAdapter(adapter);
        // A limit of 3 keeps all three pages created at once, not only the ones next to the
        // visible page.
        binding.rl.viewPager2.setOffscreenPageLimit(3);
        binding.rl.viewPager2.setUserInputEnabled(true);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_position_select, R.drawable.icon_position_unselect));
        }
        binding.rl.positionManager.setTabData(mTabEntities);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a successful login, so the panels switch from the logged-out view.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                loadData();
            }
        }
        if (requestCode == REQUEST_RELEASE) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful release, a ReleaseEvent is posted so that observers of that
                // event can refresh.
                LiveEventBus.get(ReleaseEvent.class).post(new ReleaseEvent());
            }
        }
    }

    @Override
    protected void setListener() {
        binding.unlogin.btLogin.setOnClickListener(view -> {
            // Passes an empty string as the second argument of LoginActivity.skipTo.
            LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN);
        });
        binding.title.tvTitleRelease.setOnClickListener(view -> {
            // The loading dialog shown here is cancelled in both callbacks of the authentication
            // center observer in initData.
            showLoading("请稍后...");
            mViewModel.companyAuthenticationCenter(TYPE_CREATE_INFO);
        });
        //退出当前账号后重新登录
        binding.loginCompany.btLoginCompany.setOnClickListener(view -> {
            // Clears the stored user before logging in again so a company account can replace the
            // current one.
            clearUserInfo();
            LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN);
        });
        binding.loginCompany.tvLoginCompanyKefuPhone.setOnClickListener(view -> {
            CallPhoneUtils.call(getActivity(), "是否拨打客服电话", getStringByUI(binding.loginCompany.tvLoginCompanyKefuPhone));
        });
        binding.title.search.etSearch.setOnEditorActionListener((textView, actionCode, keyEvent) -> {
            if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = getStringByUI(binding.title.search.etSearch);
                // The keyword goes to all three pages, not only the visible one, so switching tabs
                // keeps the same filter.
                mReleaseFragment.setFilterList(keyword);
                mTopFragment.setFilterList(keyword);
                mStopFragment.setFilterList(keyword);
                hideSoft(binding.title.search.etSearch);
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        // Tab clicks move the pager, and the page callback below moves the tab, so swipes and taps
        // stay in step.
        binding.rl.positionManager.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.rl.viewPager2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.rl.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.rl.positionManager.setCurrentTab(position);
            }
        });
        // Because the observer is sticky, a jump posted by skipTo before this fragment existed is
        // still delivered. A null url returns early, and an unknown url leaves the current tab
        // unchanged.
        LiveEventBus.get(InnerJumpBean.class).observeSticky(this, innerJumpBean -> {
            if (innerJumpBean.url == null) {
                return;
            }
            switch (innerJumpBean.url) {
                case "/companyJobRelease":
                    binding.rl.viewPager2.setCurrentItem(0);
                    break;
                case "/companyJobTop":
                    binding.rl.viewPager2.setCurrentItem(1);
                    break;
                case "/companyJobStop":
                    binding.rl.viewPager2.setCurrentItem(2);
                    break;
            }
        });


    }

    @Override
    public void onResume() {
        // isFirst is cleared before super.onResume(), so the base class already sees it as false.
        isFirst = false;
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        // Sets up one of three states: logged out, logged in as a personal account, or logged in
        // as a company.
        if (isLogin()) {
            binding.unlogin.cslUnlogin.setVisibility(View.GONE);
            // Unlike the account type 1 branch of the company info observer, this branch leaves
            // the list container fR as it is.
            if (isPersonAccount()) {
                setSearchShow(false);
                binding.title.tvTitleRelease.setVisibility(View.GONE);
                binding.loginCompany.csl.setVisibility(View.VISIBLE);
                binding.loginCompany.tvLoginCompanyKefuPhone.setText(SystemConst.getConfig().getKefu_tel());
                MyThemeUtils.setButtonBackground(binding.loginCompany.btLoginCompany);
                MyThemeUtils.setTextViewColor(binding.loginCompany.tvLoginCompanyKefuPhone);
            } else {
                setSearchShow(true);
                binding.loginCompany.csl.setVisibility(View.GONE);
                binding.title.tvTitleRelease.setVisibility(View.VISIBLE);
                binding.rl.fR.setVisibility(View.VISIBLE);
                // The response arrives through the company info observer registered in initData,
                // which can still switch the panels.
                mViewModel.getCompanyInfo();
            }
        } else {
            setSearchShow(false);
            binding.loginCompany.csl.setVisibility(View.GONE);
            binding.title.tvTitleRelease.setVisibility(View.GONE);
            // The logged-out state hides the whole list container, not just fR.
            binding.rl.getRoot().setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.unlogin_company_position).into(binding.unlogin.ivLogin);
            binding.unlogin.tvLogin.setText("登录后管理职位");
            binding.unlogin.tvLogin.setVisibility(View.VISIBLE);
            binding.unlogin.btLogin.setText("登录企业账号");
            binding.unlogin.cslUnlogin.setVisibility(View.VISIBLE);
            MyThemeUtils.setButtonBackground(binding.unlogin.btLogin);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the search bar keeps its space in the title
     * layout.
     */
    private void setSearchShow(boolean isShow) {
        if (isShow) {
            binding.title.search.getRoot().setVisibility(View.VISIBLE);
            binding.title.search.etSearch.setVisibility(View.VISIBLE);
            binding.title.search.tvSearch.setVisibility(View.GONE);
            binding.title.search.etSearch.setHint("搜索职位");
        } else {
            binding.title.search.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only while the search box has focus. Focus is cleared first and then the keyboard is
     * hidden for the given view.
     */
    public void hideSoft(View view) {
        if (binding.title.search.etSearch.hasFocus()) {
            binding.title.search.etSearch.clearFocus();
            KeyboardUtils.hideSoftInput(view);
        }
    }

    /**
     * Posts the jump target first, then restarts MainActivity in a cleared task with the company
     * position route. The sticky post lets the new fragment's observer pick the tab when it
     * registers.
     */
    public static void skipTo(@NonNull BaseFragment fragment, @Nullable String innerUrl) {
        LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean(innerUrl));
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        intent.putExtra(MainActivity.ROUTE, "/companyPosition");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }


}
