/*
 * Shows the account settings screen and routes each row to its sub-flow, gated on state loaded
 * from the user-info LiveData. initData labels the rows and shows real-name verification for
 * person accounts or resume-label setup otherwise. It then registers observers for user info, the
 * WeChat authorization event and the bind and unbind results, before calling loadData to fetch
 * user info. The user-info callback writes hasBindPhone, hasRealName and hasBindWechat, and the
 * click listeners set in setListener read them. Binding, unbinding and a successful change or
 * real-name result all reload user info.
 */
package com.zendetor.job.ui.my.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.zendetor.job.databinding.ActivityAccountSettingBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.company.resumelabel.ResumeLabelSettingActivity;
import com.zendetor.job.ui.my.settings.greet.GreetPhraseActivity;
import com.zendetor.job.ui.my.settings.logoff.LogOffActivity;
import com.zendetor.job.ui.my.settings.realname.RealNameAuthActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.wechat.WeChatUtils;

/**
 * 功能: 账号设置界面
 */
public class AccountSettingActivity extends BaseActivity<MainViewModel, ActivityAccountSettingBinding> {

    /**
     * Request codes passed to sub-screens. onActivityResult acts on REQUEST_CHANGE and
     * REQUEST_REAL_NAME, and only when the result is RESULT_OK.
     */
    public static final int REQUEST_CHANGE = 1;
    public static final int REQUEST_RESUME_LABEL = 2;
    public static final int REQUEST_REAL_NAME = 3;
    public static final int REQUEST_LOG_OFF = 4;

    /**
     * 跳转
     */
    public static void skipTo(BaseFragment fragment, int requestCode) {
        // Started for a result so the calling fragment receives the RESULT_OK this screen sets
        // after account data changes.
        fragment.skipIntentForResult(AccountSettingActivity.class, requestCode);
    }

    /**
     * Both stay false until the first user info arrives, so before then every phone-gated row
     * opens the bind-phone dialog instead of its screen.
     */
    boolean hasBindPhone;
    boolean hasRealName;
    /**
     * Boxed so that null means not yet loaded. The bind-row click treats null as unbound and
     * starts a WeChat login.
     */
    Boolean hasBindWechat;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //标题
        binding.title.tvTitle.setText("账号设置");

        //修改用户名
        binding.changeUserName.ivSetting.setVisibility(View.GONE);
        binding.changeUserName.tvSettingName.setText("修改用户名");

        //修改手机号
        binding.changePhone.ivSetting.setVisibility(View.GONE);
        binding.changePhone.tvSettingName.setText("修改手机号");
        //修改密码
        binding.changePsw.ivSetting.setVisibility(View.GONE);
        binding.changePsw.tvSettingName.setText("修改密码");

        if (isPersonAccount()) {
            //实名认证
            binding.cardVerify.ivSetting.setVisibility(View.GONE);
            binding.cardVerify.tvSettingName.setText("实名认证");
            binding.cardVerify.tvSettingValue.setText("未认证");
            // The verification row is hidden entirely when the remote config turns real-name auth
            // off, even for person accounts.
            binding.cardVerify.cslMenu.setVisibility(SystemConst.getConfig().getReal_name_auth() ? View.VISIBLE : View.GONE);
        } else {
            //简历标签设置
            binding.resumeLabel.ivSetting.setVisibility(View.GONE);
            binding.resumeLabel.tvSettingName.setText("简历标签设置");
            binding.resumeLabel.cslMenu.setVisibility(View.VISIBLE);
        }

        //打招呼语设置
        binding.zhaohu.ivSetting.setVisibility(View.GONE);
        binding.zhaohu.tvSettingName.setText("打招呼语设置");

        //推送开关
        boolean pushOpen = SystemConst.getPushOpen();
        // Restores the stored push preference; the switch listener in setListener writes later
        // changes back.
        binding.swPush.setChecked(pushOpen);

        //绑定微信
        binding.wechatBind.ivSetting.setVisibility(View.GONE);
        binding.wechatBind.cslMenu.setVisibility(View.VISIBLE);
        binding.wechatBind.tvSettingName.setText("绑定微信");
        binding.ivWechatTips.setVisibility(View.VISIBLE);
        binding.tvWechatTips.setVisibility(View.VISIBLE);
        binding.ivAccountSettingLine2.setVisibility(View.VISIBLE);


