/*
 * Shows a dialog-styled screen for editing a job's salary, in one of two modes fixed at launch by
 * the partTime extra. A caller opens it through one of the two skipTo overloads, which put the
 * current values in the extras and start it for a result. initData fills the two label lists and
 * pre-fills the form from those extras. The save button builds a result Intent, which is returned
 * only when its checks pass; both result builders share the amount parser, which also decides
 * whether a pre-filled value is shown.
 */
package com.zendetor.job.ui.company.position.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.ActivityReleaseSalaryBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The salary of a job. Full time: a monthly range or "面议" (face), returned as face, low and high.
 * Part time: an amount per hour, day or piece (unit 1, 2, 3) and when it is paid (type day, week,
 * month or endAll), returned as type, low and unit. Both return partTime.
 */
public class CompanyReleaseSalaryActivity extends BaseActivity<MainViewModel, ActivityReleaseSalaryBinding> {
    /**
     * Read from the extras once in initData; it picks both the visible form and which result
     * builder the save button calls.
     */
    private boolean mPartTime;
    /**
     * Settlement types for part time; the code goes into the result, the value is what the label
     * shows.
     */
    private final List<CodeValueBean> mTypes = new ArrayList<>();
    /**
     * Pay units whose codes "1", "2" and "3" are parsed back into the int unit extra.
     */
    private final List<CodeValueBean> mUnits = new ArrayList<>();

    /** Part time, opened with the current settlement type, amount and unit. */
    public static void skipTo(Activity activity, String type, String low, int unit, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("partTime", true);
        bundle.putString("type", type);
        bundle.putString("low", low);
        bundle.putInt("unit", unit);
        start(activity, bundle, requestCode);
    }

    /** Full time, opened with the current face flag and range. */
    public static void skipTo(Activity activity, boolean face, String low, String high, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("partTime", false);
        bundle.putBoolean("face", face);
        bundle.putString("low", low);
        bundle.putString("high", high);
        start(activity, bundle, requestCode);
    }

