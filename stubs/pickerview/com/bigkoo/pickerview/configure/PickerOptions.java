// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview), which no registry
// serves: the settings OptionsPickerBuilder collects for OptionsPickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String titleText = "";
    public int titleBgColor = Color.WHITE;
    public int cancelColor = Color.GRAY;
    public int submitColor = Color.parseColor("#057DFF");
    public int subCalSize = 17;
    public int titleSize = 18;
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.parseColor("#A8A8A8");
}
