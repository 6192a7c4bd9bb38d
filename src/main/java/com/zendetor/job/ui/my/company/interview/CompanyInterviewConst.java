package com.zendetor.job.ui.my.company.interview;

/** What the company's interview popups report, and the video state of an interview. */
public final class CompanyInterviewConst {
    /**
     * Holds constants only; the private constructor stops instances. The 5000-series codes differ,
     * so one listener can tell the actions apart.
     */
    private CompanyInterviewConst() {
    }

    /** The company cancels (refuses) the interview; also the "not now" of the video prompt. */
    public static final int COMPANY_NULL_CLASS = 5001;
    /** The company opens the address of the interview. */
    public static final int COMPANY_ADDRESS_CLASS = 5000;
    /** The company enters the video interview. */
    public static final int COMPANY_VIDEO_CLASS = 5002;
    /** The company starts the video interview from the prompt. */
    public static final int COMPANY_VIDEO_CALL_CLICK_CLASS = 5003;
    /** An interview's video state: video interviews are not open to this company. */
    public static final int VIDEO_INVALID = 2;
}
