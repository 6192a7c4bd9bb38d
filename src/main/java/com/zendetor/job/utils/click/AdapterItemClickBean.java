package com.zendetor.job.utils.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * One click on an adapter row or on a child view of a row: the adapter, the clicked view and the
 * row's adapter position.
 */
public class AdapterItemClickBean {

    public final BaseQuickAdapter<?, ?> adapter;
    public final View view;
    public final int position;

    /**
     * A fresh bean is made per click. Its fields are final and set only here.
     */
    public AdapterItemClickBean(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

}
