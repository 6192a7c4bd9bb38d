/*
 * The popup uses its own MainViewModel, so the two LiveData it watches carry only its own
 * requests. onCreate wires the buttons, registers one observer for the label list and one for the
 * save, and then asks for page 1 with 100 labels. A loaded list goes through showLabels, which
 * fills mLabels and the label view and marks the resume's labels. Save reads the selection back
 * from the view. A successful save closes the popup, and onDismiss removes both observers.
 */
package com.zendetor.job.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.ResourceHandleCallback;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeLabelBean;
import com.zendetor.job.databinding.PopupResumeLabelsBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the company's labels for one resume: loads all labels (one page of 100), preselects the
 * resume's own, and saves the choice. "管理标签" closes it and tells the listener to open label
 * settings; a successful save closes it and tells the listener.
 */
public class ResumeLabelsPopup extends BottomPopupView {
    private final ResumeBean mResume;
    private final OnResumeLabelsListener mListener;
    /**
     * A new instance per popup, so results from other screens never reach these observers.
     */
    private final MainViewModel mViewModel = new MainViewModel();
    /**
     * Label ids are kept as strings in the codes, and names in the values, in the order shown.
     */
    private final List<CodeValueBean> mLabels = new ArrayList<>();
    private PopupResumeLabelsBinding mBinding;

    private Observer<Resource<ResumeLabelBean>> mLabelObserver;
    private Observer<Resource<Object>> mSaveObserver;

    public ResumeLabelsPopup(@NonNull Context context, ResumeBean resume, OnResumeLabelsListener listener) {
        super(context);
        mResume = resume;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_resume_labels;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = PopupResumeLabelsBinding.bind(getPopupImplView());
        mBinding.tvResumeLabelsTitle.setText("为 " + mResume.getName() + " 设置标签");
        mBinding.tvResumeLabelsSetting.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSkipLabelPage();
            }
        });
        mBinding.tvResumeLabelsCancel.setOnClickListener(v -> dismiss());
        mBinding.tvResumeLabelsSave.setOnClickListener(v -> save());
        // Only success is handled here; nothing in this method handles a failed load.
        mLabelObserver = resource -> resource.handler(new ResourceHandleCallback<ResumeLabelBean>() {
            @Override
            public void onSuccess(ResumeLabelBean data) {
                showLabels(data);
            }
        });
        mSaveObserver = resource -> resource.handler(new ResourceHandleCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismiss();
                if (mListener != null) {
                    mListener.onSaveResumeLabels();
                }
            }
        });
        // observeForever is not tied to a lifecycle, so these observers stay active until
        // onDismiss removes them.
        mViewModel.getResumeLabelLiveData().observeForever(mLabelObserver);
        mViewModel.getSaveResumeLabelsLiveData().observeForever(mSaveObserver);
        // Only the first 100 labels are loaded; a resume label beyond them is not shown as
        // selected.
        mViewModel.getResumeLabel(1, 100);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Without removal, the observers would keep the closed popup referenced and still react to
        // later results.
        mViewModel.getResumeLabelLiveData().removeObserver(mLabelObserver);
        mViewModel.getSaveResumeLabelsLiveData().removeObserver(mSaveObserver);
    }

    private void showLabels(ResumeLabelBean data) {
        // Clearing first makes a repeated result replace the list rather than add to it.
        mLabels.clear();
        if (data.getItems() != null) {
            for (ResumeLabelBean.Items item : data.getItems()) {
                mLabels.add(new CodeValueBean(String.valueOf(item.getId()), item.getName()));
            }
        }
        boolean empty = mLabels.isEmpty();
        mBinding.tvResumeLabelsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBinding.lvResumeLabels.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Each label is shown by its name.
        mBinding.lvResumeLabels.setLabels(mLabels, (label, position, item) -> item.getValue());
        // The resume's labels are matched to positions by id, compared as strings: with loaded ids
        // 3, 7 and 9 and a resume label 7, position 1 is selected.
        List<Integer> selects = new ArrayList<>();
        if (mResume.getLabelValue() != null) {
            for (ResumeBean.LabelValue value : mResume.getLabelValue()) {
                for (int i = 0; i < mLabels.size(); i++) {
                    if (mLabels.get(i).getCode().equals(String.valueOf(value.getId()))) {
                        selects.add(i);
                    }
                }
            }
        }
        // Clearing first drops marks from an earlier list before the new positions are set.
        mBinding.lvResumeLabels.clearAllSelect();
        mBinding.lvResumeLabels.setSelects(selects);
    }

    /** Sends the chosen label ids, comma separated ("" clears the resume's labels). */
    private void save() {
        // The selection is read from the view at the tap, so unsaved taps count.
        List<CodeValueBean> selected = mBinding.lvResumeLabels.getSelectLabelDatas();
        List<String> ids = new ArrayList<>();
        for (CodeValueBean bean : selected) {
            ids.add(bean.getCode());
        }
        // The ids are joined with commas, for example "3,9". The result arrives in mSaveObserver,
        // which closes the popup only on success.
        mViewModel.saveResumeLabels(String.valueOf(mResume.getId()), TextUtils.join(",", ids));
    }
}
