/*
 * Serves a fixed list of pages to a ViewPager2: the page count is the list's size, and each
 * position hands back the fragment at that index.
 */
package com.zendetor.job.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendetor.job.base.BaseFragment;

import java.util.List;

/** Pages of a ViewPager2: the given fragments, in order. */
public class FragmentAdapter extends FragmentStateAdapter {
    private final List<? extends BaseFragment> mFragments;

    /**
     * This constructor ties the pages to the fragment's child fragment manager and lifecycle; the
     * other one ties them to the activity's.
     */
    public FragmentAdapter(@NonNull Fragment fragment, List<? extends BaseFragment> fragments) {
        super(fragment);
        mFragments = fragments;
    }

    public FragmentAdapter(@NonNull FragmentActivity activity, List<? extends BaseFragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
