package com.zendetor.job.ui.my.company.interview;

/** A pick in a list popup: its position, what was done (type 1 confirm) and the reason code picked. */
public interface OnItemClickListener {
    /**
     * position is the index of the row picked in the popup's list.
     */
    void onClick(int position, int type, String mRefuseReason);
}
