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
 * initData, setListener and loadData. Loading and navigation go through the hosting screen.
 */
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {
    protected VM mViewModel;
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(BaseActivity.<VM>viewModelClass(getClass()));
        initData(savedInstanceState);
        setListener();
        loadData();
    }

    protected abstract void initData(Bundle savedInstanceState);

    public abstract void loadData();

    protected abstract void setListener();

    protected abstract VB getViewBinding();

    public boolean isLogin() {
        return !TextUtils.isEmpty(SystemConst.getToken());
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
            hideLoading();
        }
    }

    /** The trimmed text of an input field. */
    public String getStringByUI(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** Asks the user to log in; confirming opens the login page. */
    public void showLogin(String title, String content) {
        DialogUtils.INSTANCE.showMessage(requireContext(), title, content, "去登录", "取消",
                () -> LoginActivity.skipTo(requireActivity(), "", 0));
    }

    /** The page's pull-to-refresh, when it has one; set in initData. */
    protected androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefreshLayout;

    /** An option picker with this title; the caller sets its data, listener and default. */
    public com.github.gzuliyujiang.wheelpicker.OptionPicker getOptionPicker(String title) {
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
