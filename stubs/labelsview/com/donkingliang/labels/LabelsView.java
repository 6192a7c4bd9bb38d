// Stand-in for LabelsView (com.donkingliang.labels), which no registry serves: a flowing row of
// selectable labels, with only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LabelsView extends LinearLayout {
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
