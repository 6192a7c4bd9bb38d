/*
 * Fills one resume row of a RecyclerView list from a ViewStarResumeBean.Items entry, reading its
 * resume, optional user and job intent list into the views of ItemResumeBinding. convert runs each
 * time a row is shown or reused, so most branches set both the shown and the hidden state of a
 * view instead of relying on a fresh layout. Text parts are gathered first and then joined, images
 * are loaded through Glide with the binder's context, and a nested flexbox list is attached only
 * for rows that were viewed and downloaded.
 */
package com.zendetor.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ItemResumeBinding;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewStarResumeBinder extends QuickViewBindingItemBinder<ViewStarResumeBean.Items, ItemResumeBinding> {
    @Override
    public void convert(BinderVBHolder<ItemResumeBinding> binderVBHolder, ViewStarResumeBean.Items items) {
        binderVBHolder.getViewBinding().tvResumeName.setText(items.getResume().getName());
        if (items.getUser() != null) {
            binderVBHolder.getViewBinding().realNameAuth.getRoot().setVisibility(items.getUser().getReal_name_auth() == 1 ? View.VISIBLE : View.GONE);
        }
        // The state text is hidden for every row this binder draws.
        binderVBHolder.getViewBinding().tvResumeState.setVisibility(View.GONE);

        // Only non-empty parts are collected, so the joined line never has doubled or leading
        // separators; age 0 is treated as absent and skipped.
        List<String> strings = new ArrayList<>();
        if (items.getResume().getAge() != 0) {
            strings.add(items.getResume().getAge() + "岁");
        }
        if (!TextUtils.isEmpty(items.getResume().getEdu_value()))
            strings.add(items.getResume().getEdu_value());
        if (!TextUtils.isEmpty(items.getResume().getWork_exp_value()))
            strings.add(items.getResume().getWork_exp_value());
        // The region code is turned into a display name by SystemConst; an empty name is dropped
        // like the other parts.
        String regionName = SystemConst.getResumeRegionName(items.getResume().getJob_region());
        if (!TextUtils.isEmpty(regionName))
            strings.add(regionName);
        // Joins the parts with a middle dot, e.g. age 25, education "X" and region "Y" give the
        // age text followed by "·X·Y", while age 0 with the same values gives "X·Y".
        String info = "";
        for (String str : strings) {
            if (TextUtils.isEmpty(info)) {
                info += str;
            } else {
                info += "·" + str;
            }
        }
        binderVBHolder.getViewBinding().tvResumeInfo.setText(info);


        // Intent names are joined with commas, e.g. names "A" and "B" give "A,B"; a null list
        // leaves the string empty and takes the hidden branch below.
        String jobIntent = "";
        if (items.getJob_intent() != null) {
            for (ViewStarResumeBean.Items.JobIntent jobIntent1 : items.getJob_intent()) {
                if (TextUtils.isEmpty(jobIntent)) {
                    jobIntent += jobIntent1.getName();
                } else {
                    jobIntent += "," + jobIntent1.getName();

                }
            }
        }
        if (!TextUtils.isEmpty(jobIntent)) {
            binderVBHolder.getViewBinding().ivJobIntent.setVisibility(View.VISIBLE);
            binderVBHolder.getViewBinding().tvJobIntent.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(R.drawable.view_resume).into(binderVBHolder.getViewBinding().ivJobIntent);
            binderVBHolder.getViewBinding().tvJobIntent.setText(jobIntent);
        } else {
            // INVISIBLE rather than GONE keeps the space of the icon and text, so rows keep the
            // same layout whether or not they have intents.
            binderVBHolder.getViewBinding().ivJobIntent.setVisibility(View.INVISIBLE);
            binderVBHolder.getViewBinding().tvJobIntent.setVisibility(View.INVISIBLE);
        }

        // Assumes resume is non-null; a missing user_photo loads null, which clears the recycled avatar.
        Glide.with(getContext()).load(items.getResume().getUser_photo() != null ? items.getResume().getUser_photo().getUrl() : null).apply(new RequestOptions().circleCrop()).into(binderVBHolder.getViewBinding().ivResumeAvatar);


        binderVBHolder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(items.getUpdated_at()));
        // Gender code 1 loads the sex_man drawable, 2 loads sex_woman, and any other value hides
        // the icon.
        if (items.getResume().getGender() == 1) {
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_man).into(binderVBHolder.getViewBinding().ivResumeGender);
        } else if (items.getResume().getGender() == 2) {
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_woman).into(binderVBHolder.getViewBinding().ivResumeGender);
        } else {
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.GONE);
        }


        // A new adapter and FlexboxLayoutManager are built on each bind and replace whatever a
        // reused row held; row direction with wrapping lays chips left to right and moves to a new
        // line when width runs out.
        if (items.isView() && items.getResume().isHas_download()) {
            binderVBHolder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);

            BinderAdapter adapter = new BinderAdapter();
            adapter.addItemBinder(CodeValueBean.class, new ViewResumeBinder());
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            binderVBHolder.getViewBinding().rlLabel.setLayoutManager(layoutManager);
            binderVBHolder.getViewBinding().rlLabel.setAdapter(adapter);
            // The list holds one CodeValueBean with an empty code, drawn by ViewResumeBinder as a
            // single fixed label.
            List<CodeValueBean> list = new ArrayList<>();
            list.add(new CodeValueBean("", "已下载"));
            adapter.setList(list);
        } else {
            // Hiding the list here keeps a label from a reused row off rows that do not meet both
            // conditions.
            binderVBHolder.getViewBinding().rlLabel.setVisibility(View.GONE);
        }


    }

    /**
     * The parent is passed so layout params come from it, but the view is not attached because the
     * RecyclerView adds item views itself.
     */
    @Override
    public ItemResumeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemResumeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
