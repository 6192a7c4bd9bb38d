/*
 * Binds one resume summary row into the ItemResume2Binding layout: onCreateViewBinding inflates
 * the view and convert fills it from a ResumesBean.Items. Because convert runs again on recycled
 * rows, each optional view is shown in one branch and hidden in the other. The name, badge, state
 * label, info line, job-intent categories, avatar, update time, gender icon and a nested label
 * list are all set on each bind.
 */
package com.zendetor.job.ui.company.resumes;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ResumesBean;
import com.zendetor.job.databinding.ItemResume2Binding;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumesBinder2 extends QuickViewBindingItemBinder<ResumesBean.Items, ItemResume2Binding> {
    @Override
    public ItemResume2Binding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false; the RecyclerView adds the item view itself.
        return ItemResume2Binding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResume2Binding> holder, ResumesBean.Items data) {
        holder.getViewBinding().tvResumeName.setText(data.getName());
        // Only exactly 1 shows the realNameAuth badge; every other value hides it.
        if (data.getRealNameAuth() == 1){
            holder.getViewBinding().realNameAuth.getRoot().setVisibility(View.VISIBLE);
        }else {
            holder.getViewBinding().realNameAuth.getRoot().setVisibility(View.GONE);
        }
        if (data.getLabels() != null){
            holder.getViewBinding().tvResumeState.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvResumeState.setText(data.getLabels().getName());
            // The en key chooses color and background while name supplies the text; unmatched keys
            // keep the view's current styling.
            switch (data.getLabels().getEn()){
                case "new":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_E84C3D));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_receive_resume_disable_bg);
                    break;
                case "7day":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_00B389));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_label_company);
                    break;
                case "today":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_label_service);
                    break;
            }
        }else {
            holder.getViewBinding().tvResumeState.setVisibility(View.GONE);
        }
        // Region names are comma-joined in id order, e.g. ids [3, 7] give name(3) + "," + name(7);
        // a comma is only added after region is non-empty.
        String region = "";
        for (int id : data.getJob_regions()) {
            if (TextUtils.isEmpty(region)) {
                region = region + SystemConst.getResumeRegionName(id);
            } else {
                region = region + "," + SystemConst.getResumeRegionName(id);
            }
        }
        // Age 0 and empty education or experience strings are left out, so the joined line never
        // contains empty segments.
        List<String> infoList = new ArrayList<>();
        if (data.getAge() != 0) {
            infoList.add(data.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(data.getEdu_value())) {
            infoList.add(data.getEdu_value());
        }
        if (!TextUtils.isEmpty(data.getWork_exp_value())) {
            infoList.add(data.getWork_exp_value());
        }
        if (!TextUtils.isEmpty(region)) {
            infoList.add(region);
        }
        // Joins with a middle dot, e.g. age 30, education "X", experience "Y" and no regions give
        // "30岁·X·Y"; with no parts the text is set to empty.
        String info = "";
        for (String i : infoList) {
            if (TextUtils.isEmpty(info)) {
                info = info + i;
            } else {
                info = info + "·" + i;
            }
        }

        holder.getViewBinding().tvResumeInfo.setText(info);
        String infoCategory = "";
        // A null category list is skipped and leaves infoCategory empty.
        if (data.getInfoCateforyArrObj() != null) {
            for (ResumesBean.Items.InfoCateforyArrObj infoCatefory : data.getInfoCateforyArrObj()) {
                if (TextUtils.isEmpty(infoCategory)) {
                    infoCategory = infoCategory + infoCatefory.getName();
                } else {
                    infoCategory = infoCategory + "," + infoCatefory.getName();
                }
            }
        }
        // INVISIBLE keeps the space of the icon and text when there are no categories, unlike the
        // GONE used for the other optional views.
        if (!TextUtils.isEmpty(infoCategory)){
            holder.getViewBinding().ivJobIntent.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(R.drawable.view_resume)
                    .into(holder.getViewBinding().ivJobIntent);
            holder.getViewBinding().tvJobIntent.setText(infoCategory);
        }else {
            holder.getViewBinding().ivJobIntent.setVisibility(View.INVISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.INVISIBLE);
        }

        // A missing user_photo loads null; the avatar is reloaded on every bind so recycled views
        // show the right photo.
        Glide.with(getContext())
                .load(data.getUser_photo() != null ? data.getUser_photo().getUrl() : null)
                .apply(new RequestOptions().circleCrop())
                .into(holder.getViewBinding().ivResumeAvatar);
        // The update time text comes from FormatDateUtils.getRelativeTime.
        holder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(data.getResume_updated_at()));
        // 1 loads sex_man, 2 loads sex_woman, and anything else hides the icon.
        if (data.getGender() == 1){
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(R.drawable.sex_man)
                    .into(holder.getViewBinding().ivResumeGender);
        }else if (data.getGender() == 2){
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(R.drawable.sex_woman)
                    .into(holder.getViewBinding().ivResumeGender);
        }else {
            holder.getViewBinding().ivResumeGender.setVisibility(View.GONE);
        }

        // A non-null list gets a fresh BinderAdapter with ResumesLabelBinder for LabelValue items
        // on a wrapping row flexbox layout. A null list hides rlLabel, while an empty list leaves
        // it visible.
        if (data.getLabelValue() != null){
            holder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);
            BinderAdapter adapter = new BinderAdapter();
            adapter.addItemBinder(ResumesBean.Items.LabelValue.class, new ResumesLabelBinder());
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);//设置子元素换行方式

            holder.getViewBinding().rlLabel.setLayoutManager(manager);
            holder.getViewBinding().rlLabel.setAdapter(adapter);
            adapter.setList(data.getLabelValue());
        }else {
            holder.getViewBinding().rlLabel.setVisibility(View.GONE);
        }
    }
}
