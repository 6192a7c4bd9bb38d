// Stand-in for PageIndicatorView (com.rd), which no registry serves: a row of page dots, the
// selected one drawn in the selected colour and the others in a light grey.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mSpacing;
    private int mCount;
    private int mSelection;
    private int mSelectedColor = Color.parseColor("#33B5E5");
    private final int mUnselectedColor = Color.parseColor("#DDDDDD");

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Radius (3dp), spacing (6dp) and the grey for unselected dots are fixed, and no XML
     * attributes are read; the library's view takes sizes and both colours from its piv_
     * attributes and can animate a change of selection, which this stub simply redraws.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = Math.round(3 * density);
        mSpacing = Math.round(6 * density);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Sets how many dots are drawn; the selection is kept inside the new range. */
    public void setCount(int count) {
        mCount = Math.max(0, count);
        if (mSelection >= mCount) {
            mSelection = Math.max(0, mCount - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Marks the dot at this position; positions outside 0..count-1 are clamped. */
    public void setSelection(int position) {
        mSelection = mCount == 0 ? 0 : Math.max(0, Math.min(position, mCount - 1));
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = mCount == 0 ? 0 : mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        int width = dots + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        int dots = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + Math.max(0, (contentWidth - dots) / 2f) + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
