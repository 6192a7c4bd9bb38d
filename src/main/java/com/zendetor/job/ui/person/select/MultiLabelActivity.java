/*
 * Shows a screen of label filter groups and returns the picks to the caller. A skip method puts
 * the screen type and the current codes into intent extras; initData reads the type, sets the
 * title and builds one MoreLabelBean per group through groups, which takes each group's
 * preselected code from the extras. Reset rebuilds the groups from an empty bundle, and confirm
 * writes each group's getSelectCode under its key, plus a "_value" extra for the one-group types,
 * as an OK result.
 */
package com.zendetor.job.ui.person.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.MoreLabelBean;
import com.zendetor.job.databinding.ActivityMultiLabelBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" filters: groups of labels (MultiLabelBinder), each returned under its key as the
 * picked codes, comma-separated ("" for 不限). The job list's filters (welfare, workExp, edu,
 * companyLabel, workType), the resume list's (age, edu, photo, gender, instant, workType), and the
 * one-group pickers for welfare (also welfare_value, the picked names) and map distance (also
 * distance_value). 重置 puts every group back to 不限 (distance to 3 km); 确定 returns the picks.
 */
public class MultiLabelActivity extends BaseActivity<MainViewModel, ActivityMultiLabelBinding> {
    /**
     * Extra holding the screen type; when it is absent initData falls back to TYPE_JOB.
     */
    public static final String TYPE = "type";
    /** The job list's "筛选". */
    public static final int TYPE_JOB = 1;
    /** The company's resume list "更多". */
    public static final int TYPE_COMPANY = 2;
    /** Welfare only (the company list). */
    public static final int TYPE_WELFARE = 3;
    /** Straight-line distance (the job map). */
    public static final int TYPE_DISTANCE = 4;

    /**
     * Each key below serves both as the intent extra read on the way in and as the group key,
     * which becomes the result extra name on the way out.
     */
    public static final String WELFARE = "welfare";
    public static final String WORK_EXP = "workExp";
    public static final String EDU = "edu";
    public static final String COMPANY_LABEL = "companyLabel";
    public static final String WORK_TYPE = "workType";
    public static final String AGE = "age";
    public static final String PHOTO = "photo";
    public static final String GENDER = "gender";
    public static final String INSTANT = "instant";
    public static final String DISTANCE = "distance";
    /** The distance picked when none is (and after 重置), in kilometres. */
    public static final String DEFAULT_DISTANCE = "3";

    /**
     * Screen type, read once in initData and used by groups and the confirm handler to choose the
     * groups and the extra result keys.
     */
    private int mType;
    private BinderAdapter mAdapter;

