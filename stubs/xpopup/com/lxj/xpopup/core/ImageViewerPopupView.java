// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup), which no registry serves: a
// full-screen viewer showing one image of a list; a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final int position;
    private final boolean isShowPlaceHolder;
    private final int bgColor;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private final ImageView imageView;
    private ImageView srcView;

    /**
     * isInfinite, phColor, phStroke, phRadius and isShowSaveBtn are accepted for the callers'
     * sake and not used.
     */
    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
            boolean isInfinite, boolean isShowPlaceHolder, int phColor, int phStroke, int phRadius,
            boolean isShowSaveBtn, int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
            XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.srcView = srcView;
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.position = position;
        this.isShowPlaceHolder = isShowPlaceHolder;
        this.bgColor = bgColor;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            if (longPressListener == null) {
                return false;
            }
            longPressListener.onLongPressed(this, this.position);
            return true;
        });
    }

    @Override
    int cardColor() {
        return bgColor;
    }

    @Override
    boolean cardFillsWidth() {
        return true;
    }

    @Override
    boolean cardFillsHeight() {
        return true;
    }

    @Override
    float[] cardRadii(float r) {
        return new float[8];
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((ViewGroup) getPopupContentView()).addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isShowPlaceHolder && srcView != null && srcView.getDrawable() != null) {
            imageView.setImageDrawable(srcView.getDrawable());
        }
        if (position < 0 || position >= urls.size()) {
            return;
        }
        // Only the image at position is shown. XPopup's viewer pages through the whole list
        // instead.
        Object uri = urls.get(position);
        if (imageLoader != null) {
            imageLoader.loadImage(position, uri, imageView);
        } else if (uri instanceof Integer) {
            imageView.setImageResource((Integer) uri);
        }
    }

    /** Asks the caller for the on-screen view of the current image, then closes. */
    @Override
    public void dismiss() {
        if (isShow() && srcViewUpdateListener != null) {
            srcViewUpdateListener.onSrcViewUpdate(this, position);
        }
        super.dismiss();
    }

    /** Replaces the on-screen view the viewer belongs to. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    /** The view the viewer currently belongs to. */
    public ImageView getSrcView() {
        return srcView;
    }

    /** The full-screen view showing the image; a click on it closes the viewer. */
    public ImageView getImageView() {
        return imageView;
    }
}
