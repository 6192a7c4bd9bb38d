/*
 * Lets an employer choose labels for one resume and set a remark on one application, then saves
 * both. initData registers observers that chain the loads: the resume detail arrives first, then
 * the label list is fetched and shown with the resume's current labels preselected, while the
 * application list supplies the current remark. On confirm, the selected label codes are saved,
 * that success saves mRemark, and that success returns RESULT_OK and finishes. mResumeBean, mItems
 * and mRemark are the state shared between these callbacks and the click handlers.
 */
package com.zendetor.job.ui.company.resumes.details.remark;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeApplyBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeLabelBean;
import com.zendetor.job.databinding.ActivityResumeLabelRemarkBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.company.resumelabel.ResumeLabelSettingActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeLabelRemarkActivity extends BaseActivity<MainViewModel, ActivityResumeLabelRemarkBinding> {

    /**
     * Only page 1 with 100 entries is ever requested, so the selector lists at most the first 100
     * labels.
     */
    int mPageIndex = 1;
    int mPageSize = 100;

    String mApplyId;
    private String mId;
    String mRemark;
    private String mLabels;

    ResumeBean mResumeBean;
    private List<CodeValueBean> mItems;

    /**
     * Request code for the label settings screen; onActivityResult uses it to know when to reload
     * the labels.
     */
    private static final int REQUEST_RESUME_LABEL = 1;

    /**
     * The "applyId" and "id" keys must match those read in initData. The caller's requestCode
     * receives RESULT_OK after a successful save.
     */
    public static void skipTo(BaseActivity activity, String applyId, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("applyId", applyId);
        bundle.putString("id", id);
        activity.skipIntentForResult(ResumeLabelRemarkActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is wired up: no observers are registered and no data is loaded.
        if (extras != null) {
            mApplyId = extras.getString("applyId");
            mId = extras.getString("id");
            // mItems must exist before any label callback, because getPosition and the label view
            // both use it.
            mItems = new ArrayList<>();

            MyThemeUtils.setButton(binding.btResumeLabelRemark.btCancel, 0.1f);
            binding.btResumeLabelRemark.btCancel.setText("取消");
            binding.btResumeLabelRemark.btConfirm.setText("保存");

            mViewModel.getResumeDetailLiveData().observe(this, resumeBeanResource -> resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                @Override
                public void onSuccess(ResumeBean data) {
                    mResumeBean = data;
                    // Labels are matched against the resume's current labels, so load them after the detail
                    mViewModel.getResumeLabel(mPageIndex, mPageSize);
                }
            }));

            mViewModel.getResumeLabelLiveData().observe(this, resumeLabelBeanResource ->  resumeLabelBeanResource.handler(new OnCallback<ResumeLabelBean>() {
                @Override
                public void onSuccess(ResumeLabelBean data) {
                    if (data.getItems().size() > 0) {
                        binding.lvLabel.setVisibility(View.VISIBLE);
                        binding.tvResumeLabelRemarkEmpty1.setVisibility(View.GONE);
                        binding.tvResumeLabelRemarkEmpty2.setVisibility(View.GONE);
                        binding.ivResumeLabelRemarkEmpty.setVisibility(View.GONE);
                        // Clearing first keeps labels from being listed twice when the list is
                        // reloaded after returning from label settings.
                        mItems.clear();
                        for (ResumeLabelBean.Items items : data.getItems()) {
                            // The id becomes the string code, using the same String.valueOf
                            // conversion as getPositions, so the two sides compare equal.
                            mItems.add(new CodeValueBean(String.valueOf(items.getId()), items.getName()));
                        }
                        // Each label shows its name on one line, ellipsized at the end, and is at
                        // least 60dp wide.
                        binding.lvLabel.setLabels(mItems, (label, position, item) -> {
                            label.setMinWidth(DensityUtil.dp2px(getContext(), 60));
                            label.setEllipsize(TextUtils.TruncateAt.END);
                            label.setMaxLines(1);
                            return item.getValue();
                        });

                        // Any old selection is dropped, then the resume's current labels are
                        // reselected. This relies on mResumeBean having been set by the detail
                        // callback, which issues the first label request.
                        binding.lvLabel.clearAllSelect();
                        binding.lvLabel.setSelects(getPositions());
                    } else {
                        binding.lvLabel.setVisibility(View.GONE);
                        binding.tvResumeLabelRemarkEmpty1.setVisibility(View.VISIBLE);
                        binding.tvResumeLabelRemarkEmpty2.setVisibility(View.VISIBLE);
                        MyThemeUtils.setTextViewColor(binding.tvResumeLabelRemarkEmpty2);
                        binding.ivResumeLabelRemarkEmpty.setVisibility(View.VISIBLE);

                        // With no labels defined, tapping the empty-state text or image opens
                        // label settings. Returning from there reloads the list.
                        binding.tvResumeLabelRemarkEmpty2.setOnClickListener(view -> ResumeLabelSettingActivity.skipTo(ResumeLabelRemarkActivity.this, REQUEST_RESUME_LABEL));
                        binding.ivResumeLabelRemarkEmpty.setOnClickListener(view -> ResumeLabelSettingActivity.skipTo(ResumeLabelRemarkActivity.this, REQUEST_RESUME_LABEL));
                    }
                }
            }));

            mViewModel.getResumeApplyLiveData().observe(this, resumeApplyBeanResource -> resumeApplyBeanResource.handler(new OnCallback<ResumeApplyBean>() {
                @Override
                public void onSuccess(ResumeApplyBean data) {
                    // Finds the application whose id equals mApplyId and shows its remark with a
                    // counter; a remark "abc" shows "3/10". If no item matches, the remark field
                    // is left unchanged.
                    for (ResumeApplyBean.Items items : data.getItems()) {
                        if (mApplyId.equals(items.getId())) {
                            mRemark = items.getRemark();
                            binding.etResumeLabelRemark.setText(mRemark);
                            binding.tvResumeLabelRemarkNum.setText(mRemark.length() + "/10");
                            break;
                        }
                    }
                }
            }));

            // Saving labels and saving the remark run in sequence. The remark is sent only after
            // the labels save succeeds, using whatever mRemark holds at that moment.
            mViewModel.getSaveResumeLabelsLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    mViewModel.saveResumeRemark(mApplyId, mRemark);
                }
            }));

            // Last step of the save chain: the caller gets RESULT_OK and the screen closes.
            mViewModel.getSaveResumeRemarkLiveData().observe(this, resource -> resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }));

            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from label settings, whatever its result, reloads labels so newly created
        // ones appear.
        if (requestCode == REQUEST_RESUME_LABEL) {
            mViewModel.getResumeLabel(mPageIndex, mPageSize);
        }
    }

    @Override
    protected void setListener() {
        binding.titleResumeLabelRemark.ivLeft.setOnClickListener(view -> finish());

        binding.tvResumeLabelRemarkMenu1.setOnClickListener(view -> selectMenu(0));
        binding.tvResumeLabelRemarkMenu2.setOnClickListener(view -> selectMenu(1));
        binding.tvResumeLabelRemarkMenu3.setOnClickListener(view -> selectMenu(2));
        binding.tvResumeLabelRemarkMenu4.setOnClickListener(view -> selectMenu(3));

        // mRemark follows the free-text field, and the counter shows its length out of 10.
        // selectMenu later overwrites mRemark with preset text for options 0 to 2.
        binding.etResumeLabelRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRemark = binding.etResumeLabelRemark.getText().toString();
                binding.tvResumeLabelRemarkNum.setText(mRemark.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.btResumeLabelRemark.btCancel.setOnClickListener(view -> finish());
        // Joins the codes of the selected labels with commas; codes 3 and 7 give "3,7", and no
        // selection gives "". The list is rebuilt on every tap because mLabels is reset first.
        ClickUtils.viewClick(binding.btResumeLabelRemark.btConfirm, view -> {
            mLabels = "";
            for (CodeValueBean data : binding.lvLabel.<CodeValueBean>getSelectLabelDatas()) {
                // The comma is added only after the first code, so the string never starts with
                // one.
                if (TextUtils.isEmpty(mLabels)) {
                    mLabels += data.getCode();
                } else {
                    mLabels += "," + data.getCode();
                }
            }
            mViewModel.saveResumeLabels(mId, mLabels);
        });
    }

    @Override
    protected ActivityResumeLabelRemarkBinding getViewBinding() {
        return ActivityResumeLabelRemarkBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // The label list follows from the detail's success callback; the application brings the remark.
        mViewModel.getResumeDetail(mId, false, false);
        mViewModel.getResumeApply(mApplyId);
    }

    /**
     * The four options are mutually exclusive. Options 0 to 2 store a fixed remark text and hide
     * the free-text editor and its counter. Option 3 shows the editor and clears the remark so the
     * user types one. Any other position changes nothing.
     */
    public void selectMenu(int position) {
        switch (position) {
            case 0:
                binding.tvResumeLabelRemarkMenu1.setSelected(true);
                binding.tvResumeLabelRemarkMenu2.setSelected(false);
                binding.tvResumeLabelRemarkMenu3.setSelected(false);
                binding.tvResumeLabelRemarkMenu4.setSelected(false);
                binding.tvResumeLabelRemarkTitle3.setVisibility(View.GONE);
                binding.etResumeLabelRemark.setVisibility(View.GONE);
                binding.ivResumeLabelRemarkLine.getRoot().setVisibility(View.GONE);
                binding.tvResumeLabelRemarkNum.setVisibility(View.GONE);
                mRemark = "待沟通";
                break;
            case 1:
                binding.tvResumeLabelRemarkMenu1.setSelected(false);
                binding.tvResumeLabelRemarkMenu2.setSelected(true);
                binding.tvResumeLabelRemarkMenu3.setSelected(false);
                binding.tvResumeLabelRemarkMenu4.setSelected(false);
                binding.tvResumeLabelRemarkTitle3.setVisibility(View.GONE);
                binding.etResumeLabelRemark.setVisibility(View.GONE);
                binding.ivResumeLabelRemarkLine.getRoot().setVisibility(View.GONE);
                binding.tvResumeLabelRemarkNum.setVisibility(View.GONE);
                mRemark = "不合适";
                break;
            case 2:
                binding.tvResumeLabelRemarkMenu1.setSelected(false);
                binding.tvResumeLabelRemarkMenu2.setSelected(false);
                binding.tvResumeLabelRemarkMenu3.setSelected(true);
                binding.tvResumeLabelRemarkMenu4.setSelected(false);
                binding.tvResumeLabelRemarkTitle3.setVisibility(View.GONE);
                binding.etResumeLabelRemark.setVisibility(View.GONE);
                binding.ivResumeLabelRemarkLine.getRoot().setVisibility(View.GONE);
                binding.tvResumeLabelRemarkNum.setVisibility(View.GONE);
                mRemark = "面试通过";
                break;
            case 3:
                binding.tvResumeLabelRemarkMenu1.setSelected(false);
                binding.tvResumeLabelRemarkMenu2.setSelected(false);
                binding.tvResumeLabelRemarkMenu3.setSelected(false);
                binding.tvResumeLabelRemarkMenu4.setSelected(true);
                binding.tvResumeLabelRemarkTitle3.setVisibility(View.VISIBLE);
                binding.etResumeLabelRemark.setVisibility(View.VISIBLE);
                binding.ivResumeLabelRemarkLine.getRoot().setVisibility(View.VISIBLE);
                binding.tvResumeLabelRemarkNum.setVisibility(View.VISIBLE);
                // Setting the field to "" also fires the text watcher, which sets mRemark to ""
                // again and resets the counter to "0/10".
                mRemark = "";
                binding.etResumeLabelRemark.setText(mRemark);
                break;
        }
    }

    /**
     * Maps each label id already on the resume to its index in mItems. Ids missing from the loaded
     * list are skipped. For example, if mItems holds codes ["5", "9", "12"] and the resume has
     * labels 12 and 4, the result is [2]. A null label list on the resume gives an empty result.
     */
    public List<Integer> getPositions() {
        List<Integer> positions = new ArrayList<>();
        if (mResumeBean.getLabelValue() != null) {
            for (ResumeBean.LabelValue data : mResumeBean.getLabelValue()) {
                int position = getPosition(String.valueOf(data.getId()));
                if (position != -1) {
                    positions.add(position);
                }
            }
        }
        return positions;
    }

    /**
     * Linear search that returns the index of the first item whose code equals the given code, or
     * -1 if none matches.
     */
    public int getPosition(String code) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }
}
