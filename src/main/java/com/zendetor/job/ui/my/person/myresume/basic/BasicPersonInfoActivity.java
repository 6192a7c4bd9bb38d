/*
 * Builds one resume form screen that works in three modes, chosen by the int extra stored under
 * TYPE_INFO: quick registration, basic personal info and job intention. initData labels every row,
 * shows or hides rows for the mode, and registers LiveData observers on the shared MainViewModel.
 * In BASIC_INFO and JOB_INTENT it also starts loading the existing resume to prefill the form.
 * setListener wires each row to a picker or a child activity, and onActivityResult copies child
 * results into the m-prefixed fields and row text. The save button checks the visible inputs in
 * order and sends them through the view model, whose change-resume observer then leaves the
 * screen.
 */
package com.zendetor.job.ui.my.person.myresume.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.UploadImageBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.bean.request.ResumeRequest;
import com.zendetor.job.databinding.ActivityBasicPersonInfoBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.settings.ChangeAccountInfoActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.utils.ChoosePhotoUtils;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.widget.date.DateEndPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form state lives in the string fields below: the codes sent to the server come from these
 * fields, while row text is for display and for some of the empty checks on save.
 */
public class BasicPersonInfoActivity extends BaseActivity<MainViewModel, ActivityBasicPersonInfoBinding> {
    private static final String TAG = "BasicPersonInfoActivity";
    /**
     * Extra key read in initData. Its value should be one of the three mode constants below; any
     * other value matches no case, so no rows change visibility, no resume loads and the save
     * button does nothing.
     */
    public static final String TYPE_INFO = "infoType";
    /**
     * Mode values passed through TYPE_INFO; they select both the visible rows in initData and the
     * checks run by the save button.
     */
    public static final int QUICK_REGISTER = 1;
    public static final int BASIC_INFO = 2;
    public static final int JOB_INTENT = 3;
    /**
     * Request codes for child activities. onActivityResult tests them with separate ifs, one after
     * another, so each must stay distinct.
     */
    public static final int REQUEST_NAME = 4;
    public static final int REQUEST_POSITION = 5;
    public static final int REQUEST_ADDRESS = 6;
    public static final int REQUEST_PHOTO = 7;
    public static final int REQUEST_EXP_COMPANY = 8;
    public static final int REQUEST_EXP_POSITION = 9;
    public static final int REQUEST_EXP_CONTENT = 10;
    public static final int REQUEST_PHONE = 11;
    public static final int REQUEST_CUSTOM_TEXT = 12;

    /**
     * Mode read from the launch extras; it stays 0 when the intent has no extras.
     */
    private int mType;

    /**
     * mSalaryCode is the code of the picked salary item; mSalaryLow and mSalaryHigh are its parsed
     * bounds, with null for an open bound.
     */
    String mSalaryCode = "";
    String mSalaryLow = "";
    String mSalaryHigh = "";
    /**
     * Personal info codes and text, filled by pickers, editors or the loaded resume, then read on
     * save.
     */
    private String mName = "";
    private String mGenderCode = "";
    private String mBirthday = "";
    private String mEduCode = "";
    private String mWorkExpsCode = "";
    /**
     * Position chosen in the multi chooser; left ids are sent as info_subarea and right ids as
     * info_category.
     */
    String mPositionName = "";
    String mPositionLeftIds = "";
    String mPositionRightIds = "";
    /**
     * Work region ids are sent on save; the names are shown and used for the empty check.
     */
    String mJobAddressIds = "";
    String mJobAddressNames = "";
    private String mMarriageCode = "";
    private String mPhone = "";
    private String mPrivacyCode = "";
    String mJobTypeCode = "";
    String mJobStateCode = "";
    /**
     * Avatar id set only by a successful upload in this screen and passed as-is to the BASIC_INFO
     * ResumeRequest.
     */
    private String mAvatarId;
    /**
     * Adapter for the custom field rows; it gets its list only after the resume loads.
     */
    private BinderAdapter mCustomFieldAdapter;
    /**
     * Adapter position of the last clicked custom field, read when the text editor returns or the
     * option picker fires.
     */
    private int mCustomIndex;
    /**
     * Last resume loaded in BASIC_INFO; getCustomFieldValue and the name-change check in
     * onActivityResult read it.
     */
    private ResumeBean mResumeBean;
    /**
     * Built on a BASIC_INFO save and kept here so the custom field update observer can send it
     * after the custom fields save.
     */
    ResumeRequest mResumeRequest;
    /**
     * Custom field definitions from the view model. Values are filled from the resume, edited in
     * place by the row handlers, then sent on save.
     */
    List<CustomerFieldBean> mCustomerFieldBeans;

    /**
     * Opens this screen for a result in the given mode. code is the caller's request code;
     * RESULT_OK comes back after a successful save in BASIC_INFO or JOB_INTENT, or after a phone
     * change.
     */
    public static void skipTo(BaseActivity activity, int type, int code) {
        Bundle args = new Bundle();
        args.putInt(TYPE_INFO, type);
        activity.skipIntentForResult(BasicPersonInfoActivity.class, args, code);
    }

    /**
     * Fragment version of the same launch, so the result reaches the fragment's own
     * onActivityResult.
     */
    public static void skipTo(BaseFragment fragment, int type, int code) {
        Bundle args = new Bundle();
        args.putInt(TYPE_INFO, type);
        fragment.skipIntentForResult(BasicPersonInfoActivity.class, args, code);
    }

