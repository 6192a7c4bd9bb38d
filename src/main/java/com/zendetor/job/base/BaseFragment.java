package com.zendetor.job.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.utils.DialogUtils;

/**
 * The base of every tab and page: inflates the binding, makes the view model, then runs
 * initData and setListener, and loadData on the first resume (see isFirst). Loading and
 * navigation go through the hosting screen.
 */
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {
    /** The page's view model; the callbacks a page hands its requests to use it too. */
    public VM mViewModel;
    /**
     * Made anew in each onCreateView, so a page whose view is recreated gets a new binding.
     */
    protected VB binding;
    /** The hosting screen, from attach on. */
    public android.content.Context mContext;
    /**
     * True until the page's first load: the base loads the page on its first resume. Pages that
     * load by themselves (in initData or on every resume) clear it before super.onResume().
     */
    protected boolean isFirst = true;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        // Never cleared, so after a detach it still holds the context of the last attach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view creation calls getViewBinding, so it has to inflate a new binding every time;
        // the container is not handed to it.
        binding = getViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this page, not the screen, and is made before initData so
        // initData can use it.
        mViewModel = new ViewModelProvider(this).get(BaseActivity.<VM>viewModelClass(getClass()));
        initData(savedInstanceState);
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page object keeps isFirst false across later resumes, so a page coming back from the
        // back stack does not load again here.
        if (isFirst) {
            isFirst = false;
            loadData();
        }
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void loadData();

    /** Loads the page again (MainActivity after a login); the pages declare loadData protected. */
    public void reload() {
        // Loads regardless of isFirst.
        loadData();
    }

    protected abstract void setListener();

    protected abstract VB getViewBinding();

    public boolean isLogin() {
        return !TextUtils.isEmpty(SystemConst.getToken());
    }

    /** True when the logged-in account is a person (job seeker) account. */
    public boolean isPersonAccount() {
        com.zendetor.job.bean.UserInfoBean userInfo = SystemConst.getUserInfoBean();
        return isLogin() && userInfo != null && userInfo.isPersonAccount();
    }

    /** True when the logged-in account is a company (recruiter) account. */
    public boolean isCompanyAccount() {
        com.zendetor.job.bean.UserInfoBean userInfo = SystemConst.getUserInfoBean();
        return isLogin() && userInfo != null && userInfo.isCompanyAccount();
    }

    public void cancelLoading() {
        hideLoading();
    }

    /** Keeps the confirm popup on the hosting screen, as BaseActivity does. */
    public void setConfirmPopupView(com.lxj.xpopup.impl.ConfirmPopupView confirmPopupView) {
        // Off a BaseActivity host, this and the loading calls below do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).setConfirmPopupView(confirmPopupView);
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).showLoading();
        }
    }

    public void showLoading(String text) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).showLoading(text);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).hideLoading();
        }
    }

    public void skipIntent(Class<?> cls) {
        skipIntent(cls, null);
    }

    public void skipIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void skipIntentForResult(Class<?> cls, int requestCode) {
        skipIntentForResult(cls, null, requestCode);
    }

    public void skipIntentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** The page's request callback, as BaseActivity.OnCallback. */
    public abstract class OnCallback<T> extends ResourceHandleCallback<T> {
        @Override
        public void onCompleted() {
            // Every end of a page's request closes the host's loading dialog.
            hideLoading();
        }

        /**
         * A failed answer or a broken request, as one Resource (getMessage(): the server's message
         * or the network notice); pages that treat both alike override this.
         */
        public void onError(Resource<T> response) {
        }

        @Override
        public void onFailure(String code, String msg) {
            // The base handling runs first, then both kinds of failure meet in onError(Resource).
            super.onFailure(code, msg);
            onError(Resource.<T>failure(code, msg));
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            onError(Resource.<T>error(throwable));
        }
    }

    /** The trimmed text of an input field. */
    public String getStringByUI(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** A fresh "no data" view for a list's empty state (layout/empty). */
    public View getEmptyView() {
        // A null root with attachToRoot false leaves the view without a parent, so a list can take
        // it. A new one is made on each call because a view can have only one parent.
        return getLayoutInflater().inflate(com.zendetor.job.R.layout.empty, null, false);
    }

    /** Asks the user to log in; confirming opens the login page. */
    public void showLogin(String title, String content) {
        // requireContext() throws when the page is not attached.
        DialogUtils.INSTANCE.showMessage(requireContext(), title, content, "去登录", "取消",
                () -> LoginActivity.skipTo(requireActivity(), "", 0));
    }

    /** Forgets the signed-in account on this device: its token, user info and company. */
    public void clearUserInfo() {
        // An empty token makes isLogin false.
        SystemConst.setToken("");
        SystemConst.setUserInfoBean(null);
        SystemConst.setCompanyBean(null);
    }

    /** The page's pull-to-refresh, when it has one; set in initData. */
    protected androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefreshLayout;

    /** The empty state of the page's list (the pull-to-refresh's place), as BaseActivity's. */
    protected final com.zendetor.job.widget.StateView mStateView = new com.zendetor.job.widget.StateView(() -> mSwipeRefreshLayout);

    /** Puts the "暂无数据" notice in the list's place. */
    public void showEmpty() {
        mStateView.showEmpty();
    }

    /** Brings the list back after showEmpty. */
    public void showContent() {
        mStateView.showContent();
    }

    /** An option picker with this title; the caller sets its data, listener and default. */
    public com.github.gzuliyujiang.wheelpicker.OptionPicker getOptionPicker(String title) {
        // requireActivity() throws when the page is detached.
        return PickerFactory.optionPicker(requireActivity(), title);
    }

    /** A date picker opened at the date ("yyyy-MM-dd" or "yyyy-MM"), or today when it is empty. */
    public com.github.gzuliyujiang.wheelpicker.DatePicker getDatePicker(String title, String date) {
        return PickerFactory.datePicker(requireActivity(), title, date);
    }

    /** A birthday picker opened at the date, or 25 years back when it is empty. */
    public com.github.gzuliyujiang.wheelpicker.DatePicker getBirthdayPicker(String title, String date) {
        return PickerFactory.birthdayPicker(requireActivity(), title, date);
    }
}
