// Stand-in for LabelsView (com.donkingliang.labels), which no registry serves: a wrapping row of
// labels, one TextView each, with click selection by SelectType. Only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection rules: NONE ignores clicks; SINGLE selects the tapped label alone and a second tap
 * clears it; SINGLE_IRREVOCABLY always keeps exactly one label selected (label 0 after setLabels
 * or a switch to this mode, clearAllSelect does nothing); MULTI toggles, up to the XML
 * {@code app:maxSelect} when one is given. A selected label has {@code TextView.isSelected()}.
 * A click first updates the selection (firing OnLabelSelectChangeListener for each change), then
 * fires OnLabelClickListener. {@code app:selectType} may be given in XML as NONE, SINGLE,
 * SINGLE_IRREVOCABLY or MULTI (or 0..3 in that order).
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType { NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final List<Object> mLabels = new ArrayList<>();
    /** Selected positions, in the order they were selected. */
    private final List<Integer> mSelected = new ArrayList<>();
    private SelectType mSelectType = SelectType.NONE;
    private int mMaxSelect;
    private ColorStateList mTextColor;
    private OnLabelClickListener mClickListener;
    private OnLabelSelectChangeListener mSelectChangeListener;
    /**
     * Both gaps are fixed at 8dp here; the library's LabelsView reads them from its app:wordMargin
     * and app:lineMargin attributes instead.
     */
    private final int mWordMargin;
    private final int mLineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWordMargin = dp(8);
        mLineMargin = dp(8);
        // Only app:maxSelect and app:selectType are read in this stub; the library also takes
        // label text colour, text size and background from its XML attributes, and those have no
        // effect here.
        if (attrs != null) {
            mMaxSelect = attrs.getAttributeIntValue(APP_NS, "maxSelect", 0);
            SelectType type = parseSelectType(attrs.getAttributeValue(APP_NS, "selectType"));
            if (type != null) {
                mSelectType = type;
            }
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, null);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mLabels.clear();
        mSelected.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T data = labels.get(i);
                TextView label = newLabel();
                CharSequence text = provider != null ? provider.getLabelText(label, i, data) : String.valueOf(data);
                label.setText(text);
                mLabels.add(data);
                addView(label);
            }
        }
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY && !mLabels.isEmpty()) {
            changeSelect(0, true);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) new ArrayList<>(mLabels);
    }

    public void setSelectType(SelectType selectType) {
        if (selectType == null || selectType == mSelectType) {
            return;
        }
        mSelectType = selectType;
        deselectAll();
        if (selectType == SelectType.SINGLE_IRREVOCABLY && !mLabels.isEmpty()) {
            changeSelect(0, true);
        }
    }

    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        if (positions != null) {
            for (int p : positions) {
                list.add(p);
            }
        }
        setSelects(list);
    }

    /**
     * Makes exactly these positions selected. Out-of-range positions are ignored; single modes
     * take the first valid one; with SINGLE_IRREVOCABLY and no valid position nothing changes.
     */
    public void setSelects(List<Integer> positions) {
        List<Integer> wanted = new ArrayList<>();
        if (positions != null) {
            for (Integer p : positions) {
                if (p != null && p >= 0 && p < mLabels.size() && !wanted.contains(p)) {
                    wanted.add(p);
                }
            }
        }
        boolean single = mSelectType == SelectType.SINGLE || mSelectType == SelectType.SINGLE_IRREVOCABLY;
        if (single && wanted.size() > 1) {
            wanted = new ArrayList<>(wanted.subList(0, 1));
        }
        if (mSelectType == SelectType.MULTI && mMaxSelect > 0 && wanted.size() > mMaxSelect) {
            wanted = new ArrayList<>(wanted.subList(0, mMaxSelect));
        }
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY && wanted.isEmpty()) {
            return;
        }
        for (Integer p : new ArrayList<>(mSelected)) {
            if (!wanted.contains(p)) {
                changeSelect(p, false);
            }
        }
        for (Integer p : wanted) {
            changeSelect(p, true);
        }
    }

    public List<Integer> getSelectLabels() {
        return new ArrayList<>(mSelected);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (Integer p : mSelected) {
            datas.add((T) mLabels.get(p));
        }
        return datas;
    }

    /** Clears the selection, except in SINGLE_IRREVOCABLY mode, where it does nothing. */
    public void clearAllSelect() {
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY) {
            return;
        }
        deselectAll();
    }

    public void setLabelTextColor(ColorStateList color) {
        mTextColor = color;
        if (color == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position < 0) {
            return;
        }
        boolean selected = mSelected.contains(position);
        switch (mSelectType) {
            case SINGLE:
                if (selected) {
                    changeSelect(position, false);
                } else {
                    deselectAll();
                    changeSelect(position, true);
                }
                break;
            case SINGLE_IRREVOCABLY:
                if (!selected) {
                    deselectAll();
                    changeSelect(position, true);
                }
                break;
            case MULTI:
                if (selected) {
                    changeSelect(position, false);
                } else if (mMaxSelect <= 0 || mSelected.size() < mMaxSelect) {
                    changeSelect(position, true);
                }
                break;
            default:
                break;
        }
        if (mClickListener != null) {
            mClickListener.onLabelClick((TextView) v, mLabels.get(position), position);
        }
    }

    private void deselectAll() {
        for (Integer p : new ArrayList<>(mSelected)) {
            changeSelect(p, false);
        }
    }

    private void changeSelect(int position, boolean select) {
        if (select == mSelected.contains(position)) {
            return;
        }
        if (select) {
            mSelected.add(position);
        } else {
            mSelected.remove((Integer) position);
        }
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), select, position);
        }
    }

    /**
     * Every label gets fixed 14sp text, 10dp by 5dp padding and no background drawable; the
     * library instead styles labels from its label attributes, so here a selected label changes
     * look only through a colour set with setLabelTextColor.
     */
    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp(10), dp(5), dp(10), dp(5));
        if (mTextColor != null) {
            label.setTextColor(mTextColor);
        }
        label.setOnClickListener(this);
        return label;
    }

    private static SelectType parseSelectType(String value) {
        if (value == null) {
            return null;
        }
        for (SelectType type : SelectType.values()) {
            if (type.name().equalsIgnoreCase(value.trim())) {
                return type;
            }
        }
        try {
            int index = Integer.decode(value.trim());
            return index >= 0 && index < SelectType.values().length ? SelectType.values()[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // Flow layout: labels left to right, wrapping to a new row when the width runs out.

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mLineMargin;
                x = 0;
                rowHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + mWordMargin;
            rowHeight = Math.max(rowHeight, h);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mLineMargin;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + mWordMargin;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
