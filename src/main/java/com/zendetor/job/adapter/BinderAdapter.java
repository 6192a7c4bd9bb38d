package com.zendetor.job.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * The lists' adapter: one item binder per item class, with loading more at the end.
 */
public class BinderAdapter extends BaseBinderAdapter implements LoadMoreModule {
}
