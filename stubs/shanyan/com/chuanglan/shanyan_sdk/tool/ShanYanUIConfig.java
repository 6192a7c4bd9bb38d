// Stand-in for Shanyan's ShanYanUIConfig (com.chuanglan.shanyan_sdk.tool), a sign-in service: the
// look of the one-key login page, built with chained setters and kept as given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The Builder's setters store each value unchecked, and build returns the one object that Builder
 * fills, so a setter called after build still changes that config.
 */
public class ShanYanUIConfig {
    Drawable authBg;
    Drawable navReturnImg;
    int navReturnBtnWidth;
    int navReturnBtnHeight;
    int navReturnBtnOffsetX;
    String navText;
    boolean logoHidden;
    int numberColor;
    int numberSize;
    boolean numberBold;
    int numFieldOffsetY;
    boolean sloganHidden;
    String logBtnText;
    int logBtnTextSize;
    boolean logBtnTextBold;
    Drawable logBtnImg;
    int logBtnOffsetY;
    int logBtnHeight;
    int logBtnWidth;
    boolean privacyChecked;
    Drawable checkedImg;
    Drawable uncheckedImg;
    int privacyTextSize;
    boolean operatorPrivacyAtLast;
    int privacyBaseColor;
    int privacyLinkColor;
    String privacyOneName;
    String privacyOneUrl;
    String privacyTwoName;
    String privacyTwoUrl;
    int checkBoxOffsetX;
    int checkBoxOffsetY;
    int privacyOffsetBottomY;
    // The five pieces of the privacy sentence, in order.
    String[] privacyText;
    final List<CustomView> customViews = new ArrayList<>();

    static final class CustomView {
        final View view;
        final boolean finishOnClick;
        final boolean landscape;
        final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishOnClick, boolean landscape, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.landscape = landscape;
            this.listener = listener;
        }
    }

    private ShanYanUIConfig() {
    }

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setAuthBGImgPath(Drawable authBg) {
            config.authBg = authBg;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable navReturnImg) {
            config.navReturnImg = navReturnImg;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            config.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            config.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            config.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumberBold(boolean numberBold) {
            config.numberBold = numberBold;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            config.logBtnTextBold = logBtnTextBold;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            config.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setPrivacyState(boolean privacyChecked) {
            config.privacyChecked = privacyChecked;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            config.checkedImg = checkedImg;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            config.uncheckedImg = uncheckedImg;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean operatorPrivacyAtLast) {
            config.operatorPrivacyAtLast = operatorPrivacyAtLast;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyLinkColor = privacyLinkColor;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            config.privacyOneName = privacyOneName;
            config.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            config.privacyTwoName = privacyTwoName;
            config.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) {
            config.checkBoxOffsetX = checkBoxOffsetX;
            config.checkBoxOffsetY = checkBoxOffsetY;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            config.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setPrivacyText(String before, String and1, String and2, String and3, String after) {
            config.privacyText = new String[]{before, and1, and2, and3, after};
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, ShanYanCustomInterface listener) {
            config.customViews.add(new CustomView(view, finishOnClick, landscape, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
