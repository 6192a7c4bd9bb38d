// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves: hands
// TagFlowLayout one view per item and says which items start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mDatas;

    public TagAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<>();
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the item's view starts selected (View.setSelected). */
    public boolean isSelected(int position, T t) {
        return false;
    }
}
