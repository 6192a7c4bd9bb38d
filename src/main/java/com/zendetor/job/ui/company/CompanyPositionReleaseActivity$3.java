/*
 * Stores the received company profile on the activity and then branches on whether a position id
 * is set. With no id (a new posting), it fills the form with defaults and with the company's
 * details: the first work-type, fresh-graduate and privacy options, one person, unrestricted
 * education and experience, and the company's region, address, contacts, welfare, email and QQ.
 * With an id, it requests that position's detail instead and leaves the fields for that result to
 * fill.
 */
package com.zendetor.job.ui.company;

import android.text.TextUtils;
import android.view.View;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CompanyBean;
import com.zendetor.job.bean.CompanyInfoItemBean;
import com.zendetor.job.databinding.ActivityPositionReleaseBinding;
import com.zendetor.job.ui.MainViewModel;

class CompanyPositionReleaseActivity$3 extends BaseActivity<MainViewModel, ActivityPositionReleaseBinding>.OnCallback<CompanyBean> {
    final CompanyPositionReleaseActivity activity;

    CompanyPositionReleaseActivity$3(CompanyPositionReleaseActivity receiver) {
        receiver.super();
        activity = receiver;
    }

    public void onSuccess(CompanyBean data) {
        activity.mCompanyBean = data;
        // TextUtils.isEmpty is true for both null and "", so either value counts as a new posting.
        if (TextUtils.isEmpty(activity.mId)) {
            // Only when is_service is 1 are the prefix titles fetched and the company row shown (0
            // is VISIBLE). Otherwise the row is hidden (8 is GONE).
            if (activity.mCompanyBean.getIs_service() == 1) {
                activity.mViewModel.getPreTitles();
                activity.mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(0);
            } else {
                activity.mHeaderPositionReleaseBinding.positionCompany.cslMenu.setVisibility(8);
            }
            // Defaults to the first work-type option and clears mPartTime. mWorkTypeBeans must be
            // non-empty here, or get(0) throws.
            activity.mWorkTypeCode = ((CodeValueBean) activity.mWorkTypeBeans.get(0)).getCode();
            activity.mPartTime = false;
            activity.mHeaderPositionReleaseBinding.positionNature.tvInfoValue.setText(((CodeValueBean) activity.mWorkTypeBeans.get(0)).getValue());

            // New postings start at one person, and at education and experience code "0", both
            // shown as 不限 (unlimited).
            activity.mPeoples = "1";
            activity.mHeaderPositionReleaseBinding.peoples.tvPeopleNum.setText(activity.mPeoples);

            activity.mEduCode = "0";
            activity.mEduValue = "不限";
            activity.mHeaderPositionReleaseBinding.peoples.tvEduValue.setText(activity.mEduValue);

            activity.mWorkExpCode = "0";
            activity.mWorkExpValue = "不限";
            activity.mHeaderPositionReleaseBinding.peoples.tvWoekExpValue.setText(activity.mWorkExpValue);

            // A region of 0 counts as unset, so the area field keeps whatever it already shows.
            if (data.getRegion() != 0) {
                activity.mRegionId = String.valueOf(data.getRegion());
                activity.mHeaderPositionReleaseBinding.positionArea.tvInfoValue.setText(SystemConst.getResumeRegionName(data.getRegion()));
            }


            ((CompanyInfoItemBean) activity.mInfoItemBeans.get(0)).setValue(data.getAddress());
            ((CompanyInfoItemBean) activity.mInfoItemBeans.get(1)).setValue(data.getContact_name());
            ((CompanyInfoItemBean) activity.mInfoItemBeans.get(2)).setValue(data.getMobile());
            ((CompanyInfoItemBean) activity.mInfoItemBeans.get(3)).setValue(data.getPhone());
            // The items above are filled by index in the order address, contact name, mobile,
            // phone. mInfoItemBeans needs at least four entries in that order. setList then hands
            // the updated list to the adapter.
            activity.mBinderAdapter.setList(activity.mInfoItemBeans);

            activity.mFreshGraduateCode = ((CodeValueBean) activity.mFreshGraduateBeans.get(0)).getCode();
            activity.mFooterPositionReleaseBinding.graduate.tvInfoValue.setText(((CodeValueBean) activity.mFreshGraduateBeans.get(0)).getValue());

            // The welfare ids are stored whether or not values exist. The label view is shown only
            // when welfare values are non-null; otherwise the plain text view stays visible
            // instead.
            activity.mWelfareIds = data.getWelfare();
            if (data.getWelfare_value() != null) {
                activity.mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.GONE);
                activity.mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.VISIBLE);
                // Each label's text is taken from the item's getValue().
                activity.mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setLabels(SystemConst.getWelfare(data.getWelfare_value()), (label, position, data1) -> data1.getValue());
            } else {
                activity.mFooterPositionReleaseBinding.positionWelfare.tvWelfareValue.setVisibility(View.VISIBLE);
                activity.mFooterPositionReleaseBinding.positionWelfare.lvWelfare.setVisibility(View.GONE);
            }
            activity.mMail = data.getEmail();
            activity.mFooterPositionReleaseBinding.email.tvInfoValue.setText(activity.mMail);

            activity.mQQ = data.getQq();
            activity.mFooterPositionReleaseBinding.qq.tvInfoValue.setText(activity.mQQ);

            // The global switch picks the privacy default. Status 0 selects the first privacy
            // option and any other status selects the second, so mPrivacyBeans must hold two
            // entries.
            if (SystemConst.getSwitch().getInfo_contact_view_status() == 0) {
                activity.mPrivacyCode = ((CodeValueBean) activity.mPrivacyBeans.get(0)).getCode();
                activity.mFooterPositionReleaseBinding.hide.tvInfoValue.setText(((CodeValueBean) activity.mPrivacyBeans.get(0)).getValue());
            } else {
                activity.mPrivacyCode = ((CodeValueBean) activity.mPrivacyBeans.get(1)).getCode();
                activity.mFooterPositionReleaseBinding.hide.tvInfoValue.setText(((CodeValueBean) activity.mPrivacyBeans.get(1)).getValue());
            }
        } else {
            // When editing an existing position, nothing is filled here; the fields wait for the
            // detail request.
            activity.mViewModel.getReleasePositionDetail(activity.mId);
        }
    }
}
