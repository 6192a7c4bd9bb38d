/*
 * Account cancellation screen. The button needs a non-empty reason and then a confirmation dialog
 * before logOff is sent. When the request succeeds, the screen clears local user data, logs out of
 * IM, closes every activity and opens the main screen in personal mode. loadData is empty because
 * nothing is fetched until the user presses the button.
 */
package com.zendetor.job.ui.my.settings.logoff;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.databinding.ActivityLogOffBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.MyThemeUtils;

public class LogOffActivity extends BaseActivity<MainViewModel, ActivityLogOffBinding> {


    /**
     * Started for a result, so the caller receives reqCode when this screen closes.
     */
    public static void skipTo(BaseActivity activity, int reqCode) {
        activity.skipIntentForResult(LogOffActivity.class, reqCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleLogOff.tvTitle.setText("账号注销");
        MyThemeUtils.setButtonBackground(binding.btLogOff);

        mViewModel.getLogOffLiveData().observe(this, voidResource ->
                voidResource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("账号注销已申请");
                        //设置弹窗色
                        XPopup.setPrimaryColor(MyThemeUtils.mMainColorRes);
                        // Local user data is cleared before the IM logout and before the
                        // activities are closed.
                        clearUserInfo();
                        //用户同意了隐私协议
                        SystemConst.setAgreePrivacyAgreement(true);
                        IMUtils.logOut(null);
                        //关闭所有Activity
                        ActivityUtils.finishAllActivities();

                        //打开主 Activity
                        MainActivity.skipTo(LogOffActivity.this, "", MainActivity.TYPE_PERSON);

                    }
                }));
    }

    @Override
    protected void setListener() {
        binding.titleLogOff.ivLeft.setOnClickListener(v -> finish());
        //注销按钮点击
        binding.btLogOff.setOnClickListener(v -> {
            String reason = getStringByUI(binding.etLogOff);
            // An empty reason shows a toast and stops here; no dialog or request is made.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请输入账号注销原因");
                return;
            }
            //显示弹窗
            DialogUtils.INSTANCE.showMessage(getContext(), "注销", "注销后，将彻底删除您的所有信息，并且您将无法登录！！！\n"
                    + "您确定要注销账户吗？", "取消", "确定", null, () -> {
                // Called only when the dialog's confirm button is pressed; the cancel action is
                // null.
                mViewModel.logOff(reason);
            });
        });
    }

    @Override
    protected ActivityLogOffBinding getViewBinding() {
        return ActivityLogOffBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }
}
