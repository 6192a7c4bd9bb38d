package com.zendetor.job.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading: plain, with a placeholder, and cropped to a circle. Loads for a finishing
 * or destroyed activity are skipped; an empty url shows the placeholder (or nothing).
 */
public class ImgUtils {

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    /** Shows {@code placeholderRes} while loading and when the url is empty or fails. */
    public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        load(context, url, imageView, RequestOptions.circleCropTransform());
    }

    /** Circle crop, with {@code placeholderRes} shown while loading and when the url is empty or fails. */
    public static void loadCircle(Context context, String url, ImageView imageView, int placeholderRes) {
        load(context, url, imageView, RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes));
    }

    /** A user's avatar: cropped to a circle. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadCircle(context, url, imageView);
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide refuses loads for a destroyed activity, so such calls return before reaching it.
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any earlier load into this view, so a late result cannot replace
            // the placeholder.
            Glide.with(context).clear(imageView);
            // An error id of 0 means no placeholder was given; the placeholder overloads set the
            // error image to the placeholder, so it shows here.
            if (options.getErrorId() != 0) {
                imageView.setImageResource(options.getErrorId());
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
