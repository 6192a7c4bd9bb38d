/*
 * Shows the signed-in user's resume and sends each section to its edit screen. loadData requests
 * user info and the custom field definitions. When the definitions arrive, the resume is
 * requested, and the resume observer fills the header, the list of experience sections and the
 * footer. The header holds basic info and custom fields, the main RecyclerView holds a title row
 * per section followed by its entries, and the footer holds skills, self-description and
 * qualification tags. Basic-info and experience edit screens opened for result reload the resume
 * on RESULT_OK and pass RESULT_OK on to this screen's caller.
 */
package com.zendetor.job.ui.my.person.myresume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.bean.DownloadResumeBean;
import com.zendetor.job.bean.GYPTypeBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeTitleBean;
import com.zendetor.job.bean.SkillBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityMyResumeBinding;
import com.zendetor.job.databinding.FooterResumeBinding;
import com.zendetor.job.databinding.HeaderResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.adapter.CustomFieldBinder;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.person.myresume.addexp.ResumeAddExpActivity;
import com.zendetor.job.ui.my.person.myresume.basic.BasicPersonInfoActivity;
import com.zendetor.job.ui.my.person.myresume.skill.ResumeSkillActivity;
import com.zendetor.job.utils.CheckUtils;
import com.zendetor.job.utils.ChinaUtils;
import com.zendetor.job.utils.CountUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyResumeActivity extends BaseActivity<MainViewModel, ActivityMyResumeBinding> {

    private static final String TAG = "MyResumeActivity";
    /**
     * Of these request codes, onActivityResult checks REQUEST_BASIC and REQUEST_EXP, and an OK
     * result for either reloads the resume.
     */
    public static final int REQUEST_BASIC = 1;
    public static final int REQUEST_EXP = 2;
    public static final int REQUEST_CUSTOM_TEXT = 3;

    BinderAdapter mAdapter;
    BinderAdapter mCustomFieldAdapter;
    HeaderResumeBinding mHeaderResumeBinding;
    FooterResumeBinding mFooterResumeBinding;
    /**
     * Rows for the main list: ResumeTitleBean section titles mixed with Works, Educations,
     * Projects and Trains entries, rebuilt on each resume load.
     */
    List<Object> mList;
    ResumeBean mResumeBean;
    /**
     * Custom field definitions from the last field-list response; each resume load overwrites
     * their values.
     */
    List<CustomerFieldBean> mCustomerFieldBeans;

    /**
     * Skill names from the last resume, handed to the skill edit screen.
     */
    ArrayList<String> mSkills;

    public static void skipTo(BaseFragment baseFragment, int requestCode) {
        baseFragment.skipIntentForResult(MyResumeActivity.class, requestCode);
    }

    public static void skipTo(BaseActivity baseActivity, int requestCode) {
        baseActivity.skipIntentForResult(MyResumeActivity.class, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setListener attaches the refresh listener to this base-class field, so the field must be
        // assigned before setListener runs.
        mSwipeRefreshLayout = binding.srl;
        MyThemeUtils.setShapeColorAndAlpha(getResources().getDrawable(R.drawable.shape_button_cancel_bg), 0.1F);
        mAdapter = new BinderAdapter();
        // One binder per row class; the adapter picks each row's layout by the class of the item
        // in mList.
        mAdapter.addItemBinder(ResumeTitleBean.class, new ResumeTitleBinder());
        mAdapter.addItemBinder(ResumeBean.Works.class, new ResumeWorkBinder());
        mAdapter.addItemBinder(ResumeBean.Educations.class, new ResumeEduBinder());
        mAdapter.addItemBinder(ResumeBean.Projects.class, new ResumeProjectBinder());
        mAdapter.addItemBinder(ResumeBean.Trains.class, new ResumeTrainBinder());
        mHeaderResumeBinding = HeaderResumeBinding.inflate(getLayoutInflater());
        mFooterResumeBinding = FooterResumeBinding.inflate(getLayoutInflater());
        // The header and footer sit outside mList, so setList replaces only the section rows
        // between them.
        mAdapter.addHeaderView(mHeaderResumeBinding.getRoot());
        mAdapter.addFooterView(mFooterResumeBinding.getRoot());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mAdapter);

        mList = new ArrayList<>();
        mSkills = new ArrayList<>();

        // Custom fields get their own adapter inside the header, separate from the main list.
        mCustomFieldAdapter = new BinderAdapter();
        mCustomFieldAdapter.addItemBinder(CustomerFieldBean.class, new CustomFieldBinder());
        mHeaderResumeBinding.customField.rlCustom.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeaderResumeBinding.customField.rlCustom.setAdapter(mCustomFieldAdapter);
        mHeaderResumeBinding.customField.ivLine2Rl.setVisibility(View.GONE);

        mViewModel.getUserInfoLiveData().observe(this, userInfoBeanResource -> {
            userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                }
            });
        });
        mViewModel.getCustomFieldListLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<CustomerFieldBean>>() {
                @Override
                public void onSuccess(List<CustomerFieldBean> data) {
                    // Stored before getResume is called, so the resume observer finds the
                    // definitions already set when this path triggers it.
                    mCustomerFieldBeans = data;
                    mViewModel.getResume();
                }
            });
        });
        mViewModel.getResumeLiveData().observe(this, resumeBeanResource -> {
            resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                @Override
                public void onSuccess(ResumeBean data) {
                    mResumeBean = data;
                    MyThemeUtils.setImage(getContext(), data.getAvatar(), mHeaderResumeBinding.ivAvatar, getResources().getDrawable(R.drawable.ic_launcher));
                    mHeaderResumeBinding.tvName.setText(data.getName());
                    if (data.getWorkYearsLabel() != null) {
                        // tvName2 is set only when the work-years label is non-null; otherwise it
                        // keeps its earlier text. The labels are joined with the space string, and
                        // "岁" follows the age.
                        mHeaderResumeBinding.tvName2.setText(data.getSexLabel() + ChinaUtils.getSpaceString() +
                                data.getWorkYearsLabel() + ChinaUtils.getSpaceString() +
                                data.getAgesLabel() + "岁 " + ChinaUtils.getSpaceString() +
                                data.getEducationLabel()
                        );
                    }
                    mHeaderResumeBinding.tvWorkState.setText(data.getJob_status_label());
                    mHeaderResumeBinding.tvPhone.setText(CheckUtils.hidePhone(data.getPhone()));
                    mHeaderResumeBinding.tvNumber.setText(CheckUtils.hideEmail(data.getPhone()));
                    mHeaderResumeBinding.tvPerson.setText(data.getCity_label() + ChinaUtils.getSpaceString());
                    mHeaderResumeBinding.tvWorkStateDesc.setText(data.getAdvantage());
                    mHeaderResumeBinding.tvExpPosition.setText(data.getTitle());
                    mHeaderResumeBinding.tvExpPositionType.setText(data.getIndustry_label() + "行业");
                    mHeaderResumeBinding.tvNinePosition.setText(data.getJobname());
                    mHeaderResumeBinding.tvNineCity.setText(data.getWork_cities_label());
                    mHeaderResumeBinding.tvNineMoney.setText(data.getSalary_month_label());
                    Glide.with(MyResumeActivity.this).load(R.drawable.ic_nonedata_status).into(mHeaderResumeBinding.ivSortHint);
                    // Throws if the resume's custom array or the field definitions are null.
                    for (CustomerFieldBean customerFieldBean : mCustomerFieldBeans) {
                        customerFieldBean.setCustomValue("");
                    }
                    for (ResumeBean.CustomArr customArr : data.getCustom_arr()) {
                        for (CustomerFieldBean customerFieldBean : mCustomerFieldBeans) {
                            // Codes are matched one to one. A field with no matching resume
                            // entry is left empty.
                            if (customArr.getCode().equals(customerFieldBean.getCode())) {
                                customerFieldBean.setCustomValue(customArr.getField_value());
                            }
                        }
                    }
                    mCustomFieldAdapter.setList(mCustomerFieldBeans);
                    // Cleared so a reload replaces the rows instead of appending a second copy.
                    mList.clear();
                    // Each section title stands above its own entries. The type numbers 1 to 4
                    // tell the add screen which kind of entry to create.
                    mList.add(new ResumeTitleBean("工作经历", 1));
                    // Titles are added even for empty sections, so each section keeps its title
                    // row; entries follow only when their list is non-null and non-empty.
                    if (data.getWorks() != null && data.getWorks().size() != 0) {
                        mList.addAll(data.getWorks());
                    }
                    mList.add(new ResumeTitleBean("教育经历", 2));
                    if (data.getEducations() != null && data.getEducations().size() != 0) {
                        mList.addAll(data.getEducations());
                    }
                    mList.add(new ResumeTitleBean("项目经历", 3));
                    if (data.getProjects() != null && data.getProjects().size() != 0) {
                        mList.addAll(data.getProjects());
                    }
                    mList.add(new ResumeTitleBean("培训经历", 4));
                    if (data.getTrains() != null && data.getTrains().size() != 0) {
                        mList.addAll(data.getTrains());
                    }
                    mAdapter.setList(mList);
                    // getSkill() must be non-null here; an empty string shows the hint image
                    // instead of the text.
                    if (data.getSkill().length() == 0) {
                        mFooterResumeBinding.ivSkillHint.setVisibility(View.VISIBLE);
                        mFooterResumeBinding.tvSkillContent.setVisibility(View.GONE);
                    } else {
                        mFooterResumeBinding.ivSkillHint.setVisibility(View.GONE);
                        mFooterResumeBinding.tvSkillContent.setText(data.getSkill());
                        mFooterResumeBinding.tvSkillContent.setVisibility(View.VISIBLE);
                    }
                    mFooterResumeBinding.tvDescContent.setText(data.getIntro());
                    mFooterResumeBinding.ivLine3.setVisibility(View.VISIBLE);
                    mFooterResumeBinding.cslQualification.setVisibility(View.VISIBLE);
                    CountUtils countUtils = new CountUtils();
                    // The comma-separated id string is split into whole entries, so "3,12" gives
                    // ["3","12"] and code "1" does not match; an empty string gives one empty
                    // entry.
                    List<String> certiIds = Arrays.asList(data.getHas_certi_id().split(","));
                    for (GYPTypeBean gypTypeBean : SystemConst.getCommonBean().getMate().getCertificate()) {
                        // Each code must equal a whole entry of the comma-separated id list.
                        if (certiIds.contains(gypTypeBean.getCode())) {
                            countUtils.count(gypTypeBean.getLabel());
                        }
                    }
                    for (GYPTypeBean gypTypeBean : SystemConst.getCommonBean().getMate().getIs_class()) {
                        // Here the code is found anywhere inside the string by indexOf, unlike the
                        // whole-entry match for certificates.
                        if (data.getIs_hyzk().indexOf(gypTypeBean.getCode()) != -1) {
                            countUtils.count(gypTypeBean.getLabel());
                        }
                    }
                    for (GYPTypeBean gypTypeBean : SystemConst.getCommonBean().getMate().getL_level()) {
                        // Matches only when the stored value is exactly one code followed by a
                        // comma: code "2" matches "2," but not "2,3,".
                        if ((gypTypeBean.getCode() + ",").equals(data.getEnglish_value())) {
                            countUtils.count(gypTypeBean.getLabel() + "英文水平");
                        }
                    }
                    // Uses the same lookup table as the English level, checked against the
                    // other-language value and given a different suffix.
                    for (GYPTypeBean gypTypeBean : SystemConst.getCommonBean().getMate().getL_level()) {
                        if ((gypTypeBean.getCode() + ",").equals(data.getOther_level())) {
                            countUtils.count(gypTypeBean.getLabel() + "其他水平");
                        }
                    }
                    // Each collected label becomes one tag, and isSelected returns false so no tag
                    // is drawn as selected.
                    mFooterResumeBinding.flowTagQualification.setAdapter(new TagAdapter<String>(countUtils.arrayList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflated with a null parent, so the layout params on the item
                            // layout's root are not applied.
                            @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_flow_tv, null, false);
                            TextView textView = view.findViewById(R.id.tv_name);
                            textView.setTextColor(getResources().getColor(R.color.color_text_d));
                            textView.setBackgroundDrawable(getDrawable(R.drawable.shape_tag_common1));
                            textView.setText(s);
                            return view;
                        }

                        @Override
                        public boolean isSelected(int position, String s) {
                            return false;
                        }
                    });
                    // Rebuilt from skill_arr on each load, which must be non-null.
                    mSkills.clear();
                    for (SkillBean skillBean : data.getSkill_arr()) {
                        mSkills.add(skillBean.getSkill());
                    }
                    mViewModel.cancel();
                }
            });
        });
        mViewModel.getDownloadResumeLiveData().observe(this, downloadResumeBeanResource -> {
            downloadResumeBeanResource.handler(new OnCallback<DownloadResumeBean>() {
                @Override
                public void onSuccess(DownloadResumeBean data) {
                    // Only URLs starting with "http", which also covers "https", are downloaded;
                    // the name taken from the URL path is passed for both name arguments.
                    if (data.getUrl().startsWith("http")) {
                        String fileName = MyUtils.getPathName(data.getUrl());
                        MyUtils.downloadFile(MyResumeActivity.this, data.getUrl(), fileName, fileName);
                    }
                }
            });
        });
        loadData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either kind of edit screen reloads the resume and sets RESULT_OK here, so
        // the screen that opened this one learns that the resume changed.
        if (requestCode == REQUEST_BASIC && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
        if (requestCode == REQUEST_EXP && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void setListener() {
        binding.ivLeft.setOnClickListener(v -> {
            finish();
        });
        binding.downloadResume.getRoot().setOnClickListener(v -> {
            // Falls back to the id in the stored user info when no user id string is saved.
            String userId = SystemConst.getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = String.valueOf(SystemConst.getUserInfoBean().getId());
            }
            mViewModel.downloadSelfResume(userId);
        });
        // Pull-to-refresh runs the same loading chain as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadData);

        ClickUtils.viewClick(mHeaderResumeBinding.cslBasic, view -> {
            BasicPersonInfoActivity.skipTo(this, BasicPersonInfoActivity.BASIC_INFO, REQUEST_BASIC);
        });

        // Tapping any custom field, or the custom field block, opens the same basic-info form as
        // the basic header.
        ClickUtils.adapterItemClick(mCustomFieldAdapter, adapterItemClickBean -> {
            BasicPersonInfoActivity.skipTo(this, BasicPersonInfoActivity.BASIC_INFO, REQUEST_BASIC);
        });
        ClickUtils.viewClick(mHeaderResumeBinding.customField.getRoot(), view -> {
            BasicPersonInfoActivity.skipTo(this, BasicPersonInfoActivity.BASIC_INFO, REQUEST_BASIC);
        });
        ClickUtils.viewClick(mHeaderResumeBinding.cslPosition, view -> {
            // Opens form type 3 with request code 1, which matches REQUEST_BASIC, so a save
            // reloads the resume.
            BasicPersonInfoActivity.skipTo(this, BasicPersonInfoActivity.JOB_INTENT, REQUEST_BASIC);
        });

        // Only csl_add is registered for child clicks; the handler casts the tapped item to
        // ResumeTitleBean and passes its section type, 1 to 4, to the add screen.
        mAdapter.addChildClickViewIds(R.id.csl_add);
        ClickUtils.adapterItemChildClick(mAdapter, adapterItemClickBean -> {
            ResumeTitleBean resumeTitleBean = (ResumeTitleBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            ResumeAddExpActivity.skipTo(this, resumeTitleBean.getType(), REQUEST_EXP);
        });
        ClickUtils.adapterItemClick(mAdapter, adapterItemClickBean -> {
            Object object = adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            // Exact class-name comparison picks the edit overload for the entry's kind; title rows
            // match none of the four, so tapping a title outside its add button does nothing.
            if (object.getClass().getName().equals(ResumeBean.Works.class.getName())) {
                ResumeAddExpActivity.skipTo(this, (ResumeBean.Works) object, REQUEST_EXP);
            }
            if (object.getClass().getName().equals(ResumeBean.Educations.class.getName())) {
                ResumeAddExpActivity.skipTo(this, (ResumeBean.Educations) object, REQUEST_EXP);
            }
            if (object.getClass().getName().equals(ResumeBean.Projects.class.getName())) {
                ResumeAddExpActivity.skipTo(this, (ResumeBean.Projects) object, REQUEST_EXP);
            }
            if (object.getClass().getName().equals(ResumeBean.Trains.class.getName())) {
                ResumeAddExpActivity.skipTo(this, (ResumeBean.Trains) object, REQUEST_EXP);
            }
        });
        ClickUtils.viewClick(mFooterResumeBinding.cslSkill, view -> {
            ResumeSkillActivity.skipTo(this, mSkills, 1);
        });
        ClickUtils.viewClick(mFooterResumeBinding.cslDesc, view -> {
            // Passes the footer's current description text as the starting content, along with
            // fixed prompt strings.
            EditContentActivity.skipTo(this, "自我描述", "简短介绍自己，突出核心优势", getStringByUI(mFooterResumeBinding.tvDescContent), "介绍下自己吧~", 1);
        });
    }

    @Override
    public void loadData() {
        // The resume itself is not requested here; it follows once the custom field list arrives,
        // so the field definitions are ready before the resume is shown.
        showLoading();
        mViewModel.getUserInfo();
        mViewModel.getCustomerFieldList();
    }

    /**
     * Returns the index of the last entry whose code equals code, or 0 when none does: with codes
     * ["a","b","a"], "a" gives 2 and "z" gives 0. Each entry's code must be non-null.
     */
    public int getSelectIndex(String code, List<CodeValueBean> mList) {
        int currentIndex = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCode().equals(code)) {
                currentIndex = i;
            }
        }
        return currentIndex;
    }

    @Override
    protected ActivityMyResumeBinding getViewBinding() {
        return ActivityMyResumeBinding.inflate(getLayoutInflater());
    }
}
