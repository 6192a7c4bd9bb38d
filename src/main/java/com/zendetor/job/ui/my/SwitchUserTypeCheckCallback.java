/*
 * Handles the server's check before the user switches type. On success it asks for confirmation,
 * then switches to the other type: type 1 goes to 2, and any other type goes to 1. A failure whose
 * message contains "不存在" offers to register the other type with the user's phone. All other
 * failures go to the base handling.
 */
package com.zendetor.job.ui.my;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.login.RegisterActivity;
import com.zendetor.job.utils.DialogUtils;

//互转
class SwitchUserTypeCheckCallback extends BaseFragment<MainViewModel, FragmentMyBinding>.OnCallback<Object> {
    final MyFragment myFragment;

    SwitchUserTypeCheckCallback(MyFragment myFragment) {
        myFragment.super();
        this.myFragment = myFragment;
    }

    @Override
    public void onSuccess(Object data) {
        DialogUtils.INSTANCE.showMessage(myFragment.mContext, "提示", "确定切换吗？", "确定", "取消", () -> {
            int type = myFragment.mUserInfoBean.getType() == 1 ? 2 : 1;
            myFragment.mViewModel.switchUserType(type);
        });
    }

    @Override
    public void onFailure(String code, String errMsg) {
        if (errMsg.contains("不存在")) {
            DialogUtils.INSTANCE.showMessage(myFragment.mContext, "提示", errMsg,
                    "去注册", "取消",
                    () -> {
                        int type = myFragment.mUserInfoBean.getType() == 1 ? 2 : 1;
                        // The target type uses the same rule as a switch, and the registration
                        // screen is started with request code 0.
                        RegisterActivity.skipTo(myFragment, type, myFragment.mUserInfoBean.getPhone(), 0);
                    });
        } else {
            super.onFailure(code, errMsg);
        }
    }
}
