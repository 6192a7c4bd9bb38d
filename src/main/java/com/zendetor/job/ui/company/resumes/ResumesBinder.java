/*
 * Binds one resume summary row of a company-side resume list. onCreateViewBinding inflates
 * ItemResumeBinding, and convert fills it from a ResumesBean.Items. convert runs again for every
 * recycled row, so each optional view is shown in one branch and hidden in the other. Text lines
 * are built from optional fields joined with separators. Images load through Glide, and the tag
 * list gets its own nested BinderAdapter that uses ResumesLabelBinder.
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
import com.zendetor.job.databinding.ItemResumeBinding;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumesBinder extends QuickViewBindingItemBinder<ResumesBean.Items, ItemResumeBinding> {
    @Override
    public ItemResumeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the item view itself; passing
        // true would add it to parent here as well.
        return ItemResumeBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(@NonNull QuickViewBindingItemBinder.BinderVBHolder<ItemResumeBinding> holder, ResumesBean.Items data) {
        holder.getViewBinding().tvResumeName.setText(data.getName());
        // Only a value of exactly 1 shows the realNameAuth badge; any other value hides it, which
        // also clears a badge left on a recycled row.
        if (data.getRealNameAuth() == 1){
            holder.getViewBinding().realNameAuth.getRoot().setVisibility(View.VISIBLE);
        }else {
            holder.getViewBinding().realNameAuth.getRoot().setVisibility(View.GONE);
        }
        if (data.getLabels() != null){
            holder.getViewBinding().tvResumeState.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvResumeState.setText(data.getLabels().getName());
            // The label's name is the shown text, while its en key picks the text color and
            // background; a key outside these three cases leaves whatever color and background the
            // view already had.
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
        // Each region id is turned into a name and the names are joined with commas, e.g. ids [3,
        // 7] give name(3) + "," + name(7); the comma is only added once region is non-empty, so an
        // empty first name produces no leading comma.
        String region = "";
        for (int id : data.getJob_regions()) {
            if (TextUtils.isEmpty(region)) {
                region = region + SystemConst.getResumeRegionName(id);
            } else {
                region = region + "," + SystemConst.getResumeRegionName(id);
            }
        }
        // Only present parts go into the info line: an age of 0 and empty education or experience
        // strings are skipped, so no stray separator appears.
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
        // Parts are joined with a middle dot, e.g. age 25, education "X", no experience and
        // regions "A,B" give "25岁·X·A,B"; with no parts at all the text becomes empty.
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
        // Category names are comma-joined the same way; a null list leaves infoCategory empty and
        // takes the hidden branch below.
        if (data.getInfoCateforyArrObj() != null) {
            for (ResumesBean.Items.InfoCateforyArrObj infoCatefory : data.getInfoCateforyArrObj()) {
                if (TextUtils.isEmpty(infoCategory)) {
                    infoCategory = infoCategory + infoCatefory.getName();
                } else {
                    infoCategory = infoCategory + "," + infoCatefory.getName();
                }
            }
        }
        // The empty case uses INVISIBLE rather than GONE, so the icon and text keep their space in
        // the layout when there are no categories.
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

        // The avatar is loaded on every bind so a recycled view gets the new photo; a missing
        // user_photo loads null, which clears it.
        Glide.with(getContext())
                .load(data.getUser_photo() != null ? data.getUser_photo().getUrl() : null)
                .apply(new RequestOptions().circleCrop())
                .into(holder.getViewBinding().ivResumeAvatar);
        // The resume update time is shown as formatted by FormatDateUtils.getRelativeTime.
        holder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(data.getResume_updated_at()));
        // A gender of 1 loads sex_man and 2 loads sex_woman; any other value hides the icon, so a
        // recycled row does not keep the previous icon.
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

        // A non-null label list gets a new BinderAdapter on each bind, with ResumesLabelBinder
        // registered for LabelValue items. The flexbox manager lays the labels out in rows and
        // wraps them onto new lines. An empty but non-null list still leaves rlLabel visible.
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
