/*
 * Handles a request's outcome for the pending pin action stored on the activity. Success calls
 * post() directly, and code 800302 calls it once the user acknowledges the message dialog. post()
 * pins the stored job when the pending type is "topInfoInAll". Code 400 offers to call customer
 * service, and other codes go to the base failure handling.
 */
package com.zendetor.job.ui.company;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.DialogUtils;

class CompanyPositionReleaseActivity$7 extends BaseActivity.OnCallback {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$7(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        this.activity = receiver;
    }

    public void onSuccess(Object data) {
        this.post();
    }

    public void onFailure(String code, String msg) {
        if (code.equals("400")) {
            // The confirm action dials the support number taken from the global config.
            DialogUtils.INSTANCE.showMessage(this.activity.getContext(), "提示", msg, "联系客服", "取消",
                    () -> CallPhoneUtils.callDict(this.activity, SystemConst.getConfig().getKefu_mobile()));
        } else if (code.equals("800302")) {
            DialogUtils.INSTANCE.showMessage(this.activity.getContext(), "提示", msg, () -> this.post());
        } else {
            super.onFailure(code, msg);
        }
    }

    private final void post() {
        String jobType = this.activity.mAuthenticationJobType;
        // Only the "topInfoInAll" type calls topJob, using the stored id, days and type. The id is
        // then reset to 0.
        if (jobType.equals("topInfoInAll")) {
            this.activity.mViewModel.topJob(String.valueOf(this.activity.mAuthenticationJobId), this.activity.mAuthenticationJobTopDays, this.activity.mAuthenticationJobTopType);
            this.activity.mAuthenticationJobId = 0;
        }
        // Type and title are cleared on every path through post(). A second call without new
        // values therefore matches nothing and pins nothing.
        this.activity.mAuthenticationJobType = "";
        this.activity.mAuthenticationJobTitle = "";
    }
}
