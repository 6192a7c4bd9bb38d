// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), which is served only on the old support
// library: a pager of pages (an ImageView per model, filled by the Adapter, or the given views),
// with an optional tip line and the guide's enter/skip views wired to a GuideDelegate.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The enter view is shown only on the last page and the skip view on the others; a click on
 * either calls GuideDelegate.onClickEnterOrSkip(). Tests can turn pages with
 * {@code getViewPager().setCurrentItem(n)} and read a page with {@link #getItemView(int)}.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager mViewPager;
    private final TextView mTipView;
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private final List<String> mTips = new ArrayList<>();
    private Adapter<?, ?> mAdapter;
    private View mEnterView;
    private View mSkipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new PageAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });
        // Pages turn only by swipe or setCurrentItem, and there are no indicator dots; the real
        // BGABanner auto-plays and shows dots unless told not to.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setBackgroundColor(Color.parseColor("#44000000"));
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        mTipView.setPadding(padding, padding / 2, padding, padding / 2);
        mTipView.setVisibility(GONE);
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Fills each page made for a model; set before or after setData. */
    public void setAdapter(Adapter<?, ?> adapter) {
        mAdapter = adapter;
        fillItems();
    }

    /**
     * One page per model: a View model is used as the page itself, any other model gets an
     * ImageView that the Adapter fills. tips (may be null) pairs a tip text with each page.
     */
    public void setData(List<?> models, List<String> tips) {
        mViews.clear();
        mModels.clear();
        mTips.clear();
        if (models != null) {
            for (Object model : models) {
                View page;
                if (model instanceof View) {
                    page = (View) model;
                } else {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    page = image;
                }
                mViews.add(page);
                mModels.add(model);
            }
        }
        if (tips != null) {
            mTips.addAll(tips);
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fillItems();
        mViewPager.setCurrentItem(0, false);
        updatePage(mViewPager.getCurrentItem());
    }

    /**
     * Finds the enter and skip views by id in the hosting activity (or this view's window) and
     * makes a click on either call the delegate. An id of 0 means there is no such view.
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        mEnterView = findOutside(enterResId);
        mSkipView = findOutside(skipResId);
        View.OnClickListener listener = v -> {
            if (delegate != null) {
                delegate.onClickEnterOrSkip();
            }
        };
        if (mEnterView != null) {
            mEnterView.setOnClickListener(listener);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(listener);
        }
        updatePage(mViewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public View getItemView(int position) {
        return mViews.get(position);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillItems() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            ((Adapter) mAdapter).fillBannerItem(this, mViews.get(i), mModels.get(i), i);
        }
    }

    private void updatePage(int position) {
        boolean last = mViews.isEmpty() || position >= mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
        String tip = position >= 0 && position < mTips.size() ? mTips.get(position) : null;
        mTipView.setText(tip);
        mTipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    private View findOutside(int id) {
        if (id == 0) {
            return null;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View view = context instanceof Activity ? ((Activity) context).findViewById(id) : null;
        return view != null ? view : getRootView().findViewById(id);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mViews.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
