package com.zendetor.job.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

/**
 * The app's theme colour (set from the server config) and helpers that paint views with it.
 *
 * The setShape* methods change the drawable they are given without mutate(), so a drawable that
 * still shares its state with its resource recolours every later use of that resource; pass
 * view.getBackground().mutate() to limit a change to one view.
 */
public class MyThemeUtils {

    /** The theme colour as a color int. */
    public static int mMainColorRes = 0xFF0078FF;
    /** The theme colour as "#RRGGBB". */
    public static String mMainColor = "#0078FF";

    /** Corner radius of the shapes this class creates, in dp. */
    private static final float CORNER_DP = 4;

    /**
     * Sets the theme colour from "#RRGGBB" or "#AARRGGBB" (the leading '#' may be left out).
     * Empty or invalid values are ignored. The colour is kept opaque.
     */
    public static void setMainColor(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) {
            return;
        }
        String hex = colorHex.trim();
        if (!hex.startsWith("#")) {
            hex = "#" + hex;
        }
        int color;
        try {
            color = Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Alpha is forced to FF: "#800078FF" is stored as 0xFF0078FF.
        mMainColorRes = color | 0xFF000000;
        // Keeps the string in step with the int, without alpha: 0xFF0078FF gives "#0078FF".
        mMainColor = String.format(Locale.US, "#%06X", mMainColorRes & 0xFFFFFF);
    }

    /** The theme colour with the given alpha (0..1). */
    public static int getMainColorWithAlpha(float alpha) {
        // Clamped to 0..1, then scaled: 0.5 becomes round(127.5), which is 128.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        // Replaces the alpha byte: alpha 0.5 gives 0x80 in front of the colour.
        return (a << 24) | (mMainColorRes & 0xFFFFFF);
    }

    /**
     * selected or checked states get {@code selected}, every other state {@code normal}.
     */
    public static ColorStateList createColorStateSelectedList(int normal, int selected) {
        // ColorStateList uses the first matching state set, so the empty catch-all must stay last
        // or selected colours never show.
        int[][] states = {
                {android.R.attr.state_selected},
                {android.R.attr.state_checked},
                {}
        };
        int[] colors = {selected, selected, normal};
        return new ColorStateList(states, colors);
    }

    /**
     * A light button: background in the theme colour at {@code alpha}, text in the theme colour.
     */
    public static void setButton(View view, float alpha) {
        if (view == null) {
            return;
        }
        paintBackground(view, getMainColorWithAlpha(alpha));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(mMainColorRes);
        }
    }

    /**
     * A solid button: background in the theme colour, white text.
     */
    public static void setButtonBackground(View view) {
        if (view == null) {
            return;
        }
        paintBackground(view, mMainColorRes);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
    }

    public static void setTextViewColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(mMainColorRes);
        }
    }

    /** Tints the image with the theme colour. */
    public static void setImageViewColor(ImageView imageView) {
        if (imageView != null) {
            imageView.setColorFilter(mMainColorRes, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Removes a tint set by setImageViewColor. */
    public static void setImageViewColorClear(ImageView imageView) {
        if (imageView != null) {
            imageView.clearColorFilter();
        }
    }

    /** Paints the view's background shape in the theme colour, keeping its corners. */
    public static void setViewBackground(View view) {
        if (view != null) {
            paintBackground(view, mMainColorRes);
        }
    }

    /** Sets the shape's fill to the theme colour. */
    public static void setShapeColor(Drawable drawable) {
        fill(drawable, mMainColorRes);
    }

    /** Sets the shape's fill to the theme colour at {@code alpha} (0..1). */
    public static void setShapeColorAndAlpha(Drawable drawable, float alpha) {
        fill(drawable, getMainColorWithAlpha(alpha));
    }

    /** Gives the shape a theme-coloured stroke {@code widthPx} pixels wide. */
    public static void setShapeStrokeColor(Drawable drawable, int widthPx) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(widthPx, mMainColorRes);
        } else if (drawable != null) {
            // Drawables other than shapes get a tint over the whole drawable, not a stroke.
            drawable.setTint(mMainColorRes);
        }
    }

    /**
     * The view's background becomes a selector: the theme colour while enabled and
     * {@code disabledColor} ("#RRGGBB") while disabled. An invalid colour leaves the view as it is.
     */
    public static void setSelectorColor(View view, String disabledColor) {
        try {
            // A null string lands in the NullPointerException catch.
            setSelectorColor(view, Color.parseColor(disabledColor));
        } catch (IllegalArgumentException | NullPointerException e) {
            // not a colour: nothing to do
        }
    }

    /**
     * The view's background becomes a selector: the theme colour while enabled and
     * {@code disabledColor} while disabled, both with the old background's corners.
     */
    public static void setSelectorColor(View view, int disabledColor) {
        if (view == null) {
            return;
        }
        float radius = cornerRadius(view);
        StateListDrawable selector = new StateListDrawable();
        // "-state_enabled" matches when not enabled, and it must come before the empty catch-all
        // state.
        selector.addState(new int[]{-android.R.attr.state_enabled}, roundRect(disabledColor, radius));
        selector.addState(new int[]{}, roundRect(mMainColorRes, radius));
        view.setBackground(selector);
    }

    /**
     * Returns a mutated copy of the drawable in the theme colour: a shape gets it as its fill,
     * anything else as a tint. Null gives null.
     */
    public static Drawable setDrawableColor(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable d = drawable.mutate();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(mMainColorRes);
        } else {
            d.setTint(mMainColorRes);
        }
        return d;
    }

    /** Sets the drawable's alpha from 0..1. */
    public static void setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable != null) {
            drawable.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    /**
     * Loads the image at {@code url} into the view, cropped to a circle, showing
     * {@code placeholder} while loading and when the url is empty or fails.
     */
    public static void setImage(Context context, String url, ImageView imageView, Drawable placeholder) {
        if (imageView == null) {
            return;
        }
        // No Glide call for a missing or finishing context; the placeholder is set directly.
        if (context == null || isDestroyed(context)) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels a pending load, so it cannot replace the placeholder later.
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    private static void paintBackground(View view, int color) {
        Drawable background = view.getBackground();
        // A missing or plain colour background has no corners to keep, so it is replaced with a
        // shape with 4 dp corners.
        if (background == null || background instanceof ColorDrawable) {
            view.setBackground(roundRect(color, dp(view, CORNER_DP)));
            return;
        }
        // Unlike the setShape methods, this mutates first, so only this view's background changes.
        Drawable d = background.mutate();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(color);
        } else {
            d.setTintList(ColorStateList.valueOf(color));
        }
    }

    private static void fill(Drawable drawable, int color) {
        // Unlike setShapeStrokeColor, a plain ColorDrawable is filled here instead of tinted.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setTint(color);
        }
    }

    private static float cornerRadius(View view) {
        Drawable background = view.getBackground();
        // getCornerRadius needs API 24; below that, or when the radius is 0, the 4 dp default is
        // used.
        if (background instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            float radius = ((GradientDrawable) background).getCornerRadius();
            if (radius > 0) {
                return radius;
            }
        }
        return dp(view, CORNER_DP);
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        return shape;
    }

    private static float dp(View view, float dp) {
        // Converts dp to pixels: 4 dp at density 3 is 12 px.
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