    /**
     * Both overloads end here, so the bottom slide-in applies to either mode; the caller gets the
     * answer in onActivityResult under requestCode.
     */
    private static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, CompanyReleaseSalaryActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected ActivityReleaseSalaryBinding getViewBinding() {
        return ActivityReleaseSalaryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the screen slides out downward whichever way it closes, by
        // the back arrow or by save.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setActivityToDialogUI();
        mTypes.add(new CodeValueBean("day", "日结"));
        mTypes.add(new CodeValueBean("week", "周结"));
        mTypes.add(new CodeValueBean("month", "月结"));
        mTypes.add(new CodeValueBean("endAll", "完工结算"));
        mUnits.add(new CodeValueBean("1", "元/时"));
        mUnits.add(new CodeValueBean("2", "元/天"));
        mUnits.add(new CodeValueBean("3", "元/次"));
        binding.titleSalary.tvTitle.setText("薪资待遇");
        MyThemeUtils.setButtonBackground(binding.tvSalarySave);
        binding.lvSalaryType.setLabelTextColor(MyThemeUtils.createColorStateSelectedList(0xFF666666, MyThemeUtils.mMainColorRes));
        binding.lvSalaryUnit.setLabelTextColor(MyThemeUtils.createColorStateSelectedList(0xFF666666, MyThemeUtils.mMainColorRes));
        // Each label shows the bean's display value; the selection later hands back the bean
        // itself, whose code becomes the result.
        binding.lvSalaryType.setLabels(mTypes, (label, position, data) -> data.getValue());
        binding.lvSalaryUnit.setLabels(mUnits, (label, position, data) -> data.getValue());

        Bundle bundle = getIntent().getExtras();
        // With no extras the screen opens in full-time mode with an empty form.
        mPartTime = bundle != null && bundle.getBoolean("partTime");
        binding.llSalaryFull.setVisibility(mPartTime ? View.GONE : View.VISIBLE);
        binding.llSalaryPart.setVisibility(mPartTime ? View.VISIBLE : View.GONE);
        if (bundle == null) {
            return;
        }
        if (mPartTime) {
            // indexOf gives -1 for a missing or unknown type code, so no settlement label matches
            // it.
            binding.lvSalaryType.setSelects(indexOf(mTypes, bundle.getString("type")));
            // The int unit becomes its string code for the lookup; a missing unit reads as 0,
            // which matches no code.
            binding.lvSalaryUnit.setSelects(indexOf(mUnits, String.valueOf(bundle.getInt("unit"))));
            // A stored amount of 0, or text that is not a whole number, leaves the field empty
            // instead of showing it.
            binding.etSalaryAmount.setText(positive(bundle.getString("low")));
        } else {
            binding.cbSalaryFace.setChecked(bundle.getBoolean("face"));
            binding.etSalaryLow.setText(positive(bundle.getString("low")));
            binding.etSalaryHigh.setText(positive(bundle.getString("high")));
            // The range row is hidden while the face box is checked; the listener in setListener
            // keeps this in step afterwards.
            showRange(!bundle.getBoolean("face"));
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        binding.titleSalary.ivLeft.setOnClickListener(v -> finish());
        binding.cbSalaryFace.setOnCheckedChangeListener((button, checked) -> showRange(!checked));
        binding.tvSalarySave.setOnClickListener(v -> {
            // A null result means a check failed and a toast was shown, so the screen stays open
            // for correction.
            Intent intent = mPartTime ? partTimeResult() : fullTimeResult();
            if (intent != null) {
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private Intent fullTimeResult() {
        Intent intent = new Intent();
        intent.putExtra("partTime", false);
        // A negotiable salary needs no range, so this result carries no low or high extras at all.
        if (binding.cbSalaryFace.isChecked()) {
            intent.putExtra("face", true);
            return intent;
        }
        int low = amount(getStringByUI(binding.etSalaryLow));
        int high = amount(getStringByUI(binding.etSalaryHigh));
        // Empty or non-numeric fields parse to 0 and are refused here, before the order check.
        if (low <= 0 || high <= 0) {
            ToastUtils.showShort("请输入薪资范围");
            return null;
        }
        // Equal bounds pass; for example low 8000 with high 6000 is refused.
        if (low > high) {
            ToastUtils.showShort("最低薪资不能高于最高薪资");
            return null;
        }
        intent.putExtra("face", false);
        // The bounds go back as strings of the parsed numbers, so input such as "08000" returns as
        // "8000".
        intent.putExtra("low", String.valueOf(low));
        intent.putExtra("high", String.valueOf(high));
        return intent;
    }

    private Intent partTimeResult() {
        // Only the first selected label of each group is used for the result.
        List<CodeValueBean> types = binding.lvSalaryType.getSelectLabelDatas();
        List<CodeValueBean> units = binding.lvSalaryUnit.getSelectLabelDatas();
        int amount = amount(getStringByUI(binding.etSalaryAmount));
        // Checks run in the order type, amount, unit, so only the first missing piece is reported.
        if (types.isEmpty()) {
            ToastUtils.showShort("请选择结算方式");
            return null;
        }
        if (amount <= 0) {
            ToastUtils.showShort("请输入薪资金额");
            return null;
        }
        if (units.isEmpty()) {
            ToastUtils.showShort("请选择薪资单位");
            return null;
        }
        Intent intent = new Intent();
        intent.putExtra("partTime", true);
        intent.putExtra("type", types.get(0).getCode());
        intent.putExtra("low", String.valueOf(amount));
        // Unit codes come only from mUnits ("1", "2", "3"), so this parse cannot fail.
        intent.putExtra("unit", Integer.parseInt(units.get(0).getCode()));
        return intent;
    }

    private void showRange(boolean show) {
        binding.llSalaryRange.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A whole amount of yuan, or 0 when the text is not one. */
    private static int amount(String text) {
        // Accepts one to seven digits only, so the largest value, 9999999, fits an int; "8000"
        // gives 8000, while "", "8.5", "-5" and "12345678" give 0.
        return text.matches("\\d{1,7}") ? Integer.parseInt(text) : 0;
    }

    /** The text of a positive amount, or "" (an unset salary comes as null, "" or "0"). */
    private static String positive(String text) {
        // The empty check comes first so a null text never reaches amount; "0" gives "", "3500"
        // stays "3500".
        return TextUtils.isEmpty(text) || amount(text) <= 0 ? "" : text;
    }

    /**
     * A null code matches nothing, since equals(null) is false, and yields -1.
     */
    private static int indexOf(List<CodeValueBean> items, String code) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }
}
