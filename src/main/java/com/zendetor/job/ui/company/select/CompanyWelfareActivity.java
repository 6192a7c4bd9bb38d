/*
 * A dialog-styled multi-select of job benefits taken from the built-in list returned by
 * SystemConst.getWelfare(false). It opens with a comma-separated "ids" string, and the codes found
 * in that string are preselected. Tapping the edit button returns the selected codes joined by
 * commas under "ids", plus the selected beans as a parcelable list under "welfare". The back icon
 * closes without setting a result.
 */
package com.zendetor.job.ui.company.select;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ActivityCompanyWelfareBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyWelfareActivity extends BaseActivity<MainViewModel, ActivityCompanyWelfareBinding> {

    private String mIds;
    private List<CodeValueBean> mWelfares;

    public static void skipTo(Activity activity, String labelIds, int code) {
        Intent intent = new Intent(activity, CompanyWelfareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("ids", labelIds);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected ActivityCompanyWelfareBinding getViewBinding() {
        return ActivityCompanyWelfareBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with the slide-out-to-bottom animation that pairs with the entry animation in
        // skipTo.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setActivityToDialogUI();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIds = bundle.getString("ids");
            binding.include.tvEditTitle.setText("职位福利");
            binding.include.tvTitleDesc.setText("准确的职位福利更能让求职者感兴趣");
            MyThemeUtils.setViewBackground(binding.include.tvEdit);

            // Selected labels take the theme's main colour and unselected ones gray.
            ColorStateList colorStateList = MyThemeUtils.createColorStateSelectedList(Color.parseColor("#666666"), MyThemeUtils.mMainColorRes);
            binding.lv.setLabelTextColor(colorStateList);
            mWelfares = new ArrayList<>();
            mWelfares = SystemConst.getWelfare(false);
            binding.lv.setLabels(mWelfares, new LabelsView.LabelTextProvider<CodeValueBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, CodeValueBean data) {
                    return data.getValue();
                }
            });
            // Clears any selection before applying the incoming ids, and runs only after the
            // labels exist so positions are valid.
            binding.lv.clearAllSelect();
            binding.lv.setSelects(getPositions(mIds));

        }
    }

    /**
     * Null or empty ids give an empty list, and codes missing from mWelfares are dropped. Example:
     * "1,4,99" with 99 unknown gives the positions of "1" and "4".
     */
    public List<Integer> getPositions(String ids) {
        List<Integer> mPositions = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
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
     * Linear search over mWelfares that returns the first index with an equal code, or -1.
     */
    public int getPosition(String code) {
        int position = -1;
        for (int i = 0; i < mWelfares.size(); i++) {
            if (mWelfares.get(i).getCode().equals(code)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.include.ivLeft.setOnClickListener(v -> finish());

        binding.include.tvEdit.setOnClickListener(v -> {
            // One pass builds both outputs in the same order. Example: selected codes "1" and "4"
            // give ids "1,4" and a list of those two beans.
            String ids = "";
            ArrayList<CodeValueBean> list = new ArrayList<>();
            for (CodeValueBean bean : binding.lv.<CodeValueBean>getSelectLabelDatas()) {
                if (TextUtils.isEmpty(ids)) {
                    ids += bean.getCode();
                } else {
                    ids += "," + bean.getCode();
                }
                list.add(bean);
            }
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("ids", ids);
            mBundle.putParcelableArrayList("welfare", list);
            mIntent.putExtras(mBundle);
            // RESULT_OK is set even when nothing is selected, returning "" and an empty list, so
            // the caller can clear its benefits.
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        });
    }
}
