/*
 * Handles the result of publishing a new job. The review dialog is skipped only when audit mode is
 * not 2 and the company is authenticated (auth 1) or the VIP-audit flag is off. Then a top price
 * of zero or below finishes at once; a positive price stores the job's id and title, marks the
 * pending action "topInfoInAll" and requests company info. Otherwise a "please wait for review"
 * dialog appears, and confirming it returns RESULT_OK and closes the screen.
 */
package com.zendetor.job.ui.company;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.JobDetailBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DialogUtils;

class CompanyPositionReleaseActivity$9 extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding>.OnCallback<JobDetailBean> {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$9(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        activity = receiver;
    }

    public void onSuccess(JobDetailBean data) {
        ConfigBean config = SystemConst.getConfig();
        // Example: audit mode 1, auth 0 and flag true make both parts of the OR false, so the
        // review dialog is shown.
        if (config.getSystem_job_audit() != 2 && (activity.mCompanyBean.getAuth() == 1 || !config.isVip_company_audit_not_pass_has_audit_job())) {
            // The price is looked up using the company's VIP status.
            if (config.getTopJobPrice(activity.mCompanyBean.isIs_vip()) <= 0) {
                ToastUtils.showShort("发布成功");
                activity.setResult(-1);
                activity.finish();
            } else {
                // These are the id, title and type fields that the pin step in the $7 callback
                // reads and then clears.
                activity.mAuthenticationJobId = data.getId();
                activity.mAuthenticationJobTitle = data.getTitle();
                activity.mAuthenticationJobType = "topInfoInAll";
                activity.mViewModel.getCompanyInfo();
            }
        } else {
            DialogUtils.INSTANCE.showMessage(activity.getContext(), "提示", "请等待审核", "确定", () -> {

                activity.setResult(-1);

                activity.finish();

            });

        }
    }
}