    /**
     * Opens the job-list filter screen for a result, carrying the five current codes under the
     * same keys the result uses.
     */
    public static void skipToJob(Activity activity, String welfare, String workExp, String edu, String companyLabel, String workType, int requestCode) {
        Intent intent = new Intent(activity, MultiLabelActivity.class);
        intent.putExtra(TYPE, TYPE_JOB);
        intent.putExtra(WELFARE, welfare);
        intent.putExtra(WORK_EXP, workExp);
        intent.putExtra(EDU, edu);
        intent.putExtra(COMPANY_LABEL, companyLabel);
        intent.putExtra(WORK_TYPE, workType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The same for the resume-list filters: six codes under their keys, with type TYPE_COMPANY.
     */
    public static void skipToCompany(Activity activity, String age, String edu, String photo, String gender, String instant, String workType, int requestCode) {
        Intent intent = new Intent(activity, MultiLabelActivity.class);
        intent.putExtra(TYPE, TYPE_COMPANY);
        intent.putExtra(AGE, age);
        intent.putExtra(EDU, edu);
        intent.putExtra(PHOTO, photo);
        intent.putExtra(GENDER, gender);
        intent.putExtra(INSTANT, instant);
        intent.putExtra(WORK_TYPE, workType);
        activity.startActivityForResult(intent, requestCode);
    }

    /** One group: TYPE_WELFARE (codes in "welfare") or TYPE_DISTANCE (kilometres in "distance"). */
    public static void skipToType(Activity activity, int type, String code, int requestCode) {
        Intent intent = new Intent(activity, MultiLabelActivity.class);
        intent.putExtra(TYPE, type);
        // The single code goes under the distance key for TYPE_DISTANCE and under the welfare key
        // for any other type, so passing TYPE_JOB here opens the five job groups with only welfare
        // preselected.
        intent.putExtra(type == TYPE_DISTANCE ? DISTANCE : WELFARE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ActivityMultiLabelBinding getViewBinding() {
        return ActivityMultiLabelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A type outside the four constants reaches the default branch here and in groups, giving
        // the job filters.
        mType = getIntent().getIntExtra(TYPE, TYPE_JOB);
        switch (mType) {
            case TYPE_COMPANY:
                binding.title.tvTitle.setText("更多筛选");
                break;
            case TYPE_WELFARE:
                binding.title.tvTitle.setText("福利待遇");
                break;
            case TYPE_DISTANCE:
                binding.title.tvTitle.setText("直线距离");
                break;
            default:
                binding.title.tvTitle.setText("筛选");
                break;
        }
        binding.bottom.btCancel.setText("重置");
        binding.bottom.btConfirm.setText("确定");
        MyThemeUtils.setButton(binding.bottom.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.bottom.btConfirm);

        mAdapter = new BinderAdapter();
        mAdapter.addItemBinder(MoreLabelBean.class, new MultiLabelBinder());
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(mAdapter);
        // getExtras can be null when the intent carries no extras; an empty bundle then gives
        // every group a null preselected code.
        mAdapter.setList(groups(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras()));
    }

    /** The groups of the screen's type, with the codes in the bundle picked. */
    private List<MoreLabelBean> groups(Bundle picked) {
        List<MoreLabelBean> groups = new ArrayList<>();
        switch (mType) {
            case TYPE_COMPANY:
                groups.add(new MoreLabelBean(AGE, "年龄", false, SystemConst.getAgeList(false), picked.getString(AGE)));
                groups.add(new MoreLabelBean(EDU, "学历", false, SystemConst.getEduList(false), picked.getString(EDU)));
                groups.add(new MoreLabelBean(PHOTO, "照片", false, SystemConst.getPhotoList(false), picked.getString(PHOTO)));
                groups.add(new MoreLabelBean(GENDER, "性别", false, SystemConst.getGenderList(false), picked.getString(GENDER)));
                groups.add(new MoreLabelBean(INSTANT, "求职状态", false, withAny(SystemConst.getWorkStateList()), picked.getString(INSTANT)));
                groups.add(new MoreLabelBean(WORK_TYPE, "求职类型", false, withAny(SystemConst.getWorkTypeList()), picked.getString(WORK_TYPE)));
                break;
            case TYPE_WELFARE:
                groups.add(new MoreLabelBean(WELFARE, "福利待遇", true, SystemConst.getWelfareList(false), picked.getString(WELFARE)));
                break;
            case TYPE_DISTANCE:
                // A missing or empty distance becomes DEFAULT_DISTANCE, so the distance group
                // always has a pick, also after reset, where the bundle is empty.
                String distance = picked.getString(DISTANCE);
                groups.add(new MoreLabelBean(DISTANCE, "直线距离", false, SystemConst.getDistanceList(),
                        distance == null || distance.isEmpty() ? DEFAULT_DISTANCE : distance));
                break;
            default:
                groups.add(new MoreLabelBean(WORK_TYPE, "求职类型", false, withAny(SystemConst.getWorkTypeList()), picked.getString(WORK_TYPE)));
                groups.add(new MoreLabelBean(WELFARE, "福利待遇", true, SystemConst.getWelfareList(false), picked.getString(WELFARE)));
                groups.add(new MoreLabelBean(WORK_EXP, "工作经验", false, SystemConst.getWorkExpsList(false), picked.getString(WORK_EXP)));
                groups.add(new MoreLabelBean(EDU, "学历要求", false, SystemConst.getEduList(false), picked.getString(EDU)));
                groups.add(new MoreLabelBean(COMPANY_LABEL, "企业标签", true, SystemConst.getCompanyLabelList(false), picked.getString(COMPANY_LABEL)));
                break;
        }
        return groups;
    }

    /** The list with "不限" (code "") first. */
    private static List<CodeValueBean> withAny(List<CodeValueBean> options) {
        List<CodeValueBean> list = new ArrayList<>();
        // A new list is built rather than inserting into options, so the list passed in is left as
        // it was.
        list.add(new CodeValueBean("", "不限"));
        list.addAll(options);
        return list;
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        // Reset replaces the adapter's groups with fresh ones built from an empty bundle, dropping
        // every pick; the distance group comes back at DEFAULT_DISTANCE.
        binding.bottom.btCancel.setOnClickListener(v -> mAdapter.setList(groups(new Bundle())));
        ClickUtils.viewClick(binding.bottom.btConfirm, v -> {
            Intent result = new Intent();
            // Every group writes its code under its own key; for TYPE_WELFARE the result holds
            // welfare and welfare_value, for TYPE_DISTANCE distance and distance_value.
            for (Object item : mAdapter.getData()) {
                // The cast holds because the adapter's only binder is for MoreLabelBean and
                // setList is only ever given the output of groups.
                MoreLabelBean group = (MoreLabelBean) item;
                result.putExtra(group.getKey(), group.getSelectCode());
                if (mType == TYPE_WELFARE || mType == TYPE_DISTANCE) {
                    result.putExtra(group.getKey() + "_value", group.selectedValues());
                }
            }
            // The extras reach the starting activity's onActivityResult under the requestCode
            // passed to the skip method.
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }

    @Override
    protected void loadData() {
    }
}
