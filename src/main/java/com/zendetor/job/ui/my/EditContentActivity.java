/*
 * A dialog-styled screen for editing one text value, opened for a result. The caller's title,
 * tips, content and hint arrive as intent extras. The title, and for two fields the tips, decide
 * which length or format check runs when the confirm button is tapped. On success the edited text
 * goes back under CONTENT with RESULT_OK. The self-description field is different: it is saved
 * through the view model, and the screen closes only when that save's LiveData reports success.
 * For the job-description field the screen also requests category templates and shows them in a
 * list.
 */
package com.zendetor.job.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.databinding.ActivityEditContentBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.HashMap;
import java.util.List;

public class EditContentActivity extends BaseActivity<MainViewModel, ActivityEditContentBinding> {

    /**
     * These extra keys are shared by skipTo and initData, and CONTENT also keys the text returned
     * in the result intent.
     */
    public static final String TITLE = "title";
    public static final String TIPS = "tips";
    public static final String CONTENT = "content";
    public static final String HINT = "hint";
    public static final String CATEGORY_ID = "category_id";
    /**
     * These start empty, and initData replaces them with the caller's extras when extras are
     * present.
     */
    private String mTitle = "";
    private String mTips = "";
    private String mContent = "";
    private String mHint = "";
    private static final String TAG = "EditContentActivity";

    /**
     * Starts the editor for a result under requestCode and plays the slide-in-from-bottom
     * transition. No category id is passed, so the job-description template request in initData is
     * skipped.
     */
    public static void skipTo(Activity activity, String title, String tips, String content, String hint, int requestCode) {
        Intent intent = new Intent(activity, EditContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TIPS, tips);
        bundle.putString(CONTENT, content);
        bundle.putString(HINT, hint);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
    /**
     * Same as the other overload, plus category_id. initData reads it only when the title is the
     * job description, to request templates for that category.
     */
    public static void skipTo(Activity activity, String title, String tips, String content, String hint,String category_id, int requestCode) {
        Intent intent = new Intent(activity, EditContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TIPS, tips);
        bundle.putString(CONTENT, content);
        bundle.putString(HINT, hint);
        bundle.putString(CATEGORY_ID, category_id);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Only an exit animation is set, so closing slides the screen back down to match how skipTo
     * opened it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setActivityToDialogUI();
        Bundle bundle = getIntent().getExtras();

        MyThemeUtils.setViewBackground(binding.titleEditContent.tvEdit);

        // Without extras the fields stay empty and the views keep their layout defaults.
        if (bundle != null) {
            mTitle = bundle.getString(TITLE);
            mTips = bundle.getString(TIPS);
            mContent = bundle.getString(CONTENT);
            mHint = bundle.getString(HINT);
            binding.titleEditContent.tvEditTitle.setText(mTitle);
            binding.titleEditContent.tvTitleDesc.setText(mTips);
            binding.etContent.setText(mContent);
            binding.etContent.setHint(mHint);
        }
        // The template observer is registered here, before the request further down, so the
        // request's result reaches this screen.
        initCallback();

        //判断当前是编辑职位的输入框
        if ("职位描述".equals(mTitle)) {
            // For the job description, the filter caps input at 5000 characters. The counter shows
            // the current length against that cap, for example 120 typed characters display
            // "120/5000".
            binding.etContent.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(5000)});
            binding.etContent.setMaxLines(10);
            binding.etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    binding.tvLength.setText(s.length() + "/5000");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The template panel is shown up front, and initCallback hides it again if the
            // returned list is empty. The request is sent only when a non-empty category id was
            // passed.
            binding.llJobDeatilTemp.setVisibility(View.VISIBLE);
            String categoryId = bundle.getString(CATEGORY_ID);
            if (!TextUtils.isEmpty(categoryId)) {
                mViewModel.getCategoryTemplate(categoryId);
            }
        }

        if ("公司介绍".equals(mTitle)) {
            binding.etContent.setMaxLines(10);
        }

