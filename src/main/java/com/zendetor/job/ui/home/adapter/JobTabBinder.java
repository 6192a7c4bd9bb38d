/*
 * Binds the home job tab header in one of two modes chosen by data.style. For any style other than
 * -1, the TabLayout holds a fixed first tab plus one tab per job category and acts as a row of
 * buttons, while a LabelsView below offers tagList as single-choice filters. For -1, tagList
 * itself becomes the tabs. Selections are posted on LiveEventBus rather than handled here: as
 * HomeSubareaBean for a category and as TabSelectBusBean for a filter.
 */
package com.zendetor.job.ui.home.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.databinding.HomeTabBinding;
import com.zendetor.job.utils.MyThemeUtils;

public class JobTabBinder extends QuickViewBindingItemBinder<HomeData.JobTab, HomeTabBinding> {
    private static final String TAG = "JobTabBinder";

    @Override
    public HomeTabBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        HomeTabBinding viewBinding = HomeTabBinding.inflate(inflater, parent, false);
        return viewBinding;
    }

    @Override
    public void convert(BinderVBHolder<HomeTabBinding> holder, HomeData.JobTab data) {
        HomeTabBinding viewBinding = holder.getViewBinding();
        // The holder is reused across binds, so the old tabs are cleared before the new set is
        // added.
        viewBinding.tab.removeAllTabs();

        if (data.style != -1) {
            if (TextUtils.isEmpty(data.major_color)) {
                viewBinding.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);
            } else {
                viewBinding.tab.setSelectedTabIndicatorColor(Color.parseColor(data.major_color));
            }
            // The first tab gets id -1 to mark it as no category; category tabs get their list
            // index as their id.
            viewBinding.tab.addTab(holder.getViewBinding().tab.newTab().setText("关注").setId(-1));

            if (data.infoCateforyArrObj != null && data.infoCateforyArrObj.size() > 0) {
                for (int i = 0; i < data.infoCateforyArrObj.size(); i++) {
                    ResumeBean.InfoCateforyArrObj infoCateforyArrObj = data.infoCateforyArrObj.get(i);
                    viewBinding.tab.addTab(viewBinding.tab.newTab().setText(infoCateforyArrObj.getName()).setId(i));
                }

                viewBinding.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int id = tab.getId();

                        // For a category tab, the id indexes infoCateforyArrObj and that entry's
                        // subarea id, category id and name are posted. For example, tapping the
                        // third tab (id 1) posts infoCateforyArrObj.get(1).
                        if (id != -1) {
                            ResumeBean.InfoCateforyArrObj infoCateforyArrObj = data.infoCateforyArrObj.get(id);

                            HomeSubareaBean homeSubareaBean = new HomeSubareaBean();
                            homeSubareaBean.setId(infoCateforyArrObj.getSubarea_id());
                            homeSubareaBean.setCatefory_id(infoCateforyArrObj.getId());
                            homeSubareaBean.setName(infoCateforyArrObj.getName());
                            LiveEventBus.get(HomeSubareaBean.class).post(homeSubareaBean);
                        }

                        // Selection returns to the first tab after each pick, so no category tab
                        // stays selected and the same one can be tapped again.
                        viewBinding.tab.getTabAt(0).select();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }

            viewBinding.lvJobType.setVisibility(View.VISIBLE);
            viewBinding.ivTabAdd.setVisibility(View.VISIBLE);
            // Label text is #666666 when unselected; when selected it is major_color, or the
            // theme's main colour string when major_color is empty.
            if (TextUtils.isEmpty(data.major_color)) {
                ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), Color.parseColor(MyThemeUtils.mMainColor));
                viewBinding.lvJobType.setLabelTextColor(colorStateList);
            } else {
                ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), Color.parseColor(data.major_color));
                viewBinding.lvJobType.setLabelTextColor(colorStateList);
            }
            // SINGLE_IRREVOCABLY keeps one label selected at all times; tapping the selected label
            // does not clear it.
            viewBinding.lvJobType.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            viewBinding.lvJobType.setLabels(data.tagList, new LabelsView.LabelTextProvider<HomeData.JobTab.TabBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, HomeData.JobTab.TabBean data) {
                    return data.title;
                }
            });
            viewBinding.lvJobType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // A click posts the label's type and its position in tagList; the instanceof
                    // check skips any other data object.
                    if (data instanceof HomeData.JobTab.TabBean) {
                        LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(((HomeData.JobTab.TabBean) data).type, position));
                    }
                }
            });
        } else {
            viewBinding.lvJobType.setVisibility(View.GONE);
            viewBinding.ivTabAdd.setVisibility(View.GONE);

            viewBinding.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);
            // In this mode tagList must not be null. Each entry becomes a tab whose tag holds its
            // type, which is read back below as a String.
            for (int i = 0; i < data.tagList.size(); i++) {
                HomeData.JobTab.TabBean tab = data.tagList.get(i);
                viewBinding.tab.addTab(viewBinding.tab.newTab().setText(tab.title).setTag(tab.type));
            }

            viewBinding.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    String type = (String) tab.getTag();
                    // Posts the same TabSelectBusBean shape as the label clicks in the other mode,
                    // so a subscriber gets a type and a position either way.
                    LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(type, tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
}
