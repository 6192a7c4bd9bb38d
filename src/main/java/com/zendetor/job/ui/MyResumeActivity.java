/*
 * Shows the user's resume as one scrolling list and sends each section to its editor. initData
 * sets up a main adapter with a header, a footer and one binder per row type, plus a nested
 * adapter for custom fields, then observes three LiveData streams. loadData asks for user info and
 * the custom field definitions. A successful field list then triggers the resume request, whose
 * observer fills the header, rebuilds the row list and fills the footer. When an editor returns
 * RESULT_OK under REQUEST_BASIC or REQUEST_EXP, the screen reloads and reports RESULT_OK to its
 * own caller.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.CustomFieldBinder;
import com.zendetor.job.adapter.ResumeEduBinder;
import com.zendetor.job.adapter.ResumeProjectBinder;
import com.zendetor.job.adapter.ResumeTitleBinder;
import com.zendetor.job.adapter.ResumeTrainBinder;
import com.zendetor.job.adapter.ResumeWorkBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.CustomerFieldBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeTitleBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityMyResumeBinding;
import com.zendetor.job.databinding.FooterResumeBinding;
import com.zendetor.job.databinding.HeaderResumeBinding;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * desc: 我的简历
 * </pre>
 */

public class MyResumeActivity extends BaseActivity<MainViewModel, ActivityMyResumeBinding> {

  private static final String TAG = "MyResumeActivity";
  /**
   * Main list adapter: a header card on top, then title rows and section entries, then a footer
   * card for skills and description.
   */
  BinderAdapter mAdapter;
  /**
   * Nested adapter inside the header's custom-field card; it is given only fields whose value is
   * non-empty for the loaded resume.
   */
  BinderAdapter mCustomFieldAdapter;
  HeaderResumeBinding mHeaderResumeBinding;
  FooterResumeBinding mFooterResumeBinding;
  /**
   * Reused row list of mixed types (ResumeTitleBean plus Works, Educations, Projects and Trains
   * entries). It is cleared and refilled on every resume load, then handed to mAdapter.
   */
  List<Object> mList;
  /**
   * Current skill labels, kept so the skill editor can open with the present selection.
   */
  ArrayList<String> mSkills;

  /**
   * Last resume delivered by the resume observer; the custom-field lookup reads it.
   */
  ResumeBean mResumeBean;
  /**
   * Field definitions from the last successful field-list load; the resume observer iterates them.
   */
  List<CustomerFieldBean> mCustomerFieldBeans;

  /**
   * REQUEST_BASIC and REQUEST_EXP are the codes handled in onActivityResult. REQUEST_CUSTOM_TEXT
   * is only passed as an argument in setListener.
   */
  public final static int REQUEST_BASIC = 1;
  public final static int REQUEST_EXP = 2;
  public final static int REQUEST_CUSTOM_TEXT = 3;

  /**
   * Starts this screen for a result with the caller's code, so the caller learns through RESULT_OK
   * whether anything here was edited.
   */
  public static void skipTo(BaseFragment fragment, int requestCode) {
    fragment.skipIntentForResult(MyResumeActivity.class, requestCode);
  }

  public static void skipTo(BaseActivity activity, int requestCode) {
    activity.skipIntentForResult(MyResumeActivity.class, requestCode);
  }

