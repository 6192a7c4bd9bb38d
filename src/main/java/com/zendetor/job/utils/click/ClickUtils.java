package com.zendetor.job.utils.click;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click wiring that drops double taps: a second click on the same view (or on the same adapter)
 * within CLICK_INTERVAL ms of the last one that went through is ignored.
 */
public class ClickUtils {

    /** Minimum time between two handled clicks on the same target, in ms. */
    public static final long CLICK_INTERVAL = 500;

    /**
     * Weak keys let views and adapters be collected while listed here. Each key is the view or
     * adapter itself, so one adapter shares a single timer.
     */
    private static final Map<Object, Long> LAST_CLICK = new WeakHashMap<>();

    /** Receives one adapter click. */
    public interface OnAdapterClickListener {
        void onClick(AdapterItemClickBean bean);
    }

    /**
     * True when {@code target} was clicked less than CLICK_INTERVAL ago; otherwise records this
     * click and returns false.
     */
    public static boolean isFastClick(Object target) {
        // Unlike MyUtils.isFastClick, true here means drop the click. A dropped click does not
        // restart the timer: clicks at 1000, 1400 and 1600 ms are handled, dropped, then handled.
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(target);
        if (last != null && now - last < CLICK_INTERVAL) {
            return true;
        }
        LAST_CLICK.put(target, now);
        return false;
    }

    /** Sets the view's click listener, ignoring double taps. */
    public static void viewClick(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            // Keyed by the clicked view, so each view has its own timer.
            if (!isFastClick(v)) {
                listener.onClick(v);
            }
        });
    }

    /** Sets the view's click listener, ignoring clicks within interval ms of the last handled one. */
    public static void viewClick(View view, long interval, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        // This timer lives only in the listener, and isFastClick never sees it. 0 marks no handled
        // click yet. With interval 300, clicks at 1000, 1200 and 1300 ms handle the first and
        // third.
        long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] == 0 || now - last[0] >= interval) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    /** Handles row clicks of the adapter, ignoring double taps. */
    public static void adapterItemClick(BaseQuickAdapter<?, ?> adapter, OnAdapterClickListener listener) {
        adapter.setOnItemClickListener((a, view, position) -> {
            // Keyed by the adapter, so a tap on another row within 500 ms is dropped too. So is a
            // child click right after a row click.
            if (!isFastClick(a)) {
                listener.onClick(new AdapterItemClickBean(a, view, position));
            }
        });
    }

    /** Kotlin-function form of adapterItemClick. */
    public static void adapterItemClick(BaseQuickAdapter<?, ?> adapter, Function1<AdapterItemClickBean, Unit> block) {
        // The block's Unit result is discarded.
        adapterItemClick(adapter, (OnAdapterClickListener) block::invoke);
    }

    /**
     * Handles clicks on the child views the adapter registered (addChildClickViewIds),
     * ignoring double taps; the bean's view is the clicked child.
     */
    public static void adapterItemChildClick(BaseQuickAdapter<?, ?> adapter, OnAdapterClickListener listener) {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (!isFastClick(a)) {
                listener.onClick(new AdapterItemClickBean(a, view, position));
            }
        });
    }

    /** Kotlin-function form of adapterItemChildClick. */
    public static void adapterItemChildClick(BaseQuickAdapter<?, ?> adapter, Function1<AdapterItemClickBean, Unit> block) {
        adapterItemChildClick(adapter, (OnAdapterClickListener) block::invoke);
    }
}
