/*
 * Binds one received-résumé row from a ReceiveResumeBean.Items: the name, status badges, a joined
 * summary line, the applied job title, the avatar, the relative update time, a gender icon and a
 * wrapping list of label chips. Most views are set to visible or gone on every bind, so a recycled
 * row does not keep an earlier item's state. CompanyReceiveResumeActivity registers this binder
 * and marks items read with the same viewed_status text that this class checks.
 */
package com.zendetor.job.ui.my.company.resume;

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
import com.zendetor.job.bean.ReceiveResumeBean;
import com.zendetor.job.databinding.ItemResumeBinding;
import com.zendetor.job.utils.FormatDateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class CompanyReceiveResumeBinder extends QuickViewBindingItemBinder<ReceiveResumeBean.Items, ItemResumeBinding> {

    @Override
    public void convert(@NotNull BinderVBHolder<ItemResumeBinding> binderVBHolder, ReceiveResumeBean.Items items) {
        binderVBHolder.getViewBinding().tvResumeName.setText(items.getResume().getName());
        // The unread badge starts hidden. It is shown only when a user exists, that user's status
        // is 1 and viewed_status is anything other than 已查看.
        binderVBHolder.getViewBinding().tvResumeState.setVisibility(View.GONE);
        if (items.getUser() != null) {
            //是否实名认证
            binderVBHolder.getViewBinding().realNameAuth.getRoot().setVisibility(items.getUser().getReal_name_auth() == 1 ? View.VISIBLE : View.GONE);
            //简历是否完善
            if (items.getUser().getStatus() == 1) {
                //已完善，显示查看状态
                if (items.getViewed_status().equals("已查看")) {
                    binderVBHolder.getViewBinding().tvResumeState.setVisibility(View.GONE);
                } else {
                    binderVBHolder.getViewBinding().tvResumeState.setVisibility(View.VISIBLE);
                    binderVBHolder.getViewBinding().tvResumeState.setText("未读");
                    binderVBHolder.getViewBinding().tvResumeState.setTextColor(getContext().getResources().getColor(R.color.color_00B389));
                    binderVBHolder.getViewBinding().tvResumeState.setBackgroundResource(R.drawable.shape_receive_resume_unread_bg);
                }
            }
        }
        //拉黑
        binderVBHolder.getViewBinding().tvBlackState.setVisibility(items.isIs_black() ? View.VISIBLE : View.GONE);
        //审核中
        binderVBHolder.getViewBinding().tvAuditState.setVisibility(items.getResume().getAudit() == 3 ? View.VISIBLE : View.GONE);
        // Builds the summary from up to four parts, skipping an age of 0 and empty strings. For
        // age 25, education E, no work experience and region R the line reads 25岁·E·R.
        List<String> infos = new ArrayList<>();
        if (items.getResume().getAge() != 0) {
            infos.add(items.getResume().getAge() + "岁");
        }
        if (!TextUtils.isEmpty(items.getResume().getEdu_value())) {
            infos.add(items.getResume().getEdu_value());
        }
        if (!TextUtils.isEmpty(items.getResume().getWork_exp_value())) {
            infos.add(items.getResume().getWork_exp_value());
        }
        String resumeRegionName = SystemConst.getResumeRegionName(items.getResume().getJob_region());
        if (!TextUtils.isEmpty(resumeRegionName)) {
            infos.add(resumeRegionName);
        }
        String info = "";
        for (String s : infos) {
            // The first part goes in without a separator, and each later part is prefixed with ·.
            if (TextUtils.isEmpty(info)) {
                info = info + s;
            } else {
                info = info + "·" + s;
            }
        }
        binderVBHolder.getViewBinding().tvResumeInfo.setText(info);
        Glide.with(getContext()).load(R.drawable.receive_resume).into(binderVBHolder.getViewBinding().ivJobIntent);
        binderVBHolder.getViewBinding().tvJobIntent.setText(items.getInfo().getTitle());

        // Passes a null model when there is no photo object, so a recycled row's earlier avatar
        // request is still replaced.
        Glide.with(getContext()).load(items.getResume().getUser_photo() != null ? items.getResume().getUser_photo().getUrl() : null).apply(new RequestOptions().circleCrop()).into(binderVBHolder.getViewBinding().ivResumeAvatar);
        binderVBHolder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(items.getUpdated_at()));


        // Gender 1 loads sex_man, 2 loads sex_woman, and any other value hides the icon.
        if (items.getResume().getGender() == 1) {
            //男
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_man).into(binderVBHolder.getViewBinding().ivResumeGender);
        } else if (items.getResume().getGender() == 2) {
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_woman).into(binderVBHolder.getViewBinding().ivResumeGender);
        } else {
            binderVBHolder.getViewBinding().ivResumeGender.setVisibility(View.GONE);
        }

        // A new adapter and flexbox manager are built on each bind, laying the chips in rows that
        // wrap. A null list hides the chips, while an empty list leaves an empty, visible list.
        if (items.getLabelValue() != null) {
            binderVBHolder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);
            BinderAdapter adapterLabel = new BinderAdapter();
            adapterLabel.addItemBinder(ReceiveResumeBean.Items.LabelValue.class, new ReceiveResumeLabelBinder());
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            binderVBHolder.getViewBinding().rlLabel.setLayoutManager(flexboxLayoutManager);
            binderVBHolder.getViewBinding().rlLabel.setAdapter(adapterLabel);
            adapterLabel.setList(items.getLabelValue());
        } else {
            binderVBHolder.getViewBinding().rlLabel.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ItemResumeBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return ItemResumeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
