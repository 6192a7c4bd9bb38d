/*
 * Fills a received-resume card. It sets the card padding, name and status tag, then builds a
 * "·"-joined summary line, a comma-joined job-intent line, the avatar, relative update time and
 * gender icon. Last, it creates a nested flex-wrapped list of colored labels drawn by
 * ResumesLabelBinder, where a generated completeness label always comes first, ahead of the
 * resume's own labels.
 */
package com.zendetor.job.ui.company.resumes;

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
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ResumesBean;
import com.zendetor.job.databinding.ItemResume3Binding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumesBinder3 extends QuickViewBindingItemBinder<ResumesBean.Items, ItemResume3Binding> {

    @Override
    public void convert(BinderVBHolder<ItemResume3Binding> holder, ResumesBean.Items data) {
        // Only the first card gets a 10dp top padding. All cards keep 10dp sides and 8dp bottom,
        // so cards are spaced by their bottom padding.
        if (data.isFirst()) {
            holder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10f), DensityUtil.dp2px(getContext(), 10f), DensityUtil.dp2px(getContext(), 10f), DensityUtil.dp2px(getContext(), 8f));
        } else {
            holder.getViewBinding().getRoot().setPadding(DensityUtil.dp2px(getContext(), 10f), 0, DensityUtil.dp2px(getContext(), 10f), DensityUtil.dp2px(getContext(), 8f));
        }

        holder.getViewBinding().tvResumeName.setText(data.getName());
        // The real-name badge shows only when realNameAuth is exactly 1.
        holder.getViewBinding().realNameAuth.getRoot().setVisibility(data.getRealNameAuth() == 1 ? View.VISIBLE : View.GONE);
        if (data.getLabels() != null) {
            holder.getViewBinding().tvResumeState.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvResumeState.setText(data.getLabels().getName());
            // Each of the three known keys picks a text color and a background shape. Any other
            // key keeps the color and background the view already has.
            switch (data.getLabels().getEn()) {
                case "today":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_label_service);
                    break;

                case "7day":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_00B389));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_label_company);
                    break;

                case "new":
                    holder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_E84C3D));
                    holder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_receive_resume_disable_bg);
                    break;
            }
        } else {
            holder.getViewBinding().tvResumeState.setVisibility(View.GONE);
        }

        String regionName = "";
        // Region names are joined with commas. A name is prefixed with a comma only once the
        // joined text is non-empty; for example, ids A and B give "A,B".
        for (int id : data.getJob_regions()) {
            if (TextUtils.isEmpty(regionName)) {
                regionName += SystemConst.getResumeRegionName(id);
            } else {
                regionName += "," + SystemConst.getResumeRegionName(id);
            }
        }
        List<String> infos = new ArrayList<>();
        // An age of 0 is treated as unknown and left out. Parts are joined with "·", so age 25
        // with two more values reads "25岁·X·Y".
        if (data.getAge() != 0) {
            infos.add(data.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(data.getEdu_value())) {
            infos.add(data.getEdu_value());
        }
        if (!TextUtils.isEmpty(data.getWork_exp_value())) {
            infos.add(data.getWork_exp_value());
        }
        if (!TextUtils.isEmpty(regionName)) {
            infos.add(regionName);
        }
        String info = "";
        for (String s : infos) {
            if (TextUtils.isEmpty(info)) {
                info += s;
            } else {
                info += "·" + s;
            }
        }
        holder.getViewBinding().tvResumeInfo.setText(info);
        String jobIntent = "";
        // A null category list leaves the job intent empty.
        if (data.getInfoCateforyArrObj() != null) {
            for (ResumesBean.Items.InfoCateforyArrObj obj : data.getInfoCateforyArrObj()) {
                if (TextUtils.isEmpty(jobIntent)) {
                    jobIntent += obj.getName();
                } else {
                    jobIntent += "," + obj.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(jobIntent)) {
            holder.getViewBinding().ivJobIntent.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.view_resume).into(holder.getViewBinding().ivJobIntent);
            holder.getViewBinding().tvJobIntent.setText(jobIntent);
        } else {
            // INVISIBLE rather than GONE keeps the space of the empty intent row, so card height
            // stays the same.
            holder.getViewBinding().ivJobIntent.setVisibility(View.INVISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.INVISIBLE);
        }


        // A missing user_photo loads null, which clears the recycled avatar.
        Glide.with(getContext()).load(data.getUser_photo() != null ? data.getUser_photo().getUrl() : null).apply(new RequestOptions().circleCrop()).into(holder.getViewBinding().ivResumeAvatar);
        // The resume update time is shown as relative text from FormatDateUtils.getRelativeTime.
        holder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(data.getResume_updated_at()));

        // Gender 1 and 2 load their icons; any other value hides the icon.
        if (data.getGender() == 1) {
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_man).into(holder.getViewBinding().ivResumeGender);
        } else if (data.getGender() == 2) {
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_woman).into(holder.getViewBinding().ivResumeGender);
        } else {
            holder.getViewBinding().ivResumeGender.setVisibility(View.GONE);
        }

        holder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);
        List<ResumesBean.Items.LabelValue> labelValues = new ArrayList<>();
        // The completeness label is built locally in blue. The score is scaled by 100 and
        // truncated by the int cast, so 0.876 shows "完善度87%".
        ResumesBean.Items.LabelValue labelValue = new ResumesBean.Items.LabelValue();
        labelValue.setIcon_color("#0078FF");
        labelValue.setName("完善度" + (int) (data.getScore() * 100.0) + "%");
        labelValues.add(labelValue);
        // The resume's own labels follow the completeness label, which keeps first position.
        if (data.getLabelValue() != null) {
            labelValues.addAll(data.getLabelValue());
        }

        holder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);
        // A new adapter and FlexboxLayoutManager are made on every bind. The manager lays labels
        // out in a row and wraps overflow onto further lines, and the list replaces whatever the
        // recycled holder showed before.
        BinderAdapter labelAdapter = new BinderAdapter();
        labelAdapter.addItemBinder(ResumesBean.Items.LabelValue.class, new ResumesLabelBinder());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        holder.getViewBinding().rlLabel.setLayoutManager(flexboxLayoutManager);
        holder.getViewBinding().rlLabel.setAdapter(labelAdapter);
        labelAdapter.setList(labelValues);
    }

    @Override
    public ItemResume3Binding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemResume3Binding.inflate(layoutInflater, viewGroup, false);
    }
}
