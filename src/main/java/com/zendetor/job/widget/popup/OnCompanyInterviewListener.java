package com.zendetor.job.widget.popup;

import com.lxj.xpopup.core.BasePopupView;

/** What the company chose in one of its interview popups (see CompanyInterviewConst), with the popup. */
public interface OnCompanyInterviewListener {
    /**
     * The type is a CompanyInterviewConst value; the popup is passed so the listener can dismiss
     * it.
     */
    void onClick(BasePopupView dialog, int type);
}