    /**
     * Each mode registers its observers before its first request, so the first response has a
     * receiver. The photo, upload, change-resume and add-experience observers are shared by all
     * modes.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras mType stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE_INFO);
        }
        // Every row gets its label and hint whatever the mode; the switch below decides which rows
        // are visible.
        binding.avatar.tvInfoAvatar.setText("您的头像");
        binding.avatar.tvInfoAvatarTips.setText("真实照片更容易提升求职成功率");
        binding.expectPosition.tvInfoName.setText("期望职位");
        binding.expectPosition.tvInfoValue.setHint("请选择期望职位");
        binding.expectSalary.tvInfoName.setText("期望薪资");
        binding.expectSalary.tvInfoValue.setHint("请选择期望薪资");
        binding.jobAddress.tvInfoName.setText("工作地点");
        binding.jobAddress.tvInfoValue.setHint("请选择期望工作地点");
        binding.jobType.tvInfoName.setText("工作性质");
        binding.jobType.tvInfoValue.setHint("请选择工作性质");
        binding.jobState.tvInfoName.setText("当前状态");
        binding.jobState.tvInfoValue.setHint("请选择当前状态");
        binding.name.tvInfoName.setText("您的姓名");
        binding.name.tvInfoValue.setHint("请输入姓名");
        binding.gender.tvInfoName.setText("性别");
        binding.gender.tvInfoValue.setHint("请选择性别");
        binding.birthday.tvInfoName.setText("出生日期");
        binding.birthday.tvInfoValue.setHint("请选择出生日期");
        binding.education.tvInfoName.setText("最高学历");
        binding.education.tvInfoValue.setHint("请选择最高学历");
        binding.marriage.tvInfoName.setText("婚姻状况");
        binding.marriage.tvInfoValue.setHint("请选择婚姻状况");
        binding.jobExperience.tvInfoName.setText("工作经验");
        binding.jobExperience.tvInfoValue.setHint("请选择工作经验");

        binding.phone.tvInfoName.setText("手机号码");
        binding.phone.tvInfoValue.setHint("请设置手机号");
        binding.privacy.tvInfoName.setText("隐私状态");
        binding.privacy.tvInfoValue.setHint("请选择隐私状态");

        // CustomFieldEditBinder draws each CustomerFieldBean item. The list stays empty until the
        // resume observer in BASIC_INFO fills it.
        mCustomFieldAdapter = new BinderAdapter();
        mCustomFieldAdapter.addItemBinder(CustomerFieldBean.class, new CustomFieldEditBinder());
        binding.rlCustom.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlCustom.setAdapter(mCustomFieldAdapter);


        // Chooses the visible rows, titles and button text per mode, and for BASIC_INFO and
        // JOB_INTENT starts loading data.
        switch (mType) {
            case QUICK_REGISTER:
                // Quick registration pulls both guidelines 30dp in from the edges.
                binding.glLeft.setGuidelineBegin(DensityUtil.dp2px(getContext(), 30));
                binding.glRight.setGuidelineEnd(DensityUtil.dp2px(getContext(), 30));
                binding.tvInfoTitle.setText("完善基本信息");
                binding.tvInfoTitle2.setText("请填写您的基本信息");
                // Shows job-intent rows and the core personal rows, and hides avatar, job type,
                // state, marriage, phone and privacy. The experience block's visibility is changed
                // only by the work experience picker.
                binding.avatar.cslInfoAvatar.setVisibility(View.GONE);
                binding.expectPosition.cslMenu.setVisibility(View.VISIBLE);
                binding.expectSalary.cslMenu.setVisibility(View.VISIBLE);
                binding.jobAddress.cslMenu.setVisibility(View.VISIBLE);
                binding.jobType.cslMenu.setVisibility(View.GONE);
                binding.jobState.cslMenu.setVisibility(View.GONE);
                binding.name.cslMenu.setVisibility(View.VISIBLE);
                binding.gender.cslMenu.setVisibility(View.VISIBLE);
                binding.birthday.cslMenu.setVisibility(View.VISIBLE);
                binding.education.cslMenu.setVisibility(View.VISIBLE);
                binding.marriage.cslMenu.setVisibility(View.GONE);
                binding.jobExperience.cslMenu.setVisibility(View.VISIBLE);
                binding.phone.cslMenu.setVisibility(View.GONE);
                binding.privacy.cslMenu.setVisibility(View.GONE);

                // The experience block is labelled only here, because only quick registration can
                // reveal and check it.
                binding.exp.expCompany.tvInfoName.setText("公司名称");
                binding.exp.expCompany.tvInfoValue.setHint("请填写公司名称");
                binding.exp.expPosition.tvInfoName.setText("职位名称");
                binding.exp.expPosition.tvInfoValue.setHint("请填写职位名称");
                binding.exp.expStart.tvInfoName.setText("开始时间");
                binding.exp.expStart.tvInfoValue.setHint("请选择开始时间");
                binding.exp.expEnd.tvInfoName.setText("结束时间");
                binding.exp.expEnd.tvInfoValue.setHint("请选择结束时间");
                binding.exp.expContent.tvInfoName.setText("工作内容");
                binding.exp.expContent.tvInfoValue.setHint("请填写工作内容");

                binding.button.setText("注册");
                break;
            case BASIC_INFO:
                binding.tvInfoTitle.setText("完善基本信息");
                binding.tvInfoTitle2.setText("请填写您的基本信息");
                // Shows avatar, personal rows, marriage, phone, privacy and the custom list, and
                // hides all job-intent rows.
                binding.avatar.cslInfoAvatar.setVisibility(View.VISIBLE);
                binding.expectPosition.cslMenu.setVisibility(View.GONE);
                binding.expectSalary.cslMenu.setVisibility(View.GONE);
                binding.jobAddress.cslMenu.setVisibility(View.GONE);
                binding.jobType.cslMenu.setVisibility(View.GONE);
                binding.jobState.cslMenu.setVisibility(View.GONE);
                binding.name.cslMenu.setVisibility(View.VISIBLE);
                binding.gender.cslMenu.setVisibility(View.VISIBLE);
                binding.birthday.cslMenu.setVisibility(View.VISIBLE);
                binding.education.cslMenu.setVisibility(View.VISIBLE);
                binding.marriage.cslMenu.setVisibility(View.VISIBLE);
                binding.jobExperience.cslMenu.setVisibility(View.VISIBLE);
                binding.phone.cslMenu.setVisibility(View.VISIBLE);
                binding.rlCustom.setVisibility(View.VISIBLE);
                binding.privacy.cslMenu.setVisibility(View.VISIBLE);
                binding.button.setText("保存");
                // For BASIC_INFO the chain runs custom field list, then user info, then resume.
                // User info is requested once the custom field list has come (or failed), and the
                // resume only after user info succeeds, so the resume finds the fields to fill.
                mViewModel.getUserInfoLiveData().observe(this, new Observer<Resource<UserInfoBean>>() {
                    @Override
                    public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {
                        userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean data) {
                                // hasRealName is true only when both the real name and the ID card
                                // are non-empty. onActivityResult uses it to warn before a name
                                // change.
                                hasRealName = !(TextUtils.isEmpty(data.getReal_name()) || TextUtils.isEmpty(data.getId_card()));
                                mViewModel.getResume();
                            }
                        });
                    }
                });
                mViewModel.getCustomFieldListLiveData().observe(this, new Observer<Resource<List<CustomerFieldBean>>>() {
                    @Override
                    public void onChanged(Resource<List<CustomerFieldBean>> listResource) {
                        listResource.handler(new OnCallback<List<CustomerFieldBean>>() {
                            @Override
                            public void onSuccess(List<CustomerFieldBean> data) {
                                // Logs the count and keeps the list. Values are not filled yet
                                // because getCustomFieldValue needs the resume, which comes later
                                // in this chain.
                                Log.e(TAG, "onSuccess: " + data.size());
                                mCustomerFieldBeans = data;
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                mViewModel.getUserInfo();
                            }
                        });
                    }
                });
                // A BASIC_INFO save with visible custom fields takes two requests: custom fields
                // first, then the stored resume request. If the custom field update does not
                // succeed, the resume is not sent.
                mViewModel.getUpdateCustomFieldLiveData().observe(this, new Observer<Resource<Object>>() {
                    @Override
                    public void onChanged(Resource<Object> resource) {
                        resource.handler(new OnCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                mViewModel.changeResume(mResumeRequest);
                            }
                        });
                    }
                });
                mViewModel.getResumeLiveData().observe(this, new Observer<Resource<ResumeBean>>() {
                    @Override
                    public void onChanged(Resource<ResumeBean> resumeBeanResource) {
                        resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                            @Override
                            public void onSuccess(ResumeBean data) {
                                // Stored before the custom field loop below, because
                                // getCustomFieldValue reads it.
                                mResumeBean = data;
                                binding.avatar.ivInfoAvatar.setVisibility(View.VISIBLE);
                                // Shows the server avatar cropped to a circle. mAvatarId is not
                                // taken from here; only a new upload sets it.
                                Glide.with(getContext()).load(data.getUser_photo().getUrl()).apply(new RequestOptions().circleCrop()).into(binding.avatar.ivInfoAvatar);
                                mName = data.getName();
                                binding.name.tvInfoValue.setText(mName);
                                // A gender of 0 leaves the row blank, so the save check asks the
                                // user to choose one.
                                if (data.getGender() != 0) {
                                    mGenderCode = String.valueOf(data.getGender());
                                    binding.gender.tvInfoValue.setText(SystemConst.getGenderName(data.getGender()));
                                }
                                mBirthday = data.getBirthday();
                                binding.birthday.tvInfoValue.setText(mBirthday);
                                // Education, marriage and experience codes are copied even when 0,
                                // unlike gender; the row text is whatever value text the server
                                // sends.
                                mEduCode = String.valueOf(data.getEdu());
                                binding.education.tvInfoValue.setText(data.getEdu_value());
                                mMarriageCode = String.valueOf(data.getMarriage());
                                binding.marriage.tvInfoValue.setText(data.getMarriage_value());
                                mWorkExpsCode = String.valueOf(data.getWork_exp());
                                binding.jobExperience.tvInfoValue.setText(data.getWork_exp_value());
                                mPhone = data.getPhone();
                                binding.phone.tvInfoValue.setText(mPhone);
                                // The edit link shows only once a phone exists. With no phone, a
                                // tap on the row itself opens the phone screen, as wired in
                                // setListener.
                                if (!TextUtils.isEmpty(mPhone)) {
                                    binding.phone.tvInfoEdit.setVisibility(View.VISIBLE);
                                } else {
                                    binding.phone.tvInfoEdit.setVisibility(View.GONE);
                                }
                                // Custom rows appear only if the earlier list request returned
                                // items. Each value comes from the resume's custom_field_N that
                                // matches the field key.
                                if (mCustomerFieldBeans != null && mCustomerFieldBeans.size() > 0) {
                                    for (CustomerFieldBean bean : mCustomerFieldBeans) {
                                        bean.setValue(getCustomFieldValue(bean.getKey()));
                                    }
                                    mCustomFieldAdapter.setList(mCustomerFieldBeans);
                                    binding.rlCustom.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rlCustom.setVisibility(View.GONE);
                                }
                                // The privacy code is kept as a string; the name shown comes from
                                // SystemConst.
                                mPrivacyCode = String.valueOf(data.getPrivacy());
                                binding.privacy.tvInfoValue.setText(SystemConst.getPrivacyName(data.getPrivacy()));
                            }
                        });
                    }
                });
                mViewModel.getCustomerFieldList();
                break;
            case JOB_INTENT:
                binding.tvInfoTitle.setText("想找什么样的工作？");
                binding.tvInfoTitle2.setText("通过这些条件推荐更适合的工作给您");
                binding.avatar.cslInfoAvatar.setVisibility(View.GONE);
                binding.expectPosition.cslMenu.setVisibility(View.VISIBLE);
                binding.expectSalary.cslMenu.setVisibility(View.VISIBLE);
                binding.jobAddress.cslMenu.setVisibility(View.VISIBLE);
                binding.jobType.cslMenu.setVisibility(View.VISIBLE);
                binding.jobState.cslMenu.setVisibility(View.VISIBLE);
                binding.name.cslMenu.setVisibility(View.GONE);
                binding.gender.cslMenu.setVisibility(View.GONE);
                binding.birthday.cslMenu.setVisibility(View.GONE);
                binding.education.cslMenu.setVisibility(View.GONE);
                binding.marriage.cslMenu.setVisibility(View.GONE);
                binding.jobExperience.cslMenu.setVisibility(View.GONE);
                binding.phone.cslMenu.setVisibility(View.GONE);
                binding.privacy.cslMenu.setVisibility(View.GONE);
                binding.button.setText("保存");
                MyThemeUtils.setButtonBackground(binding.button);

                // JOB_INTENT needs only the resume, so it observes and requests it without the
                // custom field and user info chain.
                mViewModel.getResumeLiveData().observe(this, new Observer<Resource<ResumeBean>>() {
                    @Override
                    public void onChanged(Resource<ResumeBean> resumeBeanResource) {
                        resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                            @Override
                            public void onSuccess(ResumeBean data) {
                                // Position is prefilled only when the category ids are non-empty.
                                // Name and both id sets are kept together so the chooser reopens
                                // with them selected.
                                if (!TextUtils.isEmpty(data.getInfo_category())) {
                                    mPositionName = data.getInfo_category_show();
                                    mPositionLeftIds = data.getInfo_subarea();
                                    mPositionRightIds = data.getInfo_category();
                                    binding.expectPosition.tvInfoValue.setText(mPositionName);
                                }
                                // Salary is shown when either bound is set; an open bound (0) is
                                // kept as null, as the picker keeps it.
                                if (data.getJob_salary_from() != 0 || data.getJob_salary_to() != 0) {
                                    mSalaryLow = data.getJob_salary_from() == 0 ? null : String.valueOf(data.getJob_salary_from());
                                    mSalaryHigh = data.getJob_salary_to() == 0 ? null : String.valueOf(data.getJob_salary_to());
                                    binding.expectSalary.tvInfoValue.setText(SystemConst.getSalary(data.getJob_salary_from(), data.getJob_salary_to()));
                                }
                                // Region names and ids are copied only when region ids exist, so
                                // an empty region leaves the row blank for the save check.
                                if (!TextUtils.isEmpty(data.getJob_region())) {
                                    mJobAddressNames = data.getJob_region_show();
                                    mJobAddressIds = data.getJob_region();
                                    binding.jobAddress.tvInfoValue.setText(mJobAddressNames);
                                }
                                // Work type and state codes are copied as they are. These rows
                                // then always have text, and the codes are numeric strings for the
                                // Integer.parseInt on save.
                                mJobTypeCode = String.valueOf(data.getWork_type());
                                binding.jobType.tvInfoValue.setText(SystemConst.getWorkTypeName(data.getWork_type()));
                                mJobStateCode = String.valueOf(data.getJob_instant());
                                binding.jobState.tvInfoValue.setText(SystemConst.getWorkStateName(data.getJob_instant()));
                            }
                        });

                    }
                });
                mViewModel.getResume();

                break;
            default:
                break;
        }

        // Any File emitted on the photo LiveData is uploaded at once; the upload observer below
        // then shows it and records its id.
        mViewModel.getPhotoLiveData().observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                mViewModel.uploadImage(false, file);
            }
        });
        mViewModel.getUploadImageLiveData().observe(this, new Observer<Resource<UploadImageBean>>() {
            @Override
            public void onChanged(Resource<UploadImageBean> uploadImageBeanResource) {
                uploadImageBeanResource.handler(new OnCallback<UploadImageBean>() {
                    @Override
                    public void onSuccess(UploadImageBean data) {
                        // Replaces the avatar with the uploaded image and keeps its id for the
                        // next BASIC_INFO save.
                        Glide.with(getContext()).load(data.getUrl()).apply(new RequestOptions().circleCrop()).into(binding.avatar.ivInfoAvatar);
                        mAvatarId = data.getId();
                    }
                });
            }
        });
        // Handles the save result for all modes. Quick registration goes on to MainActivity on the
        // MY tab; the other modes return RESULT_OK and close.
        mViewModel.getChangeResumeLiveData().observe(this, new Observer<Resource<ResumeBean>>() {
            @Override
            public void onChanged(Resource<ResumeBean> resumeBeanResource) {
                resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                    @Override
                    public void onSuccess(ResumeBean data) {
                        if (mType == QUICK_REGISTER) {
                            MainActivity.skipTo(BasicPersonInfoActivity.this, MainActivity.MY, true, false);

                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Re-enables the button in onCompleted, undoing the disable that quick
                        // registration applies before its request.
                        binding.button.setEnabled(true);
                    }
                });
            }
        });

        // On success of the add-experience request, returns RESULT_OK and finishes; the button is
        // re-enabled in onCompleted.
        mViewModel.getAddResumeExpLiveData().observe(this, new Observer<Resource<Integer>>() {
            @Override
            public void onChanged(Resource<Integer> integerResource) {
                integerResource.handler(new OnCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.button.setEnabled(true);
                    }
                });
            }
        });


    }

    /**
     * Each branch needs both its request code and RESULT_OK, so a cancelled child changes nothing.
     * The branches read data without a null check, so a child must return an intent with
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME && resultCode == RESULT_OK) {
            // EditContentActivity returns the edited text under "content".
            String newName = data.getStringExtra("content");
            Log.d(TAG, "setListener: " + mType + "\n" + SystemConst.getConfig().getReal_name_auth() + "\n" + hasRealName);
            // Warns only in BASIC_INFO when the config enables real-name auth, the user has a real
            // name and ID card, and the new name differs from the loaded resume's name. Only the
            // confirm callback applies the new name; otherwise the name is taken at once.
            if (mType == BASIC_INFO && SystemConst.getConfig().getReal_name_auth() && hasRealName && !newName.equals(mResumeBean.getName())) {
                DialogUtils.INSTANCE.showMessage(getContext(),
                        "修改手机号",
                        "修改简历姓名会导致实名认证状态丢失，是否确认修改",
                        "确认修改",
                        "取消",
                        () -> {
                            mName = newName;
                            binding.name.tvInfoValue.setText(mName);
                        });
            } else {
                mName = newName;
                binding.name.tvInfoValue.setText(mName);
            }

        }
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
            // The chooser's extras hold the picked names and both id sets; storing them lets the
            // next tap reopen it with the same selection.
            Bundle bundle = data.getExtras();
            mPositionName = bundle.getString("selectRightNames");
            mPositionLeftIds = bundle.getString("selectLeftIds");
            mPositionRightIds = bundle.getString("selectRightIds");
            binding.expectPosition.tvInfoValue.setText(mPositionName);
        }
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Region ids are stored for the save; region names fill the row and the empty check.
            mJobAddressIds = bundle.getString("selectRightIds");
            mJobAddressNames = bundle.getString("selectRightNames");
            binding.jobAddress.tvInfoValue.setText(mJobAddressNames);
        }
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // The returned intent goes to the view model with the photo request; the File observer
            // set up in initData uploads whatever File it emits.
            mViewModel.getPhoto(data, true);
        }
        if (requestCode == REQUEST_EXP_COMPANY && resultCode == RESULT_OK) {
            // Experience inputs are kept in fields because the editor reopens with the current
            // value and the save checks the fields, not the rows.
            mExpCompany = data.getStringExtra("content");
            binding.exp.expCompany.tvInfoValue.setText(mExpCompany);
        }
        if (requestCode == REQUEST_EXP_POSITION && resultCode == RESULT_OK) {
            mExpPosition = data.getStringExtra("content");
            binding.exp.expPosition.tvInfoValue.setText(mExpPosition);
        }
        if (requestCode == REQUEST_EXP_CONTENT && resultCode == RESULT_OK) {
            mExpContent = data.getStringExtra("content");
            binding.exp.expContent.tvInfoValue.setText(mExpContent);
        }
        if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK) {
            // Reloads the resume to show the new phone. RESULT_OK is set now, so the caller sees a
            // change even if the user then leaves with back.
            mViewModel.getResume();
            setResult(RESULT_OK);
        }
        if (requestCode == REQUEST_CUSTOM_TEXT && resultCode == RESULT_OK) {
            String value = data.getStringExtra("content");

            // Writes to the row saved in mCustomIndex at click time, then resets the list so the
            // adapter redraws it.
            mCustomerFieldBeans.get(mCustomIndex).setValue(value);
            mCustomFieldAdapter.setList(mCustomerFieldBeans);
        }
    }

    /**
     * Wires every row. Pickers preselect through getSelectIndex, and child activities report back
     * through the request codes above.
     */
    @Override
    protected void setListener() {
        // Back closes without setting a result, unless a phone change has already set RESULT_OK.
        binding.titleInfo.ivLeft.setOnClickListener(v -> finish());
        //头像
        binding.avatar.cslInfoAvatar.setOnClickListener(v -> ChoosePhotoUtils.takePhoto(this, true, true, REQUEST_PHOTO));
        //期望职位
        binding.expectPosition.cslMenu.setOnClickListener(v -> MultiChooseActivity.skipTo(this, 1, mPositionLeftIds, mPositionRightIds, REQUEST_POSITION));
        //期望薪资
        binding.expectSalary.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> salaryList = SystemConst.getSalaryList(true);
            OptionPicker picker = getOptionPicker("期望薪资");
            picker.setData(salaryList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean salaryBean = (CodeValueBean) item;
                // The assignment in the condition stores the picked code even when it is empty. A
                // non-empty code must be two parts joined by "-": "3000-5000" gives low "3000" and
                // high "5000", and "0-3000" gives low null because a "0" part marks an open bound.
                // An empty code clears both bounds.
                if (!TextUtils.isEmpty(mSalaryCode = salaryBean.getCode())) {
                    String[] codes = mSalaryCode.split("-");
                    mSalaryLow = codes[0];
                    mSalaryHigh = codes[1];
                    if (mSalaryLow.equals("0")) {
                        mSalaryLow = null;
                    }
                    if (mSalaryHigh.equals("0")) {
                        mSalaryHigh = null;
                    }
                } else {
                    mSalaryLow = null;
                    mSalaryHigh = null;
                }
                // The row shows the item text; the JOB_INTENT save check reads this text, not the
                // bounds.
                binding.expectSalary.tvInfoValue.setText(salaryBean.getValue());
            });
            // Reopens on the stored code, or on the first item when nothing matches.
            picker.setDefaultPosition(getSelectIndex(mSalaryCode, salaryList));
            picker.show();
        });
        //工作地点
        binding.jobAddress.cslMenu.setOnClickListener(v -> MultiChooseActivity.skipTo(this, 2, mJobAddressIds, REQUEST_ADDRESS));
        //工作性质
        binding.jobType.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> workTypeList = SystemConst.getWorkTypeList();
            OptionPicker picker = getOptionPicker("工作性质");
            picker.setData(workTypeList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean jobTypeBean = (CodeValueBean) item;
                // Only the code is kept; the row text is what the JOB_INTENT check reads.
                mJobTypeCode = jobTypeBean.getCode();
                binding.jobType.tvInfoValue.setText(jobTypeBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mJobTypeCode, workTypeList));
            picker.show();
        });
        //当前状态
        binding.jobState.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> workStateList = SystemConst.getWorkStateList();
            OptionPicker picker = getOptionPicker("当前状态");
            picker.setData(workStateList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean jobStateBean = (CodeValueBean) item;
                mJobStateCode = jobStateBean.getCode();
                binding.jobState.tvInfoValue.setText(jobStateBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mJobStateCode, workStateList));
            picker.show();
        });

        //姓名
        binding.name.cslMenu.setOnClickListener(v -> EditContentActivity.skipTo(this, "您的姓名", "请输入2-20个汉字或者\"·\"", mName, "请输入姓名", REQUEST_NAME));
        //性别
        binding.gender.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> genderList = SystemConst.getGenderList(true);
            OptionPicker picker = getOptionPicker("选择性别");
            picker.setData(genderList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean genderBean = (CodeValueBean) item;
                mGenderCode = genderBean.getCode();
                binding.gender.tvInfoValue.setText(genderBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mGenderCode, genderList));
            picker.show();
        });
        //生日
        binding.birthday.cslMenu.setOnClickListener(v -> {
            // The picker is seeded with the current birthday; the picked date is stored and shown
            // in the same string form.
            DatePicker datePicker = getBirthdayPicker("出生日期", mBirthday);
            datePicker.setOnDatePickedListener((year, month, day) -> {
                mBirthday = FormatDateUtils.getTime(year, month, day);
                binding.birthday.tvInfoValue.setText(mBirthday);
            });
            datePicker.show();
        });
        //学历
        binding.education.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> eduList = SystemConst.getEduList(true);
            OptionPicker picker = getOptionPicker("最高学历");
            picker.setData(eduList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean eduBean = (CodeValueBean) item;
                mEduCode = eduBean.getCode();
                binding.education.tvInfoValue.setText(eduBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mEduCode, eduList));
            picker.show();
        });
        //婚姻状况
        binding.marriage.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> marriageList = SystemConst.getMarriageList();
            OptionPicker picker = getOptionPicker("婚姻状况");
            picker.setData(marriageList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean marriageBean = (CodeValueBean) item;
                mMarriageCode = marriageBean.getCode();
                binding.marriage.tvInfoValue.setText(marriageBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mMarriageCode, marriageList));
            picker.show();
        });
        //工作经验
        binding.jobExperience.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> workExpsList = SystemConst.getWorkExpsList(true);
            OptionPicker picker = getOptionPicker("工作经验");
            picker.setData(workExpsList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean workExpBean = (CodeValueBean) item;
                mWorkExpsCode = workExpBean.getCode();
                binding.jobExperience.tvInfoValue.setText(workExpBean.getValue());
                // Only in quick registration, the experience code toggles the experience block.
                // Codes "0" and "200" hide it; any other code shows it and makes its five inputs
                // required on save.
                if (mType == QUICK_REGISTER) {
                    if (mWorkExpsCode.equals("0") || mWorkExpsCode.equals("200")) {
                        binding.exp.cslExp.setVisibility(View.GONE);
                    } else {
                        binding.exp.cslExp.setVisibility(View.VISIBLE);
                    }
                }
            });
            picker.setDefaultPosition(getSelectIndex(mWorkExpsCode, workExpsList));
            picker.show();
        });
        //手机
        binding.phone.cslMenu.setOnClickListener(view -> {
            // A tap on the row opens the phone screen only while no phone is shown; once a phone
            // is bound, changes go through the edit link.
            if (TextUtils.isEmpty(getStringByUI(binding.phone.tvInfoValue))) {
                ChangeAccountInfoActivity.skipTo(this, getStringByUI(binding.phone.tvInfoValue), 7, REQUEST_PHONE);
            }
        });
        binding.phone.tvInfoEdit.setOnClickListener(view -> ChangeAccountInfoActivity.skipTo(this, getStringByUI(binding.phone.tvInfoValue), 7, REQUEST_PHONE));
        // Saves the row position first, because both the editor result and the option picker write
        // through mCustomIndex.
        mCustomFieldAdapter.setOnItemClickListener((adapter, view, position) -> {
            CustomerFieldBean bean = (CustomerFieldBean) adapter.getItem(position);
            mCustomIndex = position;
            if (bean.isText()) {
                EditContentActivity.skipTo(this, bean.getLabel(), "", bean.getValue(), "请输入", REQUEST_CUSTOM_TEXT);
            } else {
                // For option fields each option text is both code and value, so the current value
                // also works as the code for preselection.
                List<CodeValueBean> list = new ArrayList<>();
                for (String option : bean.getOptions()) {
                    list.add(new CodeValueBean(option, option));
                }
                OptionPicker picker = getOptionPicker(bean.getLabel());
                picker.setData(list);
                picker.setOnOptionPickedListener((pos, item) -> {
                    CodeValueBean optionBean = (CodeValueBean) item;
                    mCustomerFieldBeans.get(mCustomIndex).setValue(optionBean.getValue());
                    mCustomFieldAdapter.setList(mCustomerFieldBeans);
                });
                picker.setDefaultPosition(getSelectIndex(bean.getValue(), list));
                picker.show();
            }


        });
        binding.privacy.cslMenu.setOnClickListener(v -> {
            List<CodeValueBean> privacyList = SystemConst.getPrivacyList();
            OptionPicker picker = getOptionPicker("隐私状态");
            picker.setData(privacyList);
            picker.setOnOptionPickedListener((position, item) -> {
                CodeValueBean privacyBean = (CodeValueBean) item;
                mPrivacyCode = privacyBean.getCode();
                binding.privacy.tvInfoValue.setText(privacyBean.getValue());
            });
            picker.setDefaultPosition(getSelectIndex(mPrivacyCode, privacyList));
            picker.show();
        });

        binding.exp.expCompany.cslMenu.setOnClickListener(view -> EditContentActivity.skipTo(this, "公司名称", "工作所在的公司名称", mExpCompany, "请填写公司名称", REQUEST_EXP_COMPANY));
        binding.exp.expPosition.cslMenu.setOnClickListener(view -> EditContentActivity.skipTo(this, "职位名称", "所作工作的职位名称", mExpPosition, "请填写职位名称", REQUEST_EXP_POSITION));
        // The start row uses the plain date picker; the end row uses DateEndPicker through
        // showDateEndPicker.
        binding.exp.expStart.cslMenu.setOnClickListener(view -> {
            showDatePicker(true, "开始时间");
        });
        binding.exp.expEnd.cslMenu.setOnClickListener(view -> {
            showDateEndPicker("结束时间");
        });
        binding.exp.expContent.cslMenu.setOnClickListener(view -> EditContentActivity.skipTo(this, "工作内容", "所作工作的工作内容", mExpContent, "请填写工作内容", REQUEST_EXP_CONTENT));
        // Each mode checks its inputs in screen order and stops at the first empty or invalid one
        // with a toast. Mode values outside the three cases do nothing.
        binding.button.setOnClickListener(v -> {
            switch (mType) {
                case JOB_INTENT:
                    if (TextUtils.isEmpty(mPositionName)) {
                        ToastUtils.showShort("请选择期望职位");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.expectSalary.tvInfoValue))) {
                        ToastUtils.showShort("请选择期望薪资");
                    } else if (TextUtils.isEmpty(mJobAddressNames)) {
                        ToastUtils.showShort("请选择期望工作地点");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.jobType.tvInfoValue))) {
                        ToastUtils.showShort("请选择工作性质");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.jobState.tvInfoValue))) {
                        ToastUtils.showShort("请选择当前状态");
                    } else {
                        // Salary bounds may be null for open ends. parseInt is reached only after
                        // the type and state rows have text, and that text is set together with a
                        // numeric code.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("info_category", mPositionRightIds);
                        params.put("info_subarea", mPositionLeftIds);
                        params.put("job_salary_from", mSalaryLow);
                        params.put("job_salary_to", mSalaryHigh);
                        params.put("job_region", mJobAddressIds);
                        params.put("work_type", Integer.parseInt(mJobTypeCode));
                        params.put("job_instant", Integer.parseInt(mJobStateCode));
                        mViewModel.changeResume(params);
                    }

                    break;
                case BASIC_INFO:
                    // The name must be non-empty, 2 to 20 characters long, and pass
                    // EditContentActivity.verifyName, in that order.
                    if (TextUtils.isEmpty(mName)) {
                        ToastUtils.showShort("请输入姓名");
                    } else if (mName.length() < 2 || mName.length() > 20) {
                        ToastUtils.showShort("姓名需为2-20个字符");
                    } else if (!EditContentActivity.verifyName(mName)) {
                        ToastUtils.showShort("姓名需为汉字或者\"·\"");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.gender.tvInfoValue))) {
                        ToastUtils.showShort("请选择性别");
                    } else if (TextUtils.isEmpty(mBirthday)) {
                        ToastUtils.showShort("请选择出生日期");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.education.tvInfoValue))) {
                        ToastUtils.showShort("请选择最高学历");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.marriage.tvInfoValue))) {
                        ToastUtils.showShort("请选择婚姻状况");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.jobExperience.tvInfoValue))) {
                        ToastUtils.showShort("请选择工作经验");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.phone.tvInfoValue))) {
                        ToastUtils.showShort("请绑定手机号");
                    } else {
                        // Required custom fields are checked only while the list is visible. The
                        // first empty one shows an enter prompt for text fields or a select prompt
                        // for options, and the return ends the click handler.
                        if (binding.rlCustom.getVisibility() == View.VISIBLE) {
                            for (CustomerFieldBean bean : mCustomerFieldBeans) {
                                if (bean.isRequired() && TextUtils.isEmpty(bean.getValue())) {
                                    ToastUtils.showShort(bean.isText() ? "请输入" + bean.getLabel() : "请选择" + bean.getLabel());
                                    return;
                                }
                            }
                        }

                        // Privacy is checked after the custom fields, so its prompt appears only
                        // once they all pass.
                        if (TextUtils.isEmpty(getStringByUI(binding.privacy.tvInfoValue))) {
                            ToastUtils.showShort("请选择隐私状态");
                        } else {
                            // Kept in the field so the custom field update observer can send it
                            // once the custom fields are saved.
                            mResumeRequest = new ResumeRequest(mName, mGenderCode, mBirthday, mEduCode, mWorkExpsCode, mMarriageCode, mPrivacyCode, mAvatarId);
                            if (binding.rlCustom.getVisibility() == View.VISIBLE) {
                                // Every custom field is sent under its key, empty or not.
                                HashMap<String, Object> map = new HashMap<>();//添加键值对
                                for (CustomerFieldBean bean : mCustomerFieldBeans) {
                                    map.put(bean.getKey(), bean.getValue());
                                }
                                mViewModel.updateCustomField(map);
                            } else {
                                mViewModel.changeResume(mResumeRequest);
                            }
                        }

                    }
                    break;
                case QUICK_REGISTER:
                    if (TextUtils.isEmpty(mPositionName)) {
                        ToastUtils.showShort("请选择期望职位");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.expectSalary.tvInfoValue))) {
                        ToastUtils.showShort("请选择期望薪资");
                    } else if (TextUtils.isEmpty(mJobAddressNames)) {
                        ToastUtils.showShort("请选择期望工作地点");
                    } else if (TextUtils.isEmpty(mName)) {
                        ToastUtils.showShort("请输入姓名");
                    } else if (mName.length() < 2 || mName.length() > 20) {
                        ToastUtils.showShort("姓名需为2-20个字符");
                    } else if (!EditContentActivity.verifyName(mName)) {
                        ToastUtils.showShort("姓名需为汉字或者\"·\"");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.gender.tvInfoValue))) {
                        ToastUtils.showShort("请选择性别");
                    } else if (TextUtils.isEmpty(mBirthday)) {
                        ToastUtils.showShort("请选择出生日期");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.education.tvInfoValue))) {
                        ToastUtils.showShort("请选择最高学历");
                    } else if (TextUtils.isEmpty(getStringByUI(binding.jobExperience.tvInfoValue))) {
                        ToastUtils.showShort("请选择工作经验");
                    } else if (binding.exp.cslExp.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(mExpCompany)) {
                            ToastUtils.showShort("请填写公司名称");
                        } else if (TextUtils.isEmpty(mExpPosition)) {
                            ToastUtils.showShort("请填写职位名称");
                        } else if (TextUtils.isEmpty(mExpStart)) {
                            ToastUtils.showShort("请选择开始时间");
                        } else if (TextUtils.isEmpty(getStringByUI(binding.exp.expEnd.tvInfoValue))) {
                            ToastUtils.showShort("请选择结束时间");
                        } else if (TextUtils.isEmpty(mExpContent)) {
                            ToastUtils.showShort("请填写工作内容");
                        } else {
                            // Disabled to block repeat taps until the change-resume observer
                            // re-enables it in onCompleted.
                            binding.button.setEnabled(false);
                            mViewModel.changeResume(new ResumeRequest(mName, mGenderCode, mBirthday, mEduCode, mPositionRightIds, mPositionLeftIds,
                                    mSalaryLow, mSalaryHigh, mJobAddressIds, mWorkExpsCode, "0", "0", "0"));
                        }
                    } else {
                        binding.button.setEnabled(false);

                        mViewModel.changeResume(new ResumeRequest(mName, mGenderCode, mBirthday, mEduCode, mPositionRightIds, mPositionLeftIds,
                                mSalaryLow, mSalaryHigh, mJobAddressIds, mWorkExpsCode, "0", "0", "0"));
                    }
                    break;
            }
        });


    }

    /**
     * Nothing loads here; each mode starts its requests from initData.
     */
    @Override
    protected void loadData() {

    }


    @Override
    protected ActivityBasicPersonInfoBinding getViewBinding() {
        return ActivityBasicPersonInfoBinding.inflate(getLayoutInflater());
    }


    /**
     * Maps a custom field key to the matching getter of mResumeBean; any key outside
     * custom_field_1 to custom_field_10 gives an empty string. mResumeBean must be loaded first,
     * which holds because the resume observer sets it before the loop that calls this.
     */
    public String getCustomFieldValue(String key) {
        switch (key) {
            case "custom_field_1":
                return mResumeBean.getCustom_field_1();
            case "custom_field_2":
                return mResumeBean.getCustom_field_2();
            case "custom_field_3":
                return mResumeBean.getCustom_field_3();
            case "custom_field_4":
                return mResumeBean.getCustom_field_4();
            case "custom_field_5":
                return mResumeBean.getCustom_field_5();
            case "custom_field_6":
                return mResumeBean.getCustom_field_6();
            case "custom_field_7":
                return mResumeBean.getCustom_field_7();
            case "custom_field_8":
                return mResumeBean.getCustom_field_8();
            case "custom_field_9":
                return mResumeBean.getCustom_field_9();
            case "custom_field_10":
                return mResumeBean.getCustom_field_10();
            default:
                return "";
        }

    }

    /**
     * Scans the whole list and returns the index of the last item whose code equals code, or 0
     * when none match, including for an empty or null code. With codes "1", "2", "3" and code "2"
     * the result is 1; with "" it is 0, so the picker opens on its first item.
     */
    public int getSelectIndex(String code, List<CodeValueBean> list) {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(code)) {
                position = i;
            }
        }
        return position;
    }


    /**
     * Experience inputs used only in quick registration. mExpStart and mExpEnd keep full dates,
     * while the rows show year and month only.
     */
    String mExpCompany;
    String mExpStart;
    String mExpEnd;
    String mExpPosition;
    String mExpContent;
    /**
     * Set by the user info observer in BASIC_INFO and read before a name change; false until user
     * info arrives.
     */
    boolean hasRealName;

    /**
     * pickerType true edits the start date and false the end date. Each picker is seeded with the
     * stored value; the row shows getTime(year, month) while the field keeps getTime(year, month,
     * day).
     */
    public void showDatePicker(boolean pickerType, String title) {   //调用滚轮时间选择器
        DatePicker picker;
        if (pickerType) {
            picker = getDatePicker(title, mExpStart);
            picker.setOnDatePickedListener((year, month, day) -> {
                binding.exp.expStart.tvInfoValue.setText(FormatDateUtils.getTime(year, month));
                mExpStart = FormatDateUtils.getTime(year, month, day);
            });
        } else {
            picker = getDatePicker(title, mExpEnd);
            picker.setOnDatePickedListener((year, month, day) -> {
                binding.exp.expEnd.tvInfoValue.setText(FormatDateUtils.getTime(year, month));
                mExpEnd = FormatDateUtils.getTime(year, month, day);
            });
        }
        picker.show();
    }

    /**
     * Used by the end row in place of showDatePicker(false); it formats with getEndTime, showing
     * year and month and storing the full value in mExpEnd.
     */
    public void showDateEndPicker(String title) {   //调用滚轮时间选择器
        DateEndPicker datePicker = getDateEndPicker(title, mExpEnd);
        datePicker.setOnDatePickedListener((year, month, day) -> {
            binding.exp.expEnd.tvInfoValue.setText(FormatDateUtils.getEndTime(year, month));
            mExpEnd = FormatDateUtils.getEndTime(year, month, day);
        });
        datePicker.show();
    }


}
