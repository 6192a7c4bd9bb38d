/*
 * Shows a row as a TabLayout and reports tab choices through LiveEventBus as TabSelectBusBean
 * events that carry the tab text and position. The selection listener is attached once when the
 * binding is inflated. convert clears and re-adds the tabs on every bind, so all selection styling
 * and event posting go through that single listener.
 */
package com.zendetor.job.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.JobTabBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.databinding.HomeTabBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class JobTabBinder extends QuickViewBindingItemBinder<JobTabBean, HomeTabBinding> {

    private static final String TAG = "JobTabBinder";

    public JobTabBinder() {

    }

    @Override
    public HomeTabBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        HomeTabBinding binding = HomeTabBinding.inflate(layoutInflater, parent, false);

        binding.tab.removeAllTabs();
        binding.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);
        // Registered here rather than in convert, so a recycled view keeps exactly one listener
        // instead of gaining another on every bind.
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: ");
                if (tab != null && tab.getText() != null) {
                    String tabName = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabName);//加粗
                    // The whole trimmed text gets a bold span, and the bus event below reads
                    // tab.getText() after this, so it carries the trimmed text: " 最新 " posts "最新".
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, tabName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);

                    LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(tab.getText().toString(), tab.getPosition()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String tabName = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabName);//不加粗
                    // Replacing the text with a normal-weight span undoes the bold set on
                    // selection, so only one tab looks bold at a time.
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, tabName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting posts the same event again without restyling, so subscribers can
                // react to a repeat tap on the current tab.
                LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(tab.getText().toString(), tab.getPosition()));
            }
        });
        return binding;
    }

    @Override
    public void convert(@NonNull BinderVBHolder<HomeTabBinding> holder, JobTabBean jobBean) {
        Log.d(TAG, "convert: ");
        // TabLayout selects the first tab added to an empty layout. Clearing here therefore means
        // each bind fires onTabSelected for the first tab shown, which bolds it and posts its
        // event.
        holder.getViewBinding().tab.removeAllTabs();
        holder.getViewBinding().ivLine.setVisibility(View.VISIBLE);

        // Tabs are appended in a fixed order, so positions in posted events depend on which flags
        // are on: with only isShowLatest and isShowNearBy set, 最新 is position 0 and 附近 is position
        // 1.
        if (jobBean.isShowImmediate()) {
            holder.getViewBinding().tab.addTab(holder.getViewBinding().tab.newTab().setText("急聘"));
        }

        if (jobBean.isShowLatest()) {
            holder.getViewBinding().tab.addTab(holder.getViewBinding().tab.newTab().setText("最新"));
        }

        if (jobBean.isShowNearBy()) {
            holder.getViewBinding().tab.addTab(holder.getViewBinding().tab.newTab().setText("附近"));
        }

        if (jobBean.isShowInterest()) {
            holder.getViewBinding().tab.addTab(holder.getViewBinding().tab.newTab().setText("我关注"));
        }
    }
}
