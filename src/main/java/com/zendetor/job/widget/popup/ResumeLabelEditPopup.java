package com.zendetor.job.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.bean.ResumeLabelEditEvent;
import com.zendetor.job.databinding.PopupResumeLabelEditBinding;
import com.zendetor.job.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The form to create a resume label (id 0) or edit one: a name and a colour from a row of
 * swatches. It does not save by itself: saving posts a ResumeLabelEditEvent with the id, name,
 * colour and sort, and cancelling posts a close event; the label settings screen does the rest and
 * closes the popup.
 */
public class ResumeLabelEditPopup extends BottomPopupView {
    /** The colours offered for a label, as "#RRGGBB". */
    public static final List<String> COLORS = Arrays.asList(
            "#0078FF", "#2EB872", "#F5A623", "#E74C3C", "#8E44AD", "#16A085", "#34495E", "#EC4899");

    private final int mId;
    private final String mName;
    private final int mSort;
    /**
     * A copy, so a colour not on offer can be put in front without changing COLORS.
     */
    private final List<String> mColors = new ArrayList<>(COLORS);
    private String mColor;
    private PopupResumeLabelEditBinding mBinding;

    /** A form for a new label. */
    public ResumeLabelEditPopup(@NonNull Context context) {
        this(context, 0, "", COLORS.get(0), 0);
    }

    /** A form for the label with this id, filled with its name and colour. */
    public ResumeLabelEditPopup(@NonNull Context context, int id, String name, String color, int sort) {
        super(context);
        mId = id;
        mName = name;
        mSort = sort;
        // Upper-cased so "#0078ff" matches the offered "#0078FF"; a null or empty colour falls
        // back to the first one.
        mColor = TextUtils.isEmpty(color) ? COLORS.get(0) : color.toUpperCase();
        // An unknown colour such as "#123456" is put first, so the current colour always has a
        // swatch.
        if (!mColors.contains(mColor)) {
            mColors.add(0, mColor);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_resume_label_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = PopupResumeLabelEditBinding.bind(getPopupImplView());
        // An id of 0 means a new label.
        mBinding.tvLabelEditTitle.setText(mId == 0 ? "新建标签" : "编辑标签");
        mBinding.etLabelName.setText(mName);
        buildSwatches();
        // Only posts the close event; the screen listening to the bus closes the popup.
        mBinding.tvLabelCancel.setOnClickListener(v -> LiveEventBus.get(ResumeLabelEditEvent.class).post(ResumeLabelEditEvent.closeEvent()));
        mBinding.tvLabelConfirm.setOnClickListener(v -> {
            String name = mBinding.etLabelName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入标签名称");
                return;
            }
            // Does not dismiss: the receiver of the event saves and closes. The sort goes back
            // unchanged.
            LiveEventBus.get(ResumeLabelEditEvent.class).post(new ResumeLabelEditEvent(mId, name, mColor, mSort));
        });
    }

    /** The colour now chosen, as "#RRGGBB". */
    public String getSelectedColor() {
        return mColor;
    }

    /** One round swatch per colour; the chosen one has a dark ring. */
    private void buildSwatches() {
        LinearLayout row = mBinding.llLabelColors;
        // The row is rebuilt from scratch on every pick, so only the new choice carries the ring.
        row.removeAllViews();
        int size = DensityUtil.dp2px(getContext(), 28);
        int margin = DensityUtil.dp2px(getContext(), 8);
        for (String color : mColors) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
            // including a passed-in colour.
            shape.setColor(Color.parseColor(color));
            if (color.equals(mColor)) {
                shape.setStroke(DensityUtil.dp2px(getContext(), 3), Color.parseColor("#333333"));
            }
            swatch.setBackground(shape);
            swatch.setSelected(color.equals(mColor));
            // The hex string names the swatch for accessibility services.
            swatch.setContentDescription(color);
            swatch.setOnClickListener(v -> {
                mColor = color;
                buildSwatches();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(margin);
            row.addView(swatch, lp);
        }
    }
}
