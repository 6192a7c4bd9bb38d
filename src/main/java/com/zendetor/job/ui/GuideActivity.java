/*
 * Shows a full-screen banner of guide images from the stored config and reports back to the caller
 * when the user leaves it. initData copies each image's URL into a list, and the banner adapter
 * loads each URL into its ImageView with center crop and no animation. The enter and skip views
 * both clear the show-guide flag, return RESULT_OK and finish.
 */
package com.zendetor.job.ui;

import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.databinding.ActivityGuideBinding;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<MainViewModel, ActivityGuideBinding> {

    private List<ConfigBean.AppGuideImage> mGuideImages;
    private List<String> mUrls;
    private List<String> mNames;

    public static void skipTo(BaseActivity activity, int requestCode) {
        activity.skipIntentForResult(GuideActivity.class, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setFullScren();

        // The list is iterated without a null check; WelcomeActivity opens this screen only after
        // checking that the list is non-null and non-empty.
        mGuideImages = SystemConst.getConfig().getAppGuideImage();

        mUrls = new ArrayList<>();
        mNames = new ArrayList<>();
        for (ConfigBean.AppGuideImage image : mGuideImages) {
            mUrls.add(image.getUrl());
            // An empty caption per image keeps mNames the same length as mUrls, so the two lists
            // given to setData line up by index: three images give three URLs and three empty
            // strings.
            mNames.add("");
        }

        binding.guide.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            Glide.with(getContext())
                    .load(model)
                    .centerCrop()
                    .dontAnimate()
                    .into(itemView);
        });

        binding.guide.setData(mUrls, mNames);
    }

    @Override
    protected void setListener() {
        binding.guide.setEnterSkipViewIdAndDelegate(R.id.bt_enter, R.id.tv_skip, () -> {
            SystemConst.setShowGuide(false);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityGuideBinding getViewBinding() {
        return ActivityGuideBinding.inflate(getLayoutInflater());
    }
}
