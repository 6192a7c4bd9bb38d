/*
 * Carries one pick from the release form's bottom popup over LiveEventBus as an immutable event
 * whose fields are all final and set once by the constructor. Education and experience each arrive
 * as a code with its display value, so the form can show the value and send the code.
 */
package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * The head count, education and experience picked in the release form's bottom popup; dismiss
 * tells the form to close the popup.
 */
public class BottomChooseReleaseEvent implements LiveEvent {
    /**
     * The head count as text, as picked; nothing here parses it into a number.
     */
    private final String peopleNum;
    private final String eduCode;
    private final String eduValue;
    private final String workExpCode;
    private final String workExpValue;
    private final boolean dismiss;

    public BottomChooseReleaseEvent(String peopleNum, String eduCode, String eduValue, String workExpCode,
                                    String workExpValue, boolean dismiss) {
        this.peopleNum = peopleNum;
        this.eduCode = eduCode;
        this.eduValue = eduValue;
        this.workExpCode = workExpCode;
        this.workExpValue = workExpValue;
        this.dismiss = dismiss;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getEduCode() {
        return eduCode;
    }

    public String getEduValue() {
        return eduValue;
    }

    public String getWorkExpCode() {
        return workExpCode;
    }

    public String getWorkExpValue() {
        return workExpValue;
    }

    public boolean isDismiss() {
        return dismiss;
    }
}