        MyThemeUtils.setButton(binding.btLogout, 0.1f);

        //获取用户信息
        mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                hasBindPhone = !TextUtils.isEmpty(data.getPhone());
                hasRealName = data.getReal_name_auth() == 1;
                if (hasRealName) {
                    binding.cardVerify.tvSettingValue.setText("已认证");
                } else {
                    binding.cardVerify.tvSettingValue.setText("未认证");
                }
                hasBindWechat = !TextUtils.isEmpty(data.getUnionid());
                if (hasBindWechat) {
                    binding.wechatBind.tvSettingValue.setText("已绑定");
                } else {
                    binding.wechatBind.tvSettingValue.setText("未绑定");
                }
            }
        }));
        //微信授权回调，用code获取微信用户后绑定
        LiveEventBus.get(WechatRespEvent.class).observe(this, wechatRespEvent -> {
            String code = wechatRespEvent.code;
            WeChatUtils.getWechatUserByCode(code, infoBean -> {
                mViewModel.bindWechatByToken(infoBean.getUnionid(), infoBean.getOpenid(), infoBean.getHeadimgurl());
            });
        });
        //绑定微信
        mViewModel.getBindWechatByTokenLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ToastUtils.showShort("绑定成功");
                // Reloads user info so hasBindWechat and the bound text reflect the new binding.
                loadData();
            }
        }));
        //解绑微信
        mViewModel.getWechatUnBindLiveData().observe(this, userInfoBeanResource -> userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                loadData();
            }
        }));
        // A null close_account config is treated as enabled, so the log-off row is hidden only
        // when the config is explicitly false.
        Boolean close_account = SystemConst.getConfig().getClose_account();
        if (close_account == null || close_account) {
            binding.userDelete.getRoot().setVisibility(View.VISIBLE);
            binding.userDelete.ivSetting.setVisibility(View.GONE);
            binding.userDelete.tvSettingName.setText("注销账户");
        } else {
            binding.userDelete.getRoot().setVisibility(View.GONE);
        }


        loadData();
    }

    @Override
    public void loadData() {
        //获取用户信息
        mViewModel.getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results refresh user info and set RESULT_OK, so the opening fragment can refresh
        // its own view when this screen closes.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
        if (requestCode == REQUEST_REAL_NAME && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void setListener() {
        //返回按钮
        binding.title.ivLeft.setOnClickListener(v -> finish());

        //修改用户名
        binding.changeUserName.cslMenu.setOnClickListener(view -> {
            if (hasBindPhone) {
                // The second argument differs per row: 1 here, 2 for phone, 3 for password and 4
                // from the bind-phone dialog. All use REQUEST_CHANGE, so any successful change
                // reloads user info.
                ChangeAccountInfoActivity.skipTo(this, 1, REQUEST_CHANGE);
            } else {
                showBindPhone();
            }
        });

        //修改手机号
        binding.changePhone.cslMenu.setOnClickListener(view -> {
            if (hasBindPhone) {
                // Changing the phone drops real-name status, so confirmation is asked only when
                // the feature is on and the account is verified; otherwise the change screen opens
                // directly.
                if (SystemConst.getConfig().getReal_name_auth() && hasRealName) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "修改手机号", "修改手机号会导致实名认证状态丢失，是否确认修改", "确认去修改", "取消", () -> {
                        ChangeAccountInfoActivity.skipTo(this, 2, REQUEST_CHANGE);
                    });
                } else {
                    ChangeAccountInfoActivity.skipTo(this, 2, REQUEST_CHANGE);
                }
            } else {
                showBindPhone();
            }
        });

        //修改密码
        binding.changePsw.cslMenu.setOnClickListener(view -> {
            if (hasBindPhone) {
                ChangeAccountInfoActivity.skipTo(this, 3, REQUEST_CHANGE);
            } else {
                showBindPhone();
            }
        });

        //实名认证
        binding.cardVerify.cslMenu.setOnClickListener(view -> {
            if (hasBindPhone) {
                // A click on an already verified account does nothing.
                if (!hasRealName) {
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "实名认证需要输入您的姓名与身份证信息。但是本平台不会存储您的身份信息，仅用于校验账号实名认证。\n\n您是否同意进行实名认证？", "同意", "取消", () -> {
                        RealNameAuthActivity.skipTo(this, REQUEST_REAL_NAME);
                    }, null);
                }
            } else {
                showBindPhone();
            }
        });

        //简历标签设置
        binding.resumeLabel.cslMenu.setOnClickListener(view -> {
            ResumeLabelSettingActivity.skipTo(this, REQUEST_RESUME_LABEL);
        });

        //打招呼语设置
        binding.zhaohu.cslMenu.setOnClickListener(view -> {
            GreetPhraseActivity.skipTo(this);
        });

        //推送开关
        binding.swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SystemConst.setPushOpen(true);
                } else {
                    // Turning push off asks first. Cancel re-checks the switch, which calls this
                    // listener again with true, so the stored value stays on.
                    DialogUtils.INSTANCE.showMessage(getContext(), "提示", "您确定要关闭推送提醒吗？\n您可能会错过面试提醒，可能无法及时收到消息等。", "确定关闭", "取消", () -> SystemConst.setPushOpen(false), () -> {
                        binding.swPush.setChecked(true);
                    });
                }
            }
        });

        //绑定微信
        binding.wechatBind.getRoot().setOnClickListener(v -> {
            // Null-safe check. Before user info loads, the row starts a WeChat login instead of
            // offering to unbind.
            if (hasBindWechat != null && hasBindWechat) {
                DialogUtils.INSTANCE.showMessage(this, "微信绑定", "当前账号已绑定微信，确认解绑吗？", () -> {
                    mViewModel.wechatUnBind();
                });
            } else {
                // The authorization result comes back through the WechatRespEvent observer
                // registered in initData.
                WeChatUtils.login();
            }

        });

        //注销账户
        binding.userDelete.getRoot().setOnClickListener(v -> {
            LogOffActivity.skipTo(this, REQUEST_LOG_OFF);
        });

        //退出登录
        binding.btLogout.setOnClickListener((view) -> {
            // The popup primary color is switched to red for this dialog only and set back to the
            // theme color in both the confirm and the cancel callback.
            XPopup.setPrimaryColor(getResources().getColor(R.color.color_E84C3D));
            ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).borderRadius(DensityUtil.dp2px(getContext(), 8))
                    .asConfirm("提示", "是否退出登录", "取消", "退出", () -> {
                        XPopup.setPrimaryColor(MyThemeUtils.mMainColorRes);
                        clearUserInfo();
                        //退出后保留已同意隐私协议的状态
                        SystemConst.setAgreePrivacyAgreement(true);
                        IMUtils.logOut(null);
                        // Every activity is finished before MainActivity is started as a
                        // person-type entry with an empty argument, so no screen from the
                        // logged-in session stays on the back stack.
                        ActivityUtils.finishAllActivities();
                        MainActivity.skipTo(this, "", MainActivity.TYPE_PERSON);
                    }, () -> {
                        XPopup.setPrimaryColor(MyThemeUtils.mMainColorRes);
                    }, false);
            setConfirmPopupView(confirmPopupView);
            confirmPopupView.show();
        });
    }

    /**
     * Shared fallback for rows that need a bound phone. Its button opens ChangeAccountInfoActivity
     * in mode 4 under REQUEST_CHANGE, so a successful bind reloads user info and sets
     * hasBindPhone.
     */
    public void showBindPhone() {
        DialogUtils.INSTANCE.showPicDialog(this.getContext(), R.drawable.bindphone, "您的账号尚未绑定手机号", "", "立即绑定", v -> {
            ChangeAccountInfoActivity.skipTo(this, 4, REQUEST_CHANGE);
        });
    }

    @Override
    protected ActivityAccountSettingBinding getViewBinding() {
        return ActivityAccountSettingBinding.inflate(getLayoutInflater());
    }
}
