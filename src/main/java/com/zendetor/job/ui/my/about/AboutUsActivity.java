/*
 * Fills the about screen with the app icon and version name, both read from the installed package
 * through AppUtils. A back button closes the screen. Two text links open the user agreement and
 * the privacy policy in WebViewActivity, each with its page title. loadData does nothing, because
 * all content is set in initData.
 */
package com.zendetor.job.ui.my.about;

import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityAboutUsBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.tools.web.WebViewActivity;

public class AboutUsActivity extends BaseActivity<MainViewModel, ActivityAboutUsBinding> {

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleAboutUs.tvTitle.setText("关于");
        Glide.with(this).load(AppUtils.getAppIcon()).into(binding.ivAboutUsLogo);
        // The label is the fixed prefix "当前版本 " followed by the package's versionName.
        binding.tvAboutUsVer.setText("当前版本 "+AppUtils.getAppVersionName());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titleAboutUs.ivLeft
                .setOnClickListener(view -> finish());

        // Each link passes its page URL, the title shown on the web screen, and true to
        // WebViewActivity.skipTo.
        binding.tvAboutUsTerms.setOnClickListener(view -> WebViewActivity.skipTo(AboutUsActivity.this,
                "https://portal.example/seekwap/account/agreement?from=shanyan", "用户协议", true));

        binding.tvAboutUsPrivacy.setOnClickListener(view -> WebViewActivity.skipTo(AboutUsActivity.this,
                "https://portal.example/seekwap/account/privacypolicy?from=shanyan", "隐私政策", true));
    }

    @Override
    protected ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }
}
