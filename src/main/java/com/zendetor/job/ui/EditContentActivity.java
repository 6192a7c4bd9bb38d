/*
 * A single-field text editor screen that another screen opens for a result, passing a title, tips,
 * starting text and hint. initData fills the views from those extras and applies title-specific
 * input limits. The save button checks the text according to the title or tips and returns it
 * under CONTENT. For the self-description title it instead saves through the view model and closes
 * only after that save succeeds.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.databinding.ActivityEditContentBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.HashMap;

public class EditContentActivity extends BaseActivity<MainViewModel, ActivityEditContentBinding> {
    public static final String TITLE = "title";
    public static final String TIPS = "tips";
    public static final String CONTENT = "content";
    public static final String HINT = "hint";
    private static final String TAG = "EditContentActivity";
    private String mTitle = "";
    private String mTips = "";
    private String mContent = "";
    private String mHint = "";


    /**
     * Puts the four strings under the same public keys that initData reads back; request is the
     * request code the caller matches when the result comes back.
     */
    public static void skipTo(BaseActivity baseActivity, String title, String tips, String content, String hint, int request) {

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TIPS, tips);
        bundle.putString(CONTENT, content);
        bundle.putString(HINT, hint);
        baseActivity.skipIntentForResult(EditContentActivity.class, bundle, request);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        MyThemeUtils.setViewBackground(binding.titleEditContent.tvEdit);

        if (bundle != null) {
            mTitle = bundle.getString(TITLE);
            mTips = bundle.getString(TIPS);
            mContent = bundle.getString(CONTENT);
            mHint = bundle.getString(HINT);

            binding.titleEditContent.tvEditTitle.setText(mTitle);
            binding.titleEditContent.tvTitleDesc.setText(mTips);
            binding.etContent.setText(mContent);
            binding.etContent.setHint(mHint);

            // Only the job-description title gets the 5000-character LengthFilter, which cuts
            // typed or pasted text at that length rather than rejecting it; it and the
            // company-introduction title both cap the box at 10 lines.
            if ("职位描述".equals(mTitle)) {
                InputFilter[] filters = {new InputFilter.LengthFilter(5000)};
                binding.etContent.setFilters(filters);
                binding.etContent.setMaxLines(10);
            }

            if ("公司介绍".equals(mTitle)) {
                binding.etContent.setMaxLines(10);
            }

            // For the self-description title the result comes from this observer: it sets
            // RESULT_OK with no data and finishes, so the caller gets no CONTENT extra in this
            // case.
            if ("自我描述".equals(mTitle)) {
                mViewModel.getChangeResumeLiveData().observe(this, it -> {
                    it.handler(new OnCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                });
            }
        }

    }

    @Override
    protected void setListener() {
        binding.titleEditContent.ivLeft.setOnClickListener(v -> finish());
        binding.titleEditContent.tvEdit.setOnClickListener(v -> {
            // Empty input is refused with a toast; every title except job description reuses the
            // hint as the message.
            String content = getStringByUI(binding.etContent);
            if (TextUtils.isEmpty(content)) {
                if (mTitle.equals("职位描述")) {
                    ToastUtils.showShort("请输入职位描述");
                } else {
                    ToastUtils.showShort(mHint);
                }
                return;
            }

            // Checks run in order and each failure shows a toast and returns, leaving the screen
            // open; a one-character name fails the 2–20 length check before verifyName runs.
            if (mTitle.equals("您的姓名")) {
                if (content.length() < 2 || content.length() > 20) {
                    ToastUtils.showShort("请输入2-20个字符");
                    return;
                }

                if (!verifyName(content)) {
                    ToastUtils.showShort("请输入汉字或者\"·\"");
                    return;
                }
            }

            if (mTitle.equals("个人技能")) {
                if (content.length() > 6) {
                    ToastUtils.showShort("请输入不超过6个字");
                    return;
                }
            }

            // This branch skips all later checks and the result intent; the screen closes only
            // when the changeResume observer registered in initData reports success.
            if (mTitle.equals("自我描述")) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("description", content);
                mViewModel.changeResume(params);
                return;
            }

            // The contact-name and contact-method checks are keyed on mTips, not mTitle, so they
            // apply under any title that shares those tips.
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

            if (mTips.equals("常用联系方式")) {
                // The input passes if it matches either of the two phone patterns.
                if (!content.matches(SystemConst.PHONE_REGEX) && !content.matches(SystemConst.PHONE_REGEX2)) {
                    ToastUtils.showShort("请输入正确的手机号或座机号");
                    return;
                }
            }

            if (mTitle.equals("联系邮箱")) {
                // The text is lowercased before matching, and that lowercased form is what gets
                // returned.
                content = content.toLowerCase();
                if (!content.matches(SystemConst.EMAIL_REGEX)) {
                    ToastUtils.showShort("请输入正确的邮箱");
                    return;
                }
            }

            // Any title not rejected above returns the text under CONTENT.
            Intent intent = new Intent();
            intent.putExtra(CONTENT, content);
            setResult(RESULT_OK, intent);
            finish();
        });


    }

    /**
     * 验证姓名
     */
    public static boolean verifyName(String name) {
        // With a middle dot present, the name is split on runs of dots and every piece must pass
        // RegexUtils.isZh. Java's split drops trailing empty strings, so a name ending in dots is
        // checked on the pieces before them.
        if (name.contains("·")) {
            String arr[] = name.split("·+");
            for (String str : arr) {
                Log.d(TAG, "verifyName: " + str);
                if (!RegexUtils.isZh(str)) {
                    return false;
                }
            }
            return true;
        }

        // A name with no dot must pass the Chinese check as a whole.
        return RegexUtils.isZh(name);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityEditContentBinding getViewBinding() {
        return ActivityEditContentBinding.inflate(getLayoutInflater());
    }
}
