package com.zendetor.job.utils;

/**
 * Reports the index of the row picked in a single-choice list.
 */
public interface OnSelectPickedListener {

    /**
     * Only the index arrives; map it back to the list shown.
     */
    void onSelectPicked(int position);
}
