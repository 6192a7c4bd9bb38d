package com.zendetor.job.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.ui.tools.web.WebViewActivity;

/** Opens a home section's link: an app route ("/job") switches the tab, a web address opens it. */
final class HomeLinks {
    private HomeLinks() {
    }

    /**
     * A null or empty url does nothing. A leading "/" is posted on the bus as an InnerJumpBean; an
     * address starting with "http" (https included) opens in WebViewActivity. Anything else is
     * ignored.
     */
    static void open(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean(url, title));
        } else if (url.startsWith("http")) {
            WebViewActivity.skipTo(context, url, title, false);
        }
    }

    /** Applies the section's bottom margin (dp) to its row. */
    static void margin(android.view.View root, int marginBottomDp) {
        // Only a positive margin on a RecyclerView row is applied. Left, top and right margins are
        // reset to 0.
        if (marginBottomDp > 0 && root.getLayoutParams() instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
            ((androidx.recyclerview.widget.RecyclerView.LayoutParams) root.getLayoutParams()).setMargins(0, 0, 0,
                    com.zendetor.job.utils.DensityUtil.dp2px(root.getContext(), marginBottomDp));
        }
    }
}
