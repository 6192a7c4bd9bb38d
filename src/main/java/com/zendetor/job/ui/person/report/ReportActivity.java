/*
 * Builds a report form either against a job and company or against a person, picking the mode from
 * the launch extras. A header names what is being reported, the list holds selectable reasons, and
 * a footer holds the description field and the reporter's name and phone loaded from user info.
 * Submitting joins the selected reasons into one string, checks that a reason and a description
 * were given, and sends them with the ids. When the report succeeds, a toast is shown and the
 * screen closes. The adapter and footer are created only when extras exist, and setListener
 * depends on both.
 */
package com.zendetor.job.ui.person.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityReportBinding;
import com.zendetor.job.databinding.FooterReportBinding;
import com.zendetor.job.databinding.HeaderReportBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity<MainViewModel, ActivityReportBinding> {
    FooterReportBinding mFooterReportBinding;
    private BinderAdapter mBinderAdapter;
    private HeaderReportBinding mHeaderReportBinding;
    private int mJobId;
    private String mJobName;
    private String mCompanyName;
    private int mCompanyId;
    private int mUserId;
    private List<CodeValueBean> mValueBeans;
    String mName;
    String mPhone;

    /**
     * Job-mode launch: a positive jobId or companyId selects the job and company reasons in
     * initData.
     */
    public static void skipTo(BaseActivity activity, String jobName, int jobId, String companyName, int companyId) {
        Bundle bundle = new Bundle();

        bundle.putString("jobName", jobName);
        bundle.putInt("jobId", jobId);
        bundle.putString("companyName", companyName);
        bundle.putInt("companyId", companyId);

        activity.skipIntent(ReportActivity.class, bundle);
    }

    /**
     * Person-mode launch: with no jobId or companyId keys, Bundle.getInt returns 0 for them, so
     * initData takes the person branch.
     */
    public static void skipToPerson(BaseActivity activity, int userId, String name, int gender, int age, String edu, String years) {
        Bundle bundle = new Bundle();

        bundle.putInt("userId", userId);
        bundle.putString("name", name);
        bundle.putInt("gender", gender);
        bundle.putInt("age", age);
        bundle.putString("edu", edu);
        bundle.putString("workYear", years);


        activity.skipIntent(ReportActivity.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mJobName = extras.getString("jobName");
            mCompanyName = extras.getString("companyName");
            mJobId = extras.getInt("jobId");
            mCompanyId = extras.getInt("companyId");
            // A missing key reads as 0. In job mode mUserId is therefore 0, and in person mode
            // both mJobId and mCompanyId are 0; all three are sent with the report.
            mUserId = extras.getInt("userId");

            binding.titleReport.tvTitle.setText("举报信息");
            mHeaderReportBinding = HeaderReportBinding.inflate(getLayoutInflater());

            mFooterReportBinding = FooterReportBinding.inflate(getLayoutInflater());
            MyThemeUtils.setButtonBackground(mFooterReportBinding.btFooterReport);

            mValueBeans = new ArrayList<>();

            // The mode is chosen here. A job launched with jobId 0 and companyId 0 would fall into
            // the person branch.
            if (mJobId > 0 || mCompanyId > 0) {
                mHeaderReportBinding.tvHeaderReportJob.setText(mJobName);
                mHeaderReportBinding.tvHeaderReportCompany.setText(mCompanyName);
                // Codes are left empty; only the value text is used when the report is assembled.
                mValueBeans.add(new CodeValueBean("", "薪资福利虚假"));
                mValueBeans.add(new CodeValueBean("", "招聘职位虚假"));
                mValueBeans.add(new CodeValueBean("", "企业信息虚假"));
                mValueBeans.add(new CodeValueBean("", "非招聘信息"));
                mValueBeans.add(new CodeValueBean("", "涉黄/非法/欺诈"));
                mValueBeans.add(new CodeValueBean("", "变相收费"));
                mValueBeans.add(new CodeValueBean("", "侵犯隐私"));
                mValueBeans.add(new CodeValueBean("", "其他"));
            } else {
                String name = extras.getString("name");
                // Only 1 gives the first label; any other value, including a missing key, gives
                // the second.
                String gender = extras.getInt("gender") == 1 ? "男" : "女";
                int age = extras.getInt("age");
                String edu = extras.getString("edu");
                String workYear = extras.getString("workYear");

                // Empty parts are dropped. Example: age 0 with edu and workYear empty leaves just
                // the gender label, and age 30 adds " · 30岁".
                String info = gender + formatAge(age) + formatStr(edu) + formatStr(workYear);

                mHeaderReportBinding.tvHeaderReportJob.setText(name);
                mHeaderReportBinding.tvHeaderReportCompany.setText(info);

                mValueBeans.add(new CodeValueBean("", "个人简历不真实"));
                mValueBeans.add(new CodeValueBean("", "发布广告和招商信息"));
                mValueBeans.add(new CodeValueBean("", "涉黄/非法/欺诈"));
                mValueBeans.add(new CodeValueBean("", "面试爽约"));
                mValueBeans.add(new CodeValueBean("", "人身攻击"));
                mValueBeans.add(new CodeValueBean("", "侵犯隐私"));
                mValueBeans.add(new CodeValueBean("", "其他"));
            }

            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(CodeValueBean.class, new ReportBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);

            // Header and footer wrap the reason rows, so the footer's views are reachable only
            // through mFooterReportBinding.
            mBinderAdapter.setHeaderView(mHeaderReportBinding.getRoot());
            mBinderAdapter.setFooterView(mFooterReportBinding.getRoot());

            mBinderAdapter.setList(mValueBeans);

            // Fills the footer and keeps the name and phone sent with the report; they stay null
            // until this response arrives.
            mViewModel.getUserInfoLiveData().observe(this, new Observer<Resource<UserInfoBean>>() {
                @Override
                public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {
                    userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean data) {
                            mFooterReportBinding.tvFooterReportName.setText(data.getUsername());
                            mFooterReportBinding.tvFooterReportPhone.setText(data.getPhone());

                            mName = data.getUsername();
                            mPhone = data.getPhone();
                        }
                    });
                }
            });
            // Success shows the thank-you toast and closes the screen. No success branch for
            // failure is handled in this observer.
            mViewModel.getReportLiveData().observe(this, new Observer<Resource<Object>>() {
                @Override
                public void onChanged(Resource<Object> objectResource) {
                    objectResource.handler(new OnCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showShort("我们已收到您的举报，感谢您的反馈");
                            finish();
                        }
                    });
                }
            });
            // Starts the user-info request whose result feeds the observer above.
            mViewModel.getUserInfo();
        }
    }

    /**
     * Null or empty gives an empty string, and anything else gets a " · " separator before it; it
     * is used for both edu and workYear.
     */
    private String formatStr(String workYear) {
        return TextUtils.isEmpty(workYear) ? "" : " · " + workYear;
    }

    /**
     * Ages of 0 or below are omitted, and the other ages get a separator and the 岁 suffix.
     */
    private String formatAge(int age) {
        return age > 0 ? " · " + age + "岁" : "";
    }

    @Override
    protected ActivityReportBinding getViewBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    /**
     * Nothing is loaded here; the only request, for user info, is made in initData.
     */
    @Override
    protected void loadData() {

    }


    @Override
    protected void setListener() {
        binding.titleReport.ivLeft.setOnClickListener(v -> finish());

        mBinderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Toggling gives multi-select. Calling setList with the same list refreshes the
                // rows so they show the new selection.
                CodeValueBean codeValueBean = mValueBeans.get(position);
                codeValueBean.setSelect(!codeValueBean.isSelect());
                mBinderAdapter.setList(mValueBeans);
            }
        });

        mFooterReportBinding.etFooterReportDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the description can scroll in either direction, the parent is told not to
                // intercept, so the field scrolls instead of the list. The request is released on
                // ACTION_UP, and returning false lets the field still handle the touch.
                if (mFooterReportBinding.etFooterReportDesc.canScrollVertically(1) || mFooterReportBinding.etFooterReportDesc.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        mFooterReportBinding.btFooterReport.setOnClickListener(v -> {
            String reportType = "";
            // Reasons are joined in list order with 、 between them. Example: selecting the first
            // and third reasons gives "first、third".
            for (CodeValueBean codeValueBean : mValueBeans) {
                if (codeValueBean.isSelect()) {
                    if (TextUtils.isEmpty(reportType)) {
                        reportType = codeValueBean.getValue();
                    } else {
                        reportType += ("、" + codeValueBean.getValue());
                    }
                }
            }
            // A report needs at least one reason and a non-empty description; each check shows its
            // own toast and stops.
            if (TextUtils.isEmpty(reportType)) {
                ToastUtils.showShort("请选择举报原因");
                return;
            }

            String desc = getStringByUI(mFooterReportBinding.etFooterReportDesc);
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showShort("请输入举报说明");
                return;
            }

            // Sends the ids, the joined reasons, the description and the reporter's name and
            // phone; the result arrives in the report observer.
            mViewModel.report(mJobId, mCompanyId, mUserId, reportType, desc, mName, mPhone);
        });
    }
}