        //修改自我描述的监听
        if ("自我描述".equals(mTitle)) {
            // For self-description, the save is sent from the confirm button through changeResume.
            // This observer closes the screen with RESULT_OK once the save succeeds, and that
            // result carries no CONTENT extra.
            mViewModel.getChangeResumeLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    setResult(RESULT_OK);
                    finish();
                }
            }));
        }

    }

    private void initCallback() {
        // Each successful result builds a fresh adapter that renders the String items with
        // EditJobTempBinder. A null or empty list hides the whole template panel rather than just
        // the list.
        mViewModel.getCategoryTemplateLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (data==null||data.size()==0) {
                    binding.llJobDeatilTemp.setVisibility(View.GONE);
                } else {
                    binding.rvTemp.setVisibility(View.VISIBLE);
                    BaseBinderAdapter adapter = new BaseBinderAdapter();
                    adapter.addItemBinder(String.class, new EditJobTempBinder());
                    binding.rvTemp.setAdapter(adapter);
                    adapter.setList(data);
                }
            }
        }));

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        // The back arrow closes without calling setResult, so the caller receives Activity's
        // default RESULT_CANCELED.
        binding.titleEditContent.ivLeft.setOnClickListener(v -> finish());
        // The checks run in order, and the first failure shows a toast and returns with the screen
        // still open. Empty input shows a fixed prompt for the job description and the caller's
        // hint for every other field.
        binding.titleEditContent.tvEdit.setOnClickListener(v -> {
            String content = getStringByUI(binding.etContent);
            if (TextUtils.isEmpty(content)) {
                if(mTitle.equals("职位描述")){
                    ToastUtils.showShort("请输入职位描述");
                }else{
                    ToastUtils.showShort(mHint);
                }
                return;
            }

            //限制姓名的格式
            if (mTitle.equals("您的姓名")) {
                // Name length must be 2 to 20, so a one-character name is rejected here before the
                // character check runs.
                if (content.length() < 2 || content.length() > 20) {
                    ToastUtils.showShort ("请输入2-20个字符");
                    return;
                }

                if (!verifyName(content)) {
                    ToastUtils.showShort("请输入汉字或者\"·\"");
                    return;
                }
            }

            //个人技能字符数量验证
            if (mTitle.equals("个人技能") && content.length() > 6) {
                    ToastUtils.showShort("请输入不超过6个字");
                    return;
            }

            //修改自我描述
            if (mTitle.equals("自我描述")) {

                // The text is sent under the key "description". The early return below skips every
                // later check and the result intent.
                HashMap<String, Object> params = new HashMap<>();
                params.put("description", content);

                mViewModel.changeResume(params);
                return;
            }

            //联系人名称格式验证
            if (mTips.equals("联系人名称")) {
                if (content.length() < 2 || content.length() > 10) {
                    ToastUtils.showShort("请输入2-10个字符");
                    return;
                }

                if (!verifyName(content)) {
                    ToastUtils.showShort("请输入汉字或者\"·\"");
                    return;
                }
            }
            //手机号码验证
            if (mTips.equals("常用联系方式") && (!content.matches(SystemConst.PHONE_REGEX) && !content.matches(SystemConst.PHONE_REGEX2))) {
                ToastUtils.showShort("请输入正确的手机号或座机号");
                return;
            }

            //邮箱验证
            if (mTitle.equals("联系邮箱")) {
                // The address is lowercased before matching, and the lowercased form is what gets
                // returned to the caller.
                content = content.toLowerCase();
                if (!content.matches(SystemConst.EMAIL_REGEX)) {
                    ToastUtils.showShort("请输入正确的邮箱");
                    return;
                }
            }

            // Every path not handled above ends here, returning the text (lowercased for email)
            // under CONTENT.
            Intent intent = new Intent();
            intent.putExtra(CONTENT, content);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * A name containing "·" is split on runs of one or more dots, and each piece must pass
     * RegexUtils.isZh; for example "阿··布" splits into "阿" and "布". String.split drops trailing
     * empty pieces, so dots at the end add no piece to check. A name without a dot is checked
     * whole.
     */
    public static boolean verifyName(String username) {

        if (username.contains("·")) {
            String[] names = username.split("·+");
            for (String name : names) {
                Log.d(TAG, "verifyName: " + name);
                if (!RegexUtils.isZh(name)) {
                    return false;
                }
            }
            return true;
        } else {
            return RegexUtils.isZh(username);
        }
    }

    @Override
    protected ActivityEditContentBinding getViewBinding() {
        return ActivityEditContentBinding.inflate(getLayoutInflater());
    }
}
