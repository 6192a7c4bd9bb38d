/*
 * Fills one resume card in the viewed and starred lists. It sets the name, a real-name badge, a
 * summary line of age, education, experience and region, the job intents, the avatar, the relative
 * update time and a gender icon. Because cards are recycled, most optional views are set both
 * visible and hidden. When the item was viewed and its resume downloaded, a nested flexbox list
 * shows one fixed "已下载" chip.
 */
package com.zendetor.job.ui.my.company.viewstar;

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
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ItemResumeBinding;
import com.zendetor.job.utils.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyViewStarResumeBinder extends QuickViewBindingItemBinder<ViewStarResumeBean.Items, ItemResumeBinding> {

    @Override
    public void convert(@NonNull BinderVBHolder<ItemResumeBinding> holder, ViewStarResumeBean.Items items) {
        holder.getViewBinding().tvResumeName.setText(items.getResume().getName());
        if (items.getUser() != null) {
            holder.getViewBinding().realNameAuth.getRoot().setVisibility(items.getUser().getReal_name_auth() == 1 ? View.VISIBLE : View.GONE);
        }

        // The state view is always hidden in these lists.
        holder.getViewBinding().tvResumeState.setVisibility(View.GONE);

        List<String> list = new ArrayList<>();
        // An age of 0 is treated as unknown and left out of the summary.
        if (items.getResume().getAge() != 0) {
            list.add(items.getResume().getAge() + "岁");
        }
        if (!TextUtils.isEmpty(items.getResume().getEdu_value())) {
            list.add(items.getResume().getEdu_value());
        }
        if (!TextUtils.isEmpty(items.getResume().getWork_exp_value())) {
            list.add(items.getResume().getWork_exp_value());
        }
        // The region name is looked up from the job_region code through SystemConst; an empty
        // result is skipped.
        String resumeRegionName = SystemConst.getResumeRegionName(items.getResume().getJob_region());
        if (!TextUtils.isEmpty(resumeRegionName)) {
            list.add(resumeRegionName);
        }
        // Joins the collected parts with "·" and no separator before the first. For example, parts
        // [A, B, C] give "A·B·C", and an empty list gives "". Every part added above is non-empty,
        // so the emptiness check only ever singles out the first part.
        String str = "";
        for (String s : list) {
            if (TextUtils.isEmpty(str)) {
                str = str + s;
            } else {
                str = str + "·" + s;
            }
        }
        holder.getViewBinding().tvResumeInfo.setText(str);

        String strJobIntent = "";
        // A null intent list leaves strJobIntent empty. Otherwise the names are joined with ",",
        // so [X, Y] gives "X,Y".
        if (items.getJob_intent() != null) {
            for (ViewStarResumeBean.Items.JobIntent intent : items.getJob_intent()) {
                if (TextUtils.isEmpty(strJobIntent)) {
                    strJobIntent = strJobIntent + intent.getName();
                } else {
                    strJobIntent = strJobIntent + "," + intent.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(strJobIntent)) {
            holder.getViewBinding().ivJobIntent.setVisibility(View.VISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.view_resume).into(holder.getViewBinding().ivJobIntent);
            holder.getViewBinding().tvJobIntent.setText(strJobIntent);
        } else {
            // INVISIBLE rather than GONE keeps the space these views take in the layout when there
            // are no job intents.
            holder.getViewBinding().ivJobIntent.setVisibility(View.INVISIBLE);
            holder.getViewBinding().tvJobIntent.setVisibility(View.INVISIBLE);
        }

        // A missing user_photo loads null, which clears the recycled avatar.
        Glide.with(getContext()).load(items.getResume().getUser_photo() != null ? items.getResume().getUser_photo().getUrl() : null).apply(new RequestOptions().circleCrop()).into(holder.getViewBinding().ivResumeAvatar);
        // The update time is shown relative to now, using FormatDateUtils.
        holder.getViewBinding().tvResumeTime.setText(FormatDateUtils.getRelativeTime(items.getUpdated_at()));

        // Gender 1 shows the male icon and 2 the female icon; any other value hides the icon.
        if (items.getResume().getGender() == 1) {
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_man).into(holder.getViewBinding().ivResumeGender);
        } else if (items.getResume().getGender() == 2) {
            holder.getViewBinding().ivResumeGender.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.sex_woman).into(holder.getViewBinding().ivResumeGender);
        } else {
            holder.getViewBinding().ivResumeGender.setVisibility(View.GONE);
        }

        // Both conditions must hold for the chip to show: the item is a viewed record and its
        // resume was downloaded. Otherwise the row is hidden.
        if (items.isView() && items.getResume().isHas_download()) {
            holder.getViewBinding().rlLabel.setVisibility(View.VISIBLE);
            // A new adapter and FlexboxLayoutManager are created on each bind, so the nested list
            // never carries state from a recycled card. ROW with WRAP lets chips flow onto new
            // lines.
            BinderAdapter adapter = new BinderAdapter();
            adapter.addItemBinder(CodeValueBean.class, new ViewResumeLabelBinder());
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            holder.getViewBinding().rlLabel.setLayoutManager(flexboxLayoutManager);
            holder.getViewBinding().rlLabel.setAdapter(adapter);
            List<CodeValueBean> labelList = new ArrayList<>();
            // ViewResumeLabelBinder ignores this bean's fields and draws fixed text, so this one
            // entry just sets the chip count to one.
            labelList.add(new CodeValueBean("", "已下载"));
            adapter.setList(labelList);
        } else {
            holder.getViewBinding().rlLabel.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ItemResumeBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView attaches item views itself.
        return ItemResumeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
