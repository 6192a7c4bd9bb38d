/*
 * A dialog-styled picker serving three filters, chosen by the "type" extra. Resume labels are
 * loaded from the server and allow several picks. Work experience uses a built-in list and a
 * single pick. Trade areas are loaded for a site and also take a single pick. Each mode fills
 * mItems with code/value pairs, gives them to the LabelsView, and preselects the entries whose
 * codes appear in the incoming comma-separated ids. Confirm returns the choice as result extras
 * ("ids" for labels, "id" and "name" for the others), and cancel resets the selection. The screen
 * slides in from the bottom and slides out the same way.
 */
package com.zendetor.job.ui.company.select;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeLabelBean;
import com.zendetor.job.bean.TradeAreaBean;
import com.zendetor.job.databinding.ActivityFilterLabelBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyLabelFilterActivity extends BaseActivity<MainViewModel, ActivityFilterLabelBinding> {
    public static final String TYPE = "type";
    public static final String LABEL_IDS = "labelIds";
    public static final String SITE_ID = "siteId";
    /**
     * These values pick the mode in initData and in both bottom button handlers. Any other value
     * sets up nothing and makes the buttons do nothing.
     */
    public static final int TYPE_RESUME_LABEL = 1;
    public static final int TYPE_WORK_EXP = 2;
    public static final int TYPE_TRADE = 3;
    private String mLabelIds;
    private String mSiteId;
    private int mType;
    List<CodeValueBean> mItems;
    /**
     * Labels are fetched with one request for page 1 of up to 100 entries; no further pages are
     * requested.
     */
    private int mPageIndex = 1;
    private int mPageSize = 100;

    /**
     * Leaves SITE_ID unset, which suits the label and work-experience modes that never read it.
     * Trade mode reads SITE_ID, so it is opened through the overload below.
     */
    public static void skipTo(Activity activity, int type, String labelIds, int code) {
        Intent intent = new Intent(activity, CompanyLabelFilterActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt(TYPE, type);
        mBundle.putString(LABEL_IDS, labelIds);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    public static void skipTo(Activity activity, int type, String siteId, String labelIds, int code) {
        Intent intent = new Intent(activity, CompanyLabelFilterActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt(TYPE, type);
        mBundle.putString(SITE_ID, siteId);
        mBundle.putString(LABEL_IDS, labelIds);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected ActivityFilterLabelBinding getViewBinding() {
        return ActivityFilterLabelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setActivityToDialogUI();

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up and mType stays 0, so neither bottom button acts.
        if (bundle != null) {
            MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);
            // Selected labels use the theme's main colour and unselected ones gray.
            ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);

            binding.lv.setLabelTextColor(colorStateList);
            mType = bundle.getInt(TYPE);
            mItems = new ArrayList<>();
            switch (mType) {
                case TYPE_RESUME_LABEL:
                    mLabelIds = bundle.getString(LABEL_IDS);
                    Glide.with(getContext()).load(R.drawable.back_title).into(binding.titleFilterLabel.ivLeft);
                    binding.titleFilterLabel.tvTitle.setText("标签");
                    binding.tvLvTitle.setText("标签");
                    binding.bottomBt.btCancel.setText("重置");
                    binding.bottomBt.btConfirm.setText("确定");

                    // The observer is attached before the request below is sent. The label list is
                    // built and preselected only after the server answers.
                    mViewModel.getResumeLabelLiveData().observe(this, resumeLabelBeanResource -> {
                        resumeLabelBeanResource.handler(new OnCallback<ResumeLabelBean>() {
                            @Override
                            public void onSuccess(ResumeLabelBean data) {
                                for (ResumeLabelBean.Items label : data.getItems()) {
                                    // Numeric ids become string codes so they can be compared with
                                    // the split id strings.
                                    mItems.add(new CodeValueBean(String.valueOf(label.getId()), label.getName()));
                                }
                                binding.lv.setLabels(mItems, (label, position, data1) -> {
                                    label.setMaxLines(1);
                                    label.setEllipsize(TextUtils.TruncateAt.END);
                                    return data1.getValue();
                                });
                                binding.lv.clearAllSelect();
                                // Unlike getPositions, this path has no empty check: the caller
                                // passes "" for none, which splits to {""} and matches nothing.
                                String[] split = mLabelIds.split(",");
                                List<Integer> mPositions = new ArrayList<>();
                                // Every code is compared with every item. Example: ids "3,7" with
                                // item codes "1", "3", "7" select positions 1 and 2.
                                for (String splite : split) {
                                    for (int i = 0; i < mItems.size(); i++) {
                                        if (mItems.get(i).getCode().equals(splite)) {
                                            mPositions.add(i);
                                        }
                                    }
                                }

                                // The collected positions are converted to an int array before
                                // being passed to setSelects.
                                int[] is = mPositions.stream().mapToInt(Integer::intValue).toArray();
                                binding.lv.setSelects(is);
                            }
                        });
                    });
                    mViewModel.getResumeLabel(mPageIndex, mPageSize);
                    break;
                case TYPE_WORK_EXP:
                    mLabelIds = bundle.getString(LABEL_IDS);
                    Glide.with(getContext()).load(R.drawable.back_title).into(binding.titleFilterLabel.ivLeft);
                    binding.titleFilterLabel.tvTitle.setText("工作经验");
                    binding.tvLvTitle.setText("工作经验");
                    binding.bottomBt.btCancel.setText("重置");
                    binding.bottomBt.btConfirm.setText("确定");
                    binding.lv.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);//单选，  只能选择一个，选择后无法反选
                    // Code "-1" stands for no limit. It sits at position 0, which the reset button
                    // selects.
                    mItems.add(new CodeValueBean("-1", "不限"));
                    mItems.addAll(SystemConst.getWorkExpsList(true));
                    binding.lv.setLabels(mItems, (label, position, data) -> {
                        label.setMaxLines(1);
                        label.setEllipsize(TextUtils.TruncateAt.END);
                        return data.getValue();
                    });
                    binding.lv.clearAllSelect();
                    // getPositions reads mLabelIds and mItems, so both are filled before this
                    // call.
                    binding.lv.setSelects(getPositions());
                    break;
                case TYPE_TRADE:
                    mLabelIds = bundle.getString(LABEL_IDS);
                    mSiteId = bundle.getString(SITE_ID);
                    Glide.with(getContext()).load(R.drawable.back_title).into(binding.titleFilterLabel.ivLeft);
                    binding.titleFilterLabel.tvTitle.setText("所在商圈");
                    binding.tvLvTitle.setText("所在商圈");
                    binding.bottomBt.btCancel.setText("重置");
                    binding.bottomBt.btConfirm.setText("确定");
                    binding.lv.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);//单选，  只能选择一个，选择后无法反选
                    mViewModel.getTradeAreaLiveData().observe(this, listResource -> {
                        listResource.handler(new OnCallback<List<TradeAreaBean>>() {
                            @Override
                            public void onSuccess(List<TradeAreaBean> data) {
                                // Trade mode also gets the "-1" no-limit entry at position 0,
                                // added ahead of the loaded areas.
                                mItems.add(new CodeValueBean("-1", "不限"));
                                for (TradeAreaBean area : data) {
                                    mItems.add(new CodeValueBean(String.valueOf(area.getId()), area.getName()));
                                }
                                binding.lv.setLabels(mItems, (label, position, data1) -> {
                                    label.setMaxLines(1);
                                    label.setEllipsize(TextUtils.TruncateAt.END);
                                    return data1.getValue();
                                });
                                binding.lv.clearAllSelect();
                                // The whole incoming id string is matched as one code, since trade
                                // mode carries a single area id.
                                binding.lv.setSelects(getPosition(mLabelIds));
                            }
                        });
                    });
                    // The area list depends on the site id taken from the extras; the observer
                    // above fills the labels when it answers.
                    mViewModel.getTradeArea(mSiteId);
                    break;
            }

        }
    }

    /**
     * Maps a comma-separated code string to list positions. Null or empty input gives an empty
     * list, and codes that match no item are dropped. Example: "2,9" with codes "-1", "1", "2"
     * gives [2].
     */
    public List<Integer> getPositions() {
        List<Integer> mPositions = new ArrayList<>();
        if (!TextUtils.isEmpty(mLabelIds)) {
            String[] split = mLabelIds.split(",");
            for (String splite : split) {
                int position = getPosition(splite);
                if (position != -1) {
                    mPositions.add(position);
                }
            }
        }
        return mPositions;
    }

    /**
     * Linear search that returns the first item with an equal code, or -1 when there is none.
     */
    public int getPosition(String code) {
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getCode().equals(code)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void setListener() {
        binding.titleFilterLabel.ivLeft.setOnClickListener(v -> finish());

        ClickUtils.viewClick(binding.bottomBt.btConfirm, v -> {
            switch (mType) {
                case TYPE_RESUME_LABEL:
                    // Codes are joined in the order the LabelsView returns the selected items.
                    // With nothing selected, "" is returned, still with RESULT_OK.
                    String labelIds = "";
                    for (CodeValueBean bean : binding.lv.<CodeValueBean>getSelectLabelDatas()) {
                        if (TextUtils.isEmpty(labelIds)) {
                            labelIds += bean.getCode();
                        } else {
                            labelIds += "," + bean.getCode();
                        }
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("ids", labelIds);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                    break;
                case TYPE_TRADE:
                    String areaId = "";
                    String areaName = "";
                    List<CodeValueBean> selectLabelDatas = binding.lv.getSelectLabelDatas();
                    // Only exactly one selected item counts. Otherwise empty id and name are
                    // returned, for example when the area list never loaded.
                    if (selectLabelDatas.size() == 1) {
                        areaId = selectLabelDatas.get(0).getCode();
                        areaName = selectLabelDatas.get(0).getValue();
                    }
                    Intent areaIntent = new Intent();
                    areaIntent.putExtra("id", areaId);
                    areaIntent.putExtra("name", areaName);
                    setResult(Activity.RESULT_OK, areaIntent);
                    finish();
                    break;
                case TYPE_WORK_EXP:
                    // With nothing selected, or with "不限" selected, the id is "-1" and the name
                    // stays empty, so the caller gets no text for no limit.
                    String exp = "-1";
                    String expName = "";
                    List<CodeValueBean> selectLabelData = binding.lv.getSelectLabelDatas();
                    if (selectLabelData.size() == 1) {
                        exp = selectLabelData.get(0).getCode();
                        if (!selectLabelData.get(0).getCode().equals("-1")) {
                            expName = selectLabelData.get(0).getValue();
                        }
                    }
                    Intent expIntent = new Intent();
                    expIntent.putExtra("id", exp);
                    expIntent.putExtra("name", expName);
                    setResult(Activity.RESULT_OK, expIntent);
                    finish();
                    break;
            }
        });
        binding.bottomBt.btCancel.setOnClickListener(v -> {
            switch (mType) {
                case TYPE_RESUME_LABEL:
                    binding.lv.clearAllSelect();
                    break;
                case TYPE_TRADE:
                    // Trade items arrive asynchronously, so position 0 is selected only once the
                    // list has loaded.
                    if (mItems.size() > 0) {
                        binding.lv.setSelects(0);
                    }
                    break;
                case TYPE_WORK_EXP:
                    // The work-experience list always holds "不限" at position 0, added
                    // synchronously in initData, so no size check is needed.
                    binding.lv.setSelects(0);
                    break;
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