  @Override
  protected ActivityMyResumeBinding getViewBinding() {
    return ActivityMyResumeBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Hands the layout's refresh view to the inherited mSwipeRefreshLayout field, which
    // setListener later wires to loadData.
    mSwipeRefreshLayout = binding.srl;
    // Applies a 0.1f alpha to the shared cancel-button background drawable through the theme
    // helper.
    MyThemeUtils.setShapeColorAndAlpha(getResources().getDrawable(R.drawable.shape_button_cancel_bg), 0.1f);
    mAdapter = new BinderAdapter();
    mAdapter.addItemBinder(ResumeTitleBean.class, new ResumeTitleBinder());
    mAdapter.addItemBinder(ResumeBean.Works.class, new ResumeWorkBinder());
    mAdapter.addItemBinder(ResumeBean.Educations.class, new ResumeEduBinder());
    mAdapter.addItemBinder(ResumeBean.Projects.class, new ResumeProjectBinder());
    mAdapter.addItemBinder(ResumeBean.Trains.class, new ResumeTrainBinder());

    // Header and footer are inflated once and reused, so each resume load only updates their views
    // in place.
    mHeaderResumeBinding = HeaderResumeBinding.inflate(getLayoutInflater());
    mFooterResumeBinding = FooterResumeBinding.inflate(getLayoutInflater());
    mAdapter.addHeaderView(mHeaderResumeBinding.getRoot());
    mAdapter.addFooterView(mFooterResumeBinding.getRoot());
    binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.rl.setAdapter(mAdapter);
    mList = new ArrayList<>();
    mSkills = new ArrayList<>();

    mCustomFieldAdapter = new BinderAdapter();
    mCustomFieldAdapter.addItemBinder(CustomerFieldBean.class, new CustomFieldBinder());
    mHeaderResumeBinding.customField.rlCustom.setLayoutManager(new LinearLayoutManager(getContext()));
    mHeaderResumeBinding.customField.rlCustom.setAdapter(mCustomFieldAdapter);

    // Hides this divider in the custom-field card.
    mHeaderResumeBinding.customField.ivLine2Rl.setVisibility(View.GONE);

    mViewModel.getUserInfoLiveData().observe(this, new Observer<Resource<UserInfoBean>>() {
      @Override
      public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {
        userInfoBeanResource.handler(new OnCallback<UserInfoBean>() {
          @Override
          public void onSuccess(UserInfoBean data) {
            // A real_name_auth value of 1 shows the verified badge; any other value hides it.
            mHeaderResumeBinding.realNameAuth.getRoot().setVisibility(data.getReal_name_auth() == 1 ? View.VISIBLE : View.GONE);
          }
        });
      }
    });

    mViewModel.getCustomFieldListLiveData().observe(this, new Observer<Resource<List<CustomerFieldBean>>>() {
      @Override
      public void onChanged(Resource<List<CustomerFieldBean>> customerFieldBeans) {
        customerFieldBeans.handler(new OnCallback<List<CustomerFieldBean>>() {
          @Override
          public void onSuccess(List<CustomerFieldBean> data) {
            // Stores the definitions before requesting the resume. Because the shown code calls
            // getResume only from here, the field definitions are set when the resume observer
            // runs.
            mCustomerFieldBeans = data;
            mViewModel.getResume();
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
            mResumeBean = data;
            mHeaderResumeBinding.tvResumeName.setText(data.getName());
            // Loads the avatar URL cropped to a circle.
            Glide.with(getContext()).load(data.getUser_photo().getUrl()).apply(new RequestOptions().circleCrop()).into(mHeaderResumeBinding.ivResumeAvatar);

            //性别
            if (data.getGender() == 0) {
              // Gender 0 hides the icon and 1 shows the male icon. Every other value, including
              // -1, shows the female icon.
              mHeaderResumeBinding.ivResumeGender.setVisibility(View.GONE);
            } else if (data.getGender() == 1) {
              mHeaderResumeBinding.ivResumeGender.setVisibility(View.VISIBLE);
              Glide.with(getContext()).load(R.drawable.sex_man).into(mHeaderResumeBinding.ivResumeGender);
            } else {
              mHeaderResumeBinding.ivResumeGender.setVisibility(View.VISIBLE);
              Glide.with(getContext()).load(R.drawable.sex_woman).into(mHeaderResumeBinding.ivResumeGender);
            }
            //基本信息
            if (data.getGender() == -1 || data.getGender() == 0 || TextUtils.isEmpty(data.getBirthday()) ||
                    data.getEdu() == -1 || data.getMarriage() == -1 || data.getWork_exp() == -1 || TextUtils.isEmpty(data.getPhone()) || data.getPrivacy() == -1) {
              // The basic-info card shows its empty prompt if any required field is unset. That
              // means gender -1 or 0, an empty birthday or phone, or -1 for education, marriage,
              // work experience or privacy.
              mHeaderResumeBinding.tvBasicEmpty.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvBasicEmptyTips.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvBasic.setVisibility(View.GONE);
            } else {
              String sexName = SystemConst.getGenderName(data.getGender());
              // Joins gender, age, education and experience with "·", for example gender, then 25
              // followed by the age suffix, then the education value, then the experience value.
              mHeaderResumeBinding.tvBasic.setText(sexName + "·" + data.getAge() + "岁" + "·" + data.getEdu_value() + "·" + data.getWork_exp_value());
              mHeaderResumeBinding.tvBasicEmpty.setVisibility(View.GONE);
              mHeaderResumeBinding.tvBasicEmptyTips.setVisibility(View.GONE);
              mHeaderResumeBinding.tvBasic.setVisibility(View.VISIBLE);
            }
            //自定义字段
            List<CustomerFieldBean> mCustomerFieldList = new ArrayList<>();
            // Each definition's key is resolved against the loaded resume. Only non-empty results
            // are kept, and each one is written into that definition bean's value, so the stored
            // definitions are modified.
            if (mCustomerFieldBeans.size() > 0) {
              for (CustomerFieldBean customerFieldBean : mCustomerFieldBeans) {
                String customFieldValue = SystemConst.getCustomFieldValue(customerFieldBean.getKey(), mResumeBean);
                if (!TextUtils.isEmpty(customFieldValue)) {
                  customerFieldBean.setValue(customFieldValue);
                  mCustomerFieldList.add(customerFieldBean);
                }
              }
            }
            // With no filled field the whole custom-field card is hidden instead of shown empty.
            if (mCustomerFieldList.size() > 0) {
              mCustomFieldAdapter.setList(mCustomerFieldList);
              mHeaderResumeBinding.customField.getRoot().setVisibility(View.VISIBLE);
            } else {
              mHeaderResumeBinding.customField.getRoot().setVisibility(View.GONE);
            }
            //求职意向
            if (TextUtils.isEmpty(data.getInfo_subarea()) || TextUtils.isEmpty(data.getInfo_category()) ||
                    data.getJob_regions() == null || data.getWork_type() == -1 || data.getJob_instant() == -1) {
              // The job-intention card falls back to its empty prompt when subarea or category is
              // empty, regions are null, or work type or start-time status is -1.
              mHeaderResumeBinding.tvPositionEmpty.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvPositionEmptyTips.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.ivState.setVisibility(View.GONE);
              mHeaderResumeBinding.tvState.setVisibility(View.GONE);
              mHeaderResumeBinding.tvPositionContent.setVisibility(View.GONE);
              mHeaderResumeBinding.tvPositionOther.setVisibility(View.GONE);
            } else {
              mHeaderResumeBinding.tvState.setText(data.getJob_instant_value());
              String positionStr = "";
              for (ResumeBean.InfoCateforyArrObj infoCateforyArrObj : data.getInfoCateforyArrObj()) {
                if (TextUtils.isEmpty(positionStr)) {
                  // Builds a comma-separated list with no leading comma. The names A and B give
                  // "A,B".
                  positionStr = positionStr + infoCateforyArrObj.getName();
                } else {
                  positionStr = positionStr + "," + infoCateforyArrObj.getName();
                }
              }
              mHeaderResumeBinding.tvPositionContent.setText(positionStr);
              //15-30
              String salaryName = SystemConst.getSalaryName(data.getJob_salary_from() + "-" + data.getJob_salary_to());
              if (TextUtils.isEmpty(salaryName)) {
                salaryName = "不限";
              }
              String regions = "";
              // Region codes are turned into names and comma-joined in the same way as the
              // category names.
              for (Integer i : data.getJob_regions()) {
                if (TextUtils.isEmpty(regions)) {
                  regions = regions + SystemConst.getResumeRegionName(i);
                } else {
                  regions = regions + "," + SystemConst.getResumeRegionName(i);
                }
              }
              mHeaderResumeBinding.tvPositionOther.setText(salaryName + "·" + regions + "·" + data.getWork_type_value());

              mHeaderResumeBinding.tvPositionEmpty.setVisibility(View.GONE);
              mHeaderResumeBinding.tvPositionEmptyTips.setVisibility(View.GONE);
              mHeaderResumeBinding.ivState.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvState.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvPositionContent.setVisibility(View.VISIBLE);
              mHeaderResumeBinding.tvPositionOther.setVisibility(View.VISIBLE);
            }
            //工作经历
            mList.clear();
            if (data.getWorks() != null && data.getWorks().size() > 0) {
              mList.add(new ResumeTitleBean(1, false));
              mList.addAll(data.getWorks());
            } else {
              mList.add(new ResumeTitleBean(1, true));
            }

            if (data.getEducations() != null && data.getEducations().size() > 0) {
              mList.add(new ResumeTitleBean(2, false));
              mList.addAll(data.getEducations());
            } else {
              mList.add(new ResumeTitleBean(2, true));
            }

            if (data.getProjects() != null && data.getProjects().size() > 0) {
              mList.add(new ResumeTitleBean(3, false));
              mList.addAll(data.getProjects());
            } else {
              mList.add(new ResumeTitleBean(3, true));
            }

            if (data.getTrains() != null && data.getTrains().size() > 0) {
              mList.add(new ResumeTitleBean(4, false));
              mList.addAll(data.getTrains());
            } else {
              mList.add(new ResumeTitleBean(4, true));
            }

            //技能
            if (TextUtils.isEmpty(data.getSkill())) {
              mSkills.clear();
              mFooterResumeBinding.tvSkillEmpty.setVisibility(View.VISIBLE);
              mFooterResumeBinding.lvSkill.setVisibility(View.GONE);
            } else {
              // split takes a regex, so the pipe is escaped to split on a literal "|". For
              // example, "Java|Kotlin" gives two labels.
              List<String> skillList = Arrays.asList(data.getSkill().split("\\|"));
              // mSkills is cleared before the current skills are copied in, and also when the skill
              // text is empty.
              mSkills.clear();
              mSkills.addAll(skillList);
              mFooterResumeBinding.lvSkill.setLabels(skillList);
              mFooterResumeBinding.tvSkillEmpty.setVisibility(View.GONE);
              mFooterResumeBinding.lvSkill.setVisibility(View.VISIBLE);
            }
            //自我描述
            if (TextUtils.isEmpty(data.getDescription())) {
              mFooterResumeBinding.tvDescEmpty.setVisibility(View.VISIBLE);
              mFooterResumeBinding.tvDescContent.setVisibility(View.GONE);
            } else {
              mFooterResumeBinding.tvDescContent.setText(data.getDescription());
              mFooterResumeBinding.tvDescEmpty.setVisibility(View.GONE);
              mFooterResumeBinding.tvDescContent.setVisibility(View.VISIBLE);
            }
            // The adapter gets the list only after all sections have been appended.
            mAdapter.setList(mList);
          }
        });
      }
    });
    loadData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both handled codes reload from the server and pass RESULT_OK up, so the opener can refresh
    // too. Other codes and cancelled results change nothing here.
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
    binding.titleResume.ivLeft.setOnClickListener(v -> {
      finish();
    });

    mSwipeRefreshLayout.setOnRefreshListener(this::loadData);

    // The basic card, each custom-field row and the custom-field card all open the basic-info
    // editor with the same arguments. The job-intention card differs only by passing
    // REQUEST_CUSTOM_TEXT where these pass REQUEST_EXP.
    ClickUtils.viewClick(mHeaderResumeBinding.cslBasic, view -> {
      BasicPersonInfoActivity.skipTo(MyResumeActivity.this, REQUEST_EXP, REQUEST_BASIC);
    });
    ClickUtils.adapterItemClick(mCustomFieldAdapter, adapterItemClickBean -> {
      BasicPersonInfoActivity.skipTo(MyResumeActivity.this, REQUEST_EXP, REQUEST_BASIC);
    });
    ClickUtils.viewClick(mHeaderResumeBinding.customField.getRoot(), view -> {
      BasicPersonInfoActivity.skipTo(MyResumeActivity.this, REQUEST_EXP, REQUEST_BASIC);
    });
    ClickUtils.viewClick(mHeaderResumeBinding.cslPosition, view -> {
      BasicPersonInfoActivity.skipTo(MyResumeActivity.this, REQUEST_CUSTOM_TEXT, REQUEST_BASIC);
    });

    // Child clicks on csl_add are treated as coming from a title row. The row's type (1 to 4)
    // picks which kind of entry ResumeExpActivity creates, and the result returns under
    // REQUEST_EXP.
    mAdapter.addChildClickViewIds(R.id.csl_add);
    ClickUtils.adapterItemChildClick(mAdapter, adapterItemClickBean -> {
      ResumeTitleBean resumeTitleBean = (ResumeTitleBean) adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
      ResumeExpActivity.skipTo(MyResumeActivity.this, resumeTitleBean.getType(), REQUEST_EXP);
    });

    // Row clicks are dispatched by exact runtime class name, so an entry opens its editor with
    // that entry. A click on a title row matches no branch and does nothing.
    ClickUtils.adapterItemClick(mAdapter, adapterItemClickBean -> {
      Object o = adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
      if (o.getClass().getName().equals(ResumeBean.Works.class.getName())) {
        ResumeExpActivity.skipTo(MyResumeActivity.this, (ResumeBean.Works) o, REQUEST_EXP);
      }
      if (o.getClass().getName().equals(ResumeBean.Educations.class.getName())) {
        ResumeExpActivity.skipTo(MyResumeActivity.this, (ResumeBean.Educations) o, REQUEST_EXP);
      }
      if (o.getClass().getName().equals(ResumeBean.Projects.class.getName())) {
        ResumeExpActivity.skipTo(MyResumeActivity.this, (ResumeBean.Projects) o, REQUEST_EXP);
      }
      if (o.getClass().getName().equals(ResumeBean.Trains.class.getName())) {
        ResumeExpActivity.skipTo(MyResumeActivity.this, (ResumeBean.Trains) o, REQUEST_EXP);
      }
    });

    ClickUtils.viewClick(mFooterResumeBinding.cslSkill, view -> {
      // Passes the current labels so the editor starts from them. The editor's result uses
      // REQUEST_BASIC, which triggers a reload on success.
      ResumeSkillActivity.skipTo(MyResumeActivity.this, mSkills, REQUEST_BASIC);
    });

    ClickUtils.viewClick(mFooterResumeBinding.cslDesc, view -> {
      // Prefills the editor with whatever tvDescContent currently shows, along with a title, a
      // hint and an empty-state text.
      EditContentActivity.skipTo(MyResumeActivity.this, "自我描述", "简短介绍自己，突出核心优势",
              getStringByUI(mFooterResumeBinding.tvDescContent), "介绍下自己吧~", REQUEST_BASIC);
    });
  }

  @Override
  public void loadData() {
    mViewModel.getUserInfo();
    mViewModel.getCustomerFieldList();
  }

  /**
   * Scans the whole list and keeps the last index whose code equals value. A list with codes a, b,
   * a and value "a" gives 2. No match or an empty list gives 0, so an unknown value selects the
   * first item.
   */
  public int getSelectIndex(String value, List<CodeValueBean> arr) {
    int result = 0;
    for (int i = 0; i < arr.size(); i++) {
      if (arr.get(i).getCode().equals(value)) {
        result = i;
      }
    }
    return result;
  }
}
