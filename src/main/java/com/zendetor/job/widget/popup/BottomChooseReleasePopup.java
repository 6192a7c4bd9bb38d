/*
 * A bottom sheet with three panes: a head-count field, an education label list and an experience
 * label list. Tab views switch between the panes, and one pane is visible at a time. The
 * constructor builds both lists with a "不限" entry of code "0" in front and resolves the given
 * codes to labels. onCreate binds the layout, preselects the labels and opens the requested tab.
 * Each label pick, and confirm once the head count passes its check, posts the whole current
 * choice as one BottomChooseReleaseEvent on LiveEventBus. That event carries a flag that is true
 * only from confirm; this class never calls dismiss itself.
 */
package com.zendetor.job.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BottomChooseReleaseEvent;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.databinding.PopupBottomChooseReleaseBinding;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The release form's head count, education and experience in three tabs (0, 1, 2). Each pick is
 * posted as a BottomChooseReleaseEvent; a picked education moves on to experience, and the
 * confirm button posts the head count with dismiss set, which closes the popup.
 */
public class BottomChooseReleasePopup extends BottomPopupView {
    public static final int TAB_PEOPLE = 0;
    public static final int TAB_EDU = 1;
    public static final int TAB_WORK_EXP = 2;

    private PopupBottomChooseReleaseBinding mBinding;
    private int mTab;
    private String mPeoples;
    private String mEduCode;
    private String mEduValue;
    private String mWorkExpCode;
    private String mWorkExpValue;
    private final List<CodeValueBean> mEdus = new ArrayList<>();
    private final List<CodeValueBean> mWorkExps = new ArrayList<>();

    public BottomChooseReleasePopup(@NonNull Context context, int tab, String peoples, String eduCode, String workExpCode) {
        super(context);
        mTab = tab;
        mPeoples = peoples;
        mEduCode = eduCode;
        mWorkExpCode = workExpCode;
        // "0" is "不限" in both lists, the release form's default.
        mEdus.add(new CodeValueBean("0", "不限"));
        mEdus.addAll(SystemConst.getEduList(true));
        mWorkExps.add(new CodeValueBean("0", "不限"));
        // Entries with code "0" from the shared experience list are skipped, so the leading "不限"
        // is the only entry with that code.
        for (CodeValueBean exp : SystemConst.getWorkExpsList(true)) {
            if (!"0".equals(exp.getCode())) {
                mWorkExps.add(exp);
            }
        }
        // A code that matches no entry, null included, resolves through indexOf to the first
        // entry, "不限".
        mEduValue = valueOf(mEdus, mEduCode);
        mWorkExpValue = valueOf(mWorkExps, mWorkExpCode);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_choose_release;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = PopupBottomChooseReleaseBinding.bind(getPopupImplView());
        mBinding.etPeopleNum.setText(mPeoples);
        MyThemeUtils.setButtonBackground(mBinding.tvConfirm);
        mBinding.lvEdu.setLabelTextColor(MyThemeUtils.createColorStateSelectedList(0xFF666666, MyThemeUtils.mMainColorRes));
        mBinding.lvWorkExp.setLabelTextColor(MyThemeUtils.createColorStateSelectedList(0xFF666666, MyThemeUtils.mMainColorRes));
        mBinding.lvEdu.setLabels(mEdus, (label, position, data) -> data.getValue());
        mBinding.lvWorkExp.setLabels(mWorkExps, (label, position, data) -> data.getValue());
        // Preselects the label that matches the code passed in, or the first label when none
        // matches.
        mBinding.lvEdu.setSelects(indexOf(mEdus, mEduCode));
        mBinding.lvWorkExp.setSelects(indexOf(mWorkExps, mWorkExpCode));

        mBinding.tvTabPeople.setOnClickListener(v -> showTab(TAB_PEOPLE));
        mBinding.tvTabEdu.setOnClickListener(v -> showTab(TAB_EDU));
        mBinding.tvTabWorkExp.setOnClickListener(v -> showTab(TAB_WORK_EXP));
        // Picking an education posts at once and moves on to the experience tab. An experience
        // pick also posts but stays on its tab.
        mBinding.lvEdu.setOnLabelClickListener((label, data, position) -> {
            mEduCode = mEdus.get(position).getCode();
            mEduValue = mEdus.get(position).getValue();
            post(false);
            showTab(TAB_WORK_EXP);
        });
        mBinding.lvWorkExp.setOnLabelClickListener((label, data, position) -> {
            mWorkExpCode = mWorkExps.get(position).getCode();
            mWorkExpValue = mWorkExps.get(position).getValue();
            post(false);
        });
        mBinding.tvConfirm.setOnClickListener(v -> {
            String peoples = mBinding.etPeopleNum.getText().toString().trim();
            // Accepts only 1 to 4 digits with a value above zero. For example, "0", "0000" and
            // "12345" are all refused. The regex runs before parseInt, so the parse never sees
            // more than four digits and cannot overflow.
            if (TextUtils.isEmpty(peoples) || !peoples.matches("\\d{1,4}") || Integer.parseInt(peoples) <= 0) {
                ToastUtils.showShort("请输入招聘人数");
                showTab(TAB_PEOPLE);
                return;
            }
            // Parsing and printing back drops leading zeros, so "007" is stored and posted as "7".
            mPeoples = String.valueOf(Integer.parseInt(peoples));
            post(true);
        });
        // Opens on the tab given to the constructor. A value other than 0, 1 or 2 leaves all three
        // panes hidden.
        showTab(mTab);
    }

    private void showTab(int tab) {
        mTab = tab;
        mBinding.llPeople.setVisibility(tab == TAB_PEOPLE ? View.VISIBLE : View.GONE);
        mBinding.lvEdu.setVisibility(tab == TAB_EDU ? View.VISIBLE : View.GONE);
        mBinding.lvWorkExp.setVisibility(tab == TAB_WORK_EXP ? View.VISIBLE : View.GONE);
        markTab(mBinding.tvTabPeople, tab == TAB_PEOPLE);
        markTab(mBinding.tvTabEdu, tab == TAB_EDU);
        markTab(mBinding.tvTabWorkExp, tab == TAB_WORK_EXP);
    }

    private void markTab(TextView tab, boolean selected) {
        tab.setSelected(selected);
        // The text colour is set directly alongside the selected state: the theme colour for the
        // active tab, grey 0xFF666666 for the others.
        tab.setTextColor(selected ? MyThemeUtils.mMainColorRes : 0xFF666666);
    }

    /**
     * Re-reads the field so a label pick also carries a typed head count. Text that is not 1 to 4
     * digits keeps the last stored value instead, which may still be the constructor's. Unlike
     * confirm, "0" passes here.
     */
    private void post(boolean dismiss) {
        String peoples = mBinding.etPeopleNum.getText().toString().trim();
        if (!TextUtils.isEmpty(peoples) && peoples.matches("\\d{1,4}")) {
            mPeoples = peoples;
        }
        LiveEventBus.get(BottomChooseReleaseEvent.class).post(
                new BottomChooseReleaseEvent(mPeoples, mEduCode, mEduValue, mWorkExpCode, mWorkExpValue, dismiss));
    }

    private static int indexOf(List<CodeValueBean> items, String code) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCode().equals(code)) {
                return i;
            }
        }
        // No match gives index 0, the "不限" entry that both lists start with.
        return 0;
    }

    private static String valueOf(List<CodeValueBean> items, String code) {
        return items.get(indexOf(items, code)).getValue();
    }
}
