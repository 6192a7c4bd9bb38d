// Stand-in for XPopup's BasePopupView (com.lxj.xpopup), which no registry serves: a view laid
// over the activity's content with a dim backdrop and a white card holding the popup's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private static final int DIM_COLOR = 0x80000000;
    private static final float DEFAULT_RADIUS_DP = 8f;

    private final PopupOptions options = new PopupOptions();
    private FrameLayout card;
    private View implView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(DIM_COLOR);
        setClickable(true);
        setOnClickListener(v -> {
            if (options.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Options set through XPopup.Builder. */
    public PopupOptions getPopupOptions() {
        return options;
    }

    /** Layout inflated into the popup on first show; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show, after the layout has been inflated. */
    protected void onCreate() {
    }

    /** Runs after every dismiss of a shown popup. */
    protected void onDismiss() {
    }

    /** Gravity of the card inside the overlay; subclasses choose center or bottom. */
    int cardGravity() {
        return Gravity.CENTER;
    }

    /** Whether the card spans the full overlay width. */
    boolean cardFillsWidth() {
        return false;
    }

    /** Whether the card spans the full overlay height. */
    boolean cardFillsHeight() {
        return false;
    }

    /** Corner radii (8 floats) of the card for the given radius. */
    float[] cardRadii(float r) {
        return new float[] {r, r, r, r, r, r, r, r};
    }

    /** Background of the card; white unless a subclass needs another colour. */
    int cardColor() {
        return Color.WHITE;
    }

    /** Adds this popup over the activity's content; inflates and runs onCreate() on first show. */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup stand-in: popup context is not an Activity: " + getContext());
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            buildCard();
            onCreate();
        }
        return this;
    }

    /** Removes the popup from the screen and calls onDismiss(); does nothing when not shown. */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // Removing the view and calling onDismiss() both happen at once, while XPopup plays its
        // dismiss animation first and calls onDismiss() after it ends.
        onDismiss();
    }

    /** True while the popup is attached over the activity's content. */
    public boolean isShow() {
        return getParent() != null;
    }

    /** The root of the inflated getImplLayoutId() layout, or the card when there is none. */
    public View getPopupImplView() {
        return implView;
    }

    /** Same view as getPopupImplView(), so a view binding can bind to either. */
    public View getPopupContentView() {
        return implView;
    }

    private void buildCard() {
        card = new FrameLayout(getContext());
        card.setClickable(true); // taps on the card must not reach the dim backdrop
        float radius = options.borderRadius >= 0 ? options.borderRadius
                : DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(cardColor());
        bg.setCornerRadii(cardRadii(radius));
        card.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                cardFillsWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                cardFillsHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                cardGravity());
        addView(card, lp);
        int layoutId = getImplLayoutId();
        if (layoutId > 0) {
            implView = LayoutInflater.from(getContext()).inflate(layoutId, card, false);
            card.addView(implView);
        } else {
            implView = card;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
