/*
 * Binds one job-posting item into a recycler row, with the row's look chosen by a status type
 * fixed when the binder is built. convert first hides the optional tags and action buttons. It
 * then fills in the title, creation time, days left and the counter cells. Next it reveals tags
 * for pinning, timed refresh, stopping and review state. Last, it shows the action buttons for
 * status type 1, 2 or 3 through one of three layout helpers. The early hiding matters because
 * recycled rows otherwise keep the previous item's tags and buttons.
 */
package com.zendetor.job.ui.company.position.list;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobReleaseBean;
import com.zendetor.job.databinding.ItemPositionReleaseBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.Date;

public class PositionsPageBinder
        extends QuickViewBindingItemBinder<JobReleaseBean.Items, ItemPositionReleaseBinding> {
    /**
     * Selects the branch taken in convert. The value 2 hides the expiry cells and review badge and
     * uses the stop buttons, 1 uses the release buttons and 3 the pinned buttons. Any other value
     * shows no action buttons.
     */
    private int mStatusType;

    public PositionsPageBinder(int statusType) {
        mStatusType = statusType;
    }


    @Override
    public ItemPositionReleaseBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false because the list adapter attaches the row itself. Passing the
        // parent still lets the layout params from the XML apply.
        return ItemPositionReleaseBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPositionReleaseBinding> holder, JobReleaseBean.Items bean) {
        ItemPositionReleaseBinding viewBinding = holder.getViewBinding();
        // These views are reset to GONE on every bind so that only the checks below decide what
        // shows. Without this, a recycled holder would keep tags or buttons from the item it
        // showed before.
        setGone(viewBinding.tagStatus);
        setGone(viewBinding.tvTopTag);
        setGone(viewBinding.tvTopStop);
        setGone(viewBinding.tvRefreshTag);
        setGone(viewBinding.tvRefuseReason);
        setGone(viewBinding.tvTopDeadline);
        setGone(viewBinding.tvTopStopTime);
        setGone(viewBinding.top);
        setGone(viewBinding.refresh);
        setGone(viewBinding.close);
        setGone(viewBinding.edit);
        setGone(viewBinding.topDelete);
        setGone(viewBinding.topRenew);
        setGone(viewBinding.stopDelete);
        setGone(viewBinding.stopReset);
        setGone(viewBinding.preview);


        viewBinding.tvTitle.setText(String.valueOf(bean.getTitle()));
        viewBinding.tvDate.setText(FormatDateUtils.formatDate(FormatDateUtils.getDate(bean.getCreated_at()), "yyyy-MM-dd HH:mm:ss"));
        if (mStatusType == 2) {
            setGone(viewBinding.tvExpiryTitle);
            setGone(viewBinding.tvExpiry);
            setGone(viewBinding.tvExpiryDay);
        } else {
            setVisibility(viewBinding.tvExpiryTitle);
            setVisibility(viewBinding.tvExpiry);
            setVisibility(viewBinding.tvExpiryDay);
            // Integer division by milliseconds per day truncates toward zero. An expiry 36 hours
            // ahead gives 129600000 / 86400000 = 1. An expiry 20 hours past gives 0. Anything more
            // than a day past shows a negative number.
            long day = (FormatDateUtils.getDate(bean.getExpired_at()).getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000);
            viewBinding.tvExpiry.setText(day + "");
        }

        viewBinding.browser.tvNum.setText(String.valueOf(bean.getViews()));
        viewBinding.browser.tvName.setText("被浏览");
        viewBinding.collect.tvNum.setText(String.valueOf(bean.getCollect_num()));
        viewBinding.collect.tvName.setText("被收藏");
        viewBinding.resume.tvNum.setText(String.valueOf(bean.getTotal_apply_resume_num()));
        viewBinding.resume.tvNum.setTextColor(MyThemeUtils.mMainColorRes);

        viewBinding.resume.tvName.setText("收到简历");
        viewBinding.invite.tvNum.setText(String.valueOf(bean.getInterview_num()));
        viewBinding.invite.tvNum.setTextColor(MyThemeUtils.mMainColorRes);
        viewBinding.invite.tvName.setText("面试邀请");
        // A null or negative match count hides the whole match cell. A count of zero still shows
        // it, with 0.
        if (bean.getMatch_resume_num() == null || bean.getMatch_resume_num() < 0) {
            viewBinding.match.getRoot().setVisibility(View.GONE);
        } else {
            viewBinding.match.getRoot().setVisibility(View.VISIBLE);
            viewBinding.match.tvNum.setText(String.valueOf(bean.getMatch_resume_num()));
            viewBinding.match.tvNum.setTextColor(MyThemeUtils.mMainColorRes);

            viewBinding.match.tvName.setText("匹配简历");
        }
        // The refresh tag is themed on every bind, even when it stays hidden. The background shape
        // gets the theme color at 0.1 alpha.
        MyThemeUtils.setTextViewColor(viewBinding.tvRefreshTag);
        MyThemeUtils.setShapeColorAndAlpha(viewBinding.tvRefreshTag.getBackground(), 0.1f);
        if (bean.isHas_tops()) {
            setVisibility(viewBinding.tvTopTag);
            setVisibility(viewBinding.tvTopDeadline);
            try {
                // Only the first pin entry is read. If the list is empty, or the expiry can't be
                // read, the catch hides just the deadline line. The pin tag set visible above
                // stays shown.
                JobReleaseBean.Items.HasTop top = bean.getHas_top().get(0);
                viewBinding.tvTopTag.setText((top.getIs_super() == 1 ? "超级置顶" : "已置顶"));
                Date date = FormatDateUtils.getDate(top.getExpired_at());
                viewBinding.tvTopDeadline.setText("置顶到期：" + FormatDateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));

            } catch (Exception ex) {
                setGone(viewBinding.tvTopDeadline);
            }

        }
        // The refresh interval is in hours, so 6 gives "每6小时刷新". The review branch below hides
        // this tag again for review states 0 and 2, so it must run after this block.
        if (bean.getRefresh_cron() > 0) {
            setVisibility(viewBinding.tvRefreshTag);

            viewBinding.tvRefreshTag.setText(String.format("每%d小时刷新", bean.getRefresh_cron()));
        }

        // For expired status 2 the stop time is shown as the raw expired_at string, not
        // reformatted like the other dates.
        if (bean.getExpired_status_code() == 2) {
            setVisibility(viewBinding.tvTopStop);
            setVisibility(viewBinding.tvTopStopTime);
            viewBinding.tvTopStopTime.setText("停止日期：" + bean.getExpired_at());
        }
        // The review badge is handled only outside the stop list. State 0 shows a red "审核中" badge,
        // 2 shows the rejection reason in a red bordered box, and 1 shows a themed share button.
        // Any other value leaves the share view as it was.
        if (mStatusType != 2) {
            if (bean.getIs_validated() == 0) {
                //审核中
                setGone(viewBinding.tvRefreshTag);
                setVisibility(viewBinding.share.getRoot());
                viewBinding.share.tvPositionShare.setText("审核中");
                viewBinding.share.ivPositionShare.setImageResource(R.drawable.tag_cpmpany_checking);
                viewBinding.share.tvPositionShare.setTextColor(getContext().getResources().getColor(R.color.color_E84C3D));
                viewBinding.share.ivPositionShare.setColorFilter(getContext().getResources().getColor(R.color.color_E84C3D));
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 1));
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 0.5f), getContext().getResources().getColor(R.color.color_80E84C3D));
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.color_1AE84C3D));
                viewBinding.share.getRoot().setBackground(gradientDrawable);
            } else if (bean.getIs_validated() == 2) {
                setGone(viewBinding.share.getRoot());
                setGone(viewBinding.tvRefreshTag);
                setVisibility(viewBinding.tagStatus);
                setVisibility(viewBinding.tvRefuseReason);
                viewBinding.tvRefuseReason.setText(bean.getValidated_reason());
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 0.5f), getContext().getResources().getColor(R.color.color_80E84C3D));
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.color_1AE84C3D));
                viewBinding.tvRefuseReason.setBackground(gradientDrawable);
            } else if (bean.getIs_validated() == 1) {
                setVisibility(viewBinding.share.getRoot());
                viewBinding.share.tvPositionShare.setText("分享");
                viewBinding.share.ivPositionShare.setImageResource(R.drawable.position_share);
                MyThemeUtils.setTextViewColor(viewBinding.share.tvPositionShare);
                MyThemeUtils.setImageViewColor(viewBinding.share.ivPositionShare);
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 1));
                // The theme color's leading '#' is replaced by an alpha prefix, 80 for the stroke
                // and 1A for the fill. For example, "#3377FF" becomes "#803377FF" and "#1A3377FF".
                // This needs mMainColor in "#RRGGBB" form, since a color that already has alpha
                // would give ten hex digits, which Color.parseColor rejects with an exception.
                String color = "#80" + MyThemeUtils.mMainColor.substring(1);

                String bgColor = "#1A" + MyThemeUtils.mMainColor.substring(1);
                gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 0.5f), Color.parseColor(color));
                gradientDrawable.setColor(Color.parseColor(bgColor));
                viewBinding.share.getRoot().setBackground(gradientDrawable);

            }
        }


        // This runs after the shared fields so each layout helper only has to reveal and color its
        // own buttons.
        switch (mStatusType) {
            case 1:

                setReleaseLayout(viewBinding, bean);
                break;
            case 2:
                setStopLayout(viewBinding, bean);
                break;
            case 3:
                setTopLayout(viewBinding, bean);
                break;
        }
    }

    /**
     * The release list shows pin, refresh, preview, close and edit. Pin turns grey and disabled
     * when the posting is already pinned.
     */
    private void setReleaseLayout(ItemPositionReleaseBinding ui, JobReleaseBean.Items bean) {
        setVisibility(ui.top);
        setVisibility(ui.refresh);
        setVisibility(ui.preview);
        setVisibility(ui.close);
        setVisibility(ui.edit);


        MyThemeUtils.setTextViewColor(ui.close);
        if (bean.isHas_tops()) {
            ui.top.setText("已置顶");
            ui.top.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            ui.top.setEnabled(false);
        } else {
            ui.top.setText("置顶");
            MyThemeUtils.setTextViewColor(ui.top);
            ui.top.setEnabled(true);

        }
        // A rejected posting greys pin, refresh and preview but leaves them enabled. This block
        // must come after the pin block, because it overrides the themed pin color set there.
        if (bean.getIs_validated() == 2) {
            ui.top.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            ui.refresh.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            ui.preview.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else {
            MyThemeUtils.setTextViewColor(ui.refresh);
            MyThemeUtils.setTextViewColor(ui.preview);
        }
    }


    /**
     * The pinned list shows delete, preview and renew, with preview and renew in the theme color.
     * The bean is not read here.
     */
    private void setTopLayout(ItemPositionReleaseBinding ui, JobReleaseBean.Items bean) {
        setVisibility(ui.topDelete);
        setVisibility(ui.preview);
        setVisibility(ui.topRenew);
        MyThemeUtils.setTextViewColor(ui.preview);
        MyThemeUtils.setTextViewColor(ui.topRenew);
    }


    /**
     * The stop list shows delete, preview and reset, with preview and reset in the theme color.
     * The bean is not read here.
     */
    private void setStopLayout(ItemPositionReleaseBinding ui, JobReleaseBean.Items bean) {
        setVisibility(ui.stopDelete);
        setVisibility(ui.preview);
        setVisibility(ui.stopReset);
        MyThemeUtils.setTextViewColor(ui.preview);
        MyThemeUtils.setTextViewColor(ui.stopReset);
    }


    /**
     * Despite its name, this only ever sets VISIBLE. The hiding side is setGone.
     */
    private void setVisibility(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void setGone(View v) {
        v.setVisibility(View.GONE);
    }

}
