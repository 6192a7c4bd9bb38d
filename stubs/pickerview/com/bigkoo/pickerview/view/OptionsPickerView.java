// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
// serves: a bottom dialog with one list per column (up to three, each depending on the choice to
// its left), a cancel and a confirm button; confirm reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tests can confirm a pick with {@link #select(int, int, int)}, which reports it through the
 * builder's OnOptionsSelectListener exactly as the confirm button does, then closes the dialog.
 * Item text is IPickerViewData.getPickerViewText() when the item implements it, else toString().
 */
public class OptionsPickerView<T> {

    private final PickerOptions mOptions;
    private List<T> mOptions1 = new ArrayList<>();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final int[] mSelected = new int[3];
    private final List<ColumnAdapter> mAdapters = new ArrayList<>();
    private Dialog mDialog;
    private View mSubmitView;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items != null ? options1Items : new ArrayList<>();
        mOptions2 = options2Items;
        mOptions3 = options2Items != null ? options3Items : null;
        mSelected[0] = mSelected[1] = mSelected[2] = 0;
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Context context = mOptions.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(mOptions.titleBgColor);
        TextView cancel = headerText(context, "取消", mOptions.cancelColor, mOptions.subCalSize);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = headerText(context, mOptions.titleText, Color.BLACK, mOptions.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = headerText(context, "确定", mOptions.submitColor, mOptions.subCalSize);
        submit.setOnClickListener(v -> confirm());
        mSubmitView = submit;
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        root.addView(header);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        mAdapters.clear();
        int columns = mOptions3 != null ? 3 : mOptions2 != null ? 2 : 1;
        for (int c = 0; c < columns; c++) {
            ColumnAdapter adapter = new ColumnAdapter(c);
            mAdapters.add(adapter);
            // Each column is a ListView that is tapped, where the library scrolls one wheel per
            // column; a tap stores the row in mSelected and redraws every column.
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            final int column = c;
            list.setOnItemClickListener((parent, view, position, id) -> {
                mSelected[column] = position;
                // A change in one column here always resets the columns to its right to 0; the
                // library by default keeps their current positions, cut back to the last item of
                // the new list, and resets them only when it is set to restore items.
                for (int deeper = column + 1; deeper < 3; deeper++) {
                    mSelected[deeper] = 0;
                }
                refresh();
            });
            body.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));
        refresh();

        // This stub always uses a Dialog pinned to the window bottom; the library's picker, unless
        // it is built as a dialog, is added to the activity's decor view instead.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setOnDismissListener(d -> mDialog = null);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /** Picks these positions (clamped to the lists) and confirms, as the confirm button does. */
    public void select(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3);
        confirm();
    }

    private void confirm() {
        clamp();
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], mSubmitView);
        }
        dismiss();
    }

    /** The items column c shows for the current choices to its left. */
    private List<?> column(int c) {
        List<?> items;
        if (c == 0) {
            items = mOptions1;
        } else if (c == 1) {
            items = mOptions2 != null && mSelected[0] < mOptions2.size() ? mOptions2.get(mSelected[0]) : null;
        } else {
            List<List<T>> second = mOptions3 != null && mSelected[0] < mOptions3.size() ? mOptions3.get(mSelected[0]) : null;
            items = second != null && mSelected[1] < second.size() ? second.get(mSelected[1]) : null;
        }
        return items != null ? items : Collections.emptyList();
    }

    private void clamp() {
        for (int c = 0; c < 3; c++) {
            int size = column(c).size();
            mSelected[c] = size == 0 ? 0 : Math.max(0, Math.min(mSelected[c], size - 1));
        }
    }

    private void refresh() {
        clamp();
        for (ColumnAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String itemText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private TextView headerText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(float value) {
        return Math.round(value * mOptions.context.getResources().getDisplayMetrics().density);
    }

    private class ColumnAdapter extends BaseAdapter {
        private final int mColumn;

        ColumnAdapter(int column) {
            mColumn = column;
        }

        @Override
        public int getCount() {
            return column(mColumn).size();
        }

        @Override
        public Object getItem(int position) {
            return column(mColumn).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.contentTextSize);
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.contentTextSize,
                    parent.getResources().getDisplayMetrics());
            // The library spaces wheel rows by this multiplier; here each list row instead gets
            // the text height times (multiplier − 1), halved, as top and bottom padding, e.g. 18sp
            // at 1.6 with a font scale and density of 1 gives 18 × 0.6 / 2 = 5.4, rounded to 5px
            // each side.
            int vertical = Math.round(textPx * Math.max(0f, mOptions.lineSpacingMultiplier - 1f) / 2f);
            view.setPadding(0, vertical, 0, vertical);
            view.setText(itemText(getItem(position)));
            view.setTextColor(position == mSelected[mColumn] ? mOptions.textColorCenter : mOptions.textColorOut);
            return view;
        }
    }
}
