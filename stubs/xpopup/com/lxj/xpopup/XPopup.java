// Stand-in for XPopup's entry point (com.lxj.xpopup), which no registry serves: a global
// primary colour and a Builder that makes popups with the chosen options.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupOptions;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.util.List;

public final class XPopup {
    private static int primaryColor = Color.parseColor("#121212");

    private XPopup() {
    }

    /** Colour of confirm buttons in popups built from now on. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;
        private final PopupOptions options = new PopupOptions();

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether tapping outside the popup closes it (default true). */
        public Builder dismissOnTouchOutside(Boolean value) {
            options.dismissOnTouchOutside = value == null || value;
            return this;
        }

        /** Stored only (default true). */
        public Builder dismissOnBackPressed(Boolean value) {
            options.dismissOnBackPressed = value == null || value;
            return this;
        }

        /** Corner radius of the popup card in px. */
        public Builder borderRadius(float radius) {
            options.borderRadius = radius;
            return this;
        }

        /** Stored only. */
        public Builder enableDrag(boolean value) {
            options.enableDrag = value;
            return this;
        }

        /** Stored only. */
        public Builder isViewMode(boolean value) {
            options.isViewMode = value;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean isHideCancel) {
            return apply(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return apply(new CenterListPopupView(context, title, data, listener));
        }

        /** Returns {@code popup} with this builder's options applied. */
        public BasePopupView asCustom(BasePopupView popup) {
            return apply(popup);
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<Object> urls,
                boolean isInfinite, boolean isShowPlaceHolder, int placeholderColor, int placeholderStroke,
                int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader,
                OnImageViewerLongPressListener longPressListener) {
            return apply(new ImageViewerPopupView(context, srcView, position, urls, isInfinite,
                    isShowPlaceHolder, placeholderColor, placeholderStroke, placeholderRadius, isShowSaveBtn,
                    bgColor, srcViewUpdateListener, imageLoader, longPressListener));
        }

        private <T extends BasePopupView> T apply(T popup) {
            PopupOptions target = popup.getPopupOptions();
            target.dismissOnTouchOutside = options.dismissOnTouchOutside;
            target.dismissOnBackPressed = options.dismissOnBackPressed;
            target.borderRadius = options.borderRadius;
            target.enableDrag = options.enableDrag;
            target.isViewMode = options.isViewMode;
            return popup;
        }
    }
}
