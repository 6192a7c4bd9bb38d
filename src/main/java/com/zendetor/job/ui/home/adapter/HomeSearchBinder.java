/*
 * Binds the home page search header: it sets the bottom margin and search hint, shows or hides the
 * view-mode switch, colours the header by style and major_color, and picks which site name to
 * show. The site choice reads the site list from SystemConst.getDict() and reads and writes the
 * selected site id through SystemConst, so binding this row can change the site id held there.
 */
package com.zendetor.job.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.databinding.LayoutHomeSearchBinding;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.List;

public class HomeSearchBinder extends QuickViewBindingItemBinder<HomeData.Search, LayoutHomeSearchBinding> {
    @Override
    public LayoutHomeSearchBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        LayoutHomeSearchBinding viewBinding = LayoutHomeSearchBinding.inflate(inflater, parent, false);
        return viewBinding;
    }

    @Override
    public void convert(BinderVBHolder<LayoutHomeSearchBinding> holder, HomeData.Search data) {
        LayoutHomeSearchBinding viewBinding = holder.getViewBinding();
        viewBinding.getRoot().setPadding(0, 0, 0, 0);

        // margin_bottom is in dp and converted to pixels; the root's params are cast to
        // RecyclerView.LayoutParams because the root is a RecyclerView item. With 0 or a negative
        // value the params are not touched.
        if (data.margin_bottom > 0) {
            ((RecyclerView.LayoutParams) viewBinding.getRoot().getLayoutParams()).setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), data.margin_bottom));
        }

        if (!TextUtils.isEmpty(data.placeholder)) {
            viewBinding.search.tvSearch.setHint(data.placeholder);
        }

        // The switch is shown only when is_show_viewmode is true, but its text and icon are set on
        // every bind regardless.
        viewBinding.cslChange.setVisibility(data.is_show_viewmode ? View.VISIBLE : View.GONE);
        viewBinding.tvChange.setText("我要招人");
        Glide.with(getContext()).load(R.drawable.home_zhaopin).into(viewBinding.ivChange);

        // Style 1 paints the whole header in major_color and turns the city and switch views
        // white; with no major_color it is painted in the app theme colour.
        if (data.style == 1) {
            viewBinding.getRoot().setBackgroundColor(TextUtils.isEmpty(data.major_color) ? MyThemeUtils.mMainColorRes : Color.parseColor(data.major_color));
            int whiteColor = getContext().getResources().getColor(R.color.color_FFFFFF);
            viewBinding.tvCity.setTextColor(whiteColor);
            viewBinding.ivCityMore.setColorFilter(whiteColor);
            viewBinding.tvChange.setTextColor(whiteColor);
            viewBinding.ivChange.setColorFilter(whiteColor);
        } else {
            // For other styles the background is not set and only the switch text and icon are
            // tinted, either with the theme colour through MyThemeUtils or with major_color, which
            // must be a string Color.parseColor accepts, such as #RRGGBB, or it throws.
            if (TextUtils.isEmpty(data.major_color)) {
                MyThemeUtils.setTextViewColor(viewBinding.tvChange);
                MyThemeUtils.setImageViewColor(viewBinding.ivChange);
            } else {
                int color = Color.parseColor(data.major_color);
                viewBinding.tvChange.setTextColor(color);
                viewBinding.ivChange.setColorFilter(color);
            }
        }

        DictBean systemDict = SystemConst.getDict();
        List<DictBean.SITELIST> siteListBeans = systemDict.getSITE_LIST();
        if (siteListBeans != null && siteListBeans.size() > 0) {
            viewBinding.cslCity.setVisibility(View.VISIBLE);

            int siteId = SystemConst.getSiteId();
            // A site id of 0 means no site is chosen yet: the first site is stored and its name
            // shown.
            if (siteId == 0) {
                SystemConst.setSiteId(siteListBeans.get(0).getId());
                viewBinding.tvCity.setText(siteListBeans.get(0).getName());
            } else {
                // Every entry is checked, so if ids repeat, the last matching name is shown.
                for (int i = 0; i < siteListBeans.size(); i++) {
                    if (siteListBeans.get(i).getId() == siteId) {
                        viewBinding.tvCity.setText(siteListBeans.get(i).getName());
                    }
                }

                // An empty site text after the loop is taken as no match. For example, with sites
                // of ids 5 and 8 and a stored id of 3, id 5 is stored and its name shown.
                if (TextUtils.isEmpty(viewBinding.tvCity.getText().toString())) {
                    SystemConst.setSiteId(systemDict.getSITE_LIST().get(0).getId());
                    viewBinding.tvCity.setText(systemDict.getSITE_LIST().get(0).getName());
                }
            }
        } else {
            // With no sites the block is hidden and the stored id reset to 0, so a later bind that
            // has sites will pick the first one.
            viewBinding.cslCity.setVisibility(View.GONE);
            SystemConst.setSiteId(0);
        }


    }
}
