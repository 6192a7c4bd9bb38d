package com.zendetor.job.widget;

import android.view.View;
import android.view.ViewGroup;

import com.zendetor.job.R;

import java.util.function.Supplier;

/**
 * The empty state of a screen's list: showEmpty puts an "暂无数据" notice in the list's place,
 * showContent brings the list back. The list is looked up when needed (a screen sets it in
 * initData), so the state view can be made before the screen's views exist.
 */
public class StateView {
    private final Supplier<View> mContent;
    private View mContentView;
    private View mEmptyView;

    public StateView(Supplier<View> content) {
        mContent = content;
    }

    public void showEmpty() {
        View content = mContent.get();
        // Does nothing while the list is missing or not attached to a ViewGroup.
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            return;
        }
        // The empty view is rebuilt when the supplier returns a different list than last time; the
        // old one is removed first, and the old list is shown again.
        if (mEmptyView == null || mContentView != content) {
            removeEmpty();
            ViewGroup parent = (ViewGroup) content.getParent();
            mEmptyView = View.inflate(content.getContext(), R.layout.empty, null);
            // Inserted right after the list with the list's own layout params, so it takes the
            // list's place in the parent.
            parent.addView(mEmptyView, parent.indexOfChild(content) + 1, content.getLayoutParams());
            mContentView = content;
        }
        content.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Before any showEmpty, both fields are null and this does nothing.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    private void removeEmpty() {
        if (mEmptyView != null && mEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        mEmptyView = null;
    }
}
