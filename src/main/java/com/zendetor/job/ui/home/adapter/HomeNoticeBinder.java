/*
 * Binds the announcement section. It optionally loads the section's icon, then rebuilds a vertical
 * list of single-line TextViews made by line(), one per announcement. A null or empty list shows
 * one placeholder line with no click handling. Tapping a type 2 item opens its content as a web
 * address; any other type opens the detail screen by the item's id.
 */
package com.zendetor.job.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.databinding.LayoutHomeNoticeBinding;
import com.zendetor.job.ui.home.announcement.details.AnnouncementDetailActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.ImgUtils;

/**
 * The latest announcements, one line each; a tap opens the announcement, or its address when it
 * is a link (type 2).
 */
public class HomeNoticeBinder extends QuickViewBindingItemBinder<HomeData.Notice, LayoutHomeNoticeBinding> {
    @Override
    public LayoutHomeNoticeBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return LayoutHomeNoticeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeNoticeBinding> holder, HomeData.Notice data) {
        LayoutHomeNoticeBinding binding = holder.getViewBinding();
        HomeLinks.margin(binding.getRoot(), data.margin_bottom);
        // Without an icon url the ImageView is left unchanged, keeping whatever image it already
        // shows.
        if (!TextUtils.isEmpty(data.icon)) {
            ImgUtils.load(getContext(), data.icon, binding.ivNotice);
        }
        // Emptying the container first stops repeated binds from stacking lines from earlier
        // announcements.
        binding.llNotice.removeAllViews();
        if (data.list == null || data.list.isEmpty()) {
            TextView empty = line();
            empty.setText("暂无公告");
            binding.llNotice.addView(empty);
            return;
        }
        for (AnnouncementBean.Items item : data.list) {
            TextView line = line();
            line.setText(item.getTitle());
            line.setOnClickListener(v -> {
                // For type 2 the content field is used as the address. The last argument is true
                // here, while HomeLinks.open passes false to the same web screen.
                if (item.getType() == 2) {
                    WebViewActivity.skipTo(getContext(), item.getContent(), item.getTitle(), true);
                } else {
                    AnnouncementDetailActivity.skipTo(getContext(), item.getId());
                }
            });
            binding.llNotice.addView(line);
        }
    }

    /**
     * Builds one unattached line used both for the placeholder and for each announcement. It shows
     * at most one line, is cut with an ellipsis at the end, and uses 14 sp text, since setTextSize
     * without a unit takes sp.
     */
    private TextView line() {
        TextView line = new TextView(getContext());
        line.setMaxLines(1);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setTextSize(14);
        line.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        // setPadding takes pixels, so this gap is 6 px above and below whatever the screen
        // density.
        line.setPadding(0, 6, 0, 6);
        return line;
    }
}
