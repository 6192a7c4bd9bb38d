/*
 * Runs a form screen that adds, edits or deletes one resume entry of four kinds: work, education,
 * project or training. A caller starts it through a skipTo overload, and initData reads the kind
 * and an optional existing record from the extras, builds a list of ResumeExpBean rows and gives
 * them to a BinderAdapter. Tapping a row does one of two things. Text rows open
 * EditContentActivity, whose result comes back through onActivityResult keyed by row position.
 * Date and option rows open a picker that writes straight into the row. The confirm button checks
 * every row and passes values by fixed row index to MainViewModel, whose LiveData observers close
 * the screen with RESULT_OK on success.
 */
package com.zendetor.job.ui.my.person.myresume.addexp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ResumeExpBean;
import com.zendetor.job.databinding.ActivityResumeExpBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.FormatDateUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.widget.date.DateEndPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the row list, the entry kind and, per kind, an add flag and the record being edited; only
 * the fields for the current kind are ever set.
 */
public class ResumeAddExpActivity extends BaseActivity<MainViewModel, ActivityResumeExpBinding> {

    /**
     * Extra keys: TYPE carries one of the kind codes below, and EXP carries the serializable
     * record to edit, if there is one.
     */
    public static final String TYPE = "type";
    public static final String EXP = "exp";
    /**
     * Kind codes stored under TYPE and matched by every switch on mType; none of them is 0, so a
     * missing extra matches no case.
     */
    public static final int TYPE_WORK = 1;
    public static final int TYPE_EDU = 2;
    public static final int TYPE_PROJECT = 3;
    public static final int TYPE_TRAIN = 4;

    private BinderAdapter mAdapter;
    /**
     * Form rows in display order, and submit reads them by index, so each kind has a fixed layout.
     * Work has five rows, project four and training three. Education has four or five, with the
     * major row at index 2 when present. Each row keeps a display string in value and, for date
     * and education rows, a machine value in property.
     */
    private List<ResumeExpBean> mExpBeans;
    /**
     * Kind read from the TYPE extra; stays 0 when there are no extras, so the switches in this
     * class do nothing and the list stays empty.
     */
    private int mType;
    /**
     * Each add flag is true when the matching record extra was absent. Confirm then creates a new
     * entry instead of changing one, and the delete button is hidden.
     */
    private boolean workAdd;
    private boolean eduAdd;
    private boolean projectAdd;
    private boolean trainAdd;

    /**
     * Record being edited, or null when adding; its id is what the change and delete calls send.
     */
    private ResumeBean.Works mWorks;
    private ResumeBean.Educations mEducations;
    private ResumeBean.Projects mProjects;
    private ResumeBean.Trains mTrains;

    /**
     * Opens the screen for a new entry of the given kind; no EXP extra is put, so initData treats
     * it as an add.
     */
    public static void skipTo(BaseActivity activity, int type, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        activity.skipIntentForResult(ResumeAddExpActivity.class, bundle, reqCode);
    }

    /**
     * Opens the screen to edit an existing work entry. The next three overloads do the same for
     * education, project and training records, each pairing the record with its matching TYPE
     * code.
     */
    public static void skipTo(BaseActivity activity, ResumeBean.Works works, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_WORK);
        bundle.putSerializable(EXP, works);
        activity.skipIntentForResult(ResumeAddExpActivity.class, bundle, reqCode);
    }

    public static void skipTo(BaseActivity activity, ResumeBean.Educations educations, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_EDU);
        bundle.putSerializable(EXP, educations);
        activity.skipIntentForResult(ResumeAddExpActivity.class, bundle, reqCode);
    }

    public static void skipTo(BaseActivity activity, ResumeBean.Projects projects, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_PROJECT);
        bundle.putSerializable(EXP, projects);
        activity.skipIntentForResult(ResumeAddExpActivity.class, bundle, reqCode);
    }

    public static void skipTo(BaseActivity activity, ResumeBean.Trains trains, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_TRAIN);
        bundle.putSerializable(EXP, trains);
        activity.skipIntentForResult(ResumeAddExpActivity.class, bundle, reqCode);
    }

    /**
     * Nothing is fetched here; all data comes from the intent extras read in initData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The adapter, layout manager, button styles and row list are set up before the
        // null-extras check, so the recycler view is attached even when the screen ends up with no
        // rows.
        mAdapter = new BinderAdapter();
        mAdapter.addItemBinder(ResumeExpBean.class, new ResumeExpBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mAdapter);
        MyThemeUtils.setButton(binding.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.btConfirm);
        mExpBeans = new ArrayList<>();
        // Returning here also skips registering the three LiveData observers below, so they exist
        // only when extras were supplied.
        if (bundle == null)
            return;
        mType = bundle.getInt(TYPE);
        switch (mType) {
            case TYPE_WORK:
                mWorks = (ResumeBean.Works) bundle.getSerializable(EXP);
                // A missing record means add mode: every row starts with an empty value, so the
                // confirm check blocks until each one is filled or picked.
                workAdd = mWorks == null;
                binding.titleExp.tvResumeTitle.setText(workAdd ? "添加工作经历" : "编辑工作经历");
                mExpBeans.add(new ResumeExpBean("公司名称", workAdd ? "" : mWorks.getCompany(), "请填写公司名称"));
                mExpBeans.add(new ResumeExpBean("职位名称", workAdd ? "" : mWorks.getJob(), "请填写职位名称"));
                // Date rows show year and month in value. Property keeps the full year-month-day
                // string, which the picker is preset from and which confirm sends.
                mExpBeans.add(new ResumeExpBean("开始时间", workAdd ? "" : FormatDateUtils.getYearMonthTime(mWorks.getJoin_at()), "请选择开始时间", workAdd ? null : FormatDateUtils.getYearMonthDayTime(mWorks.getJoin_at())));
                // An existing work entry with an empty leave date gets a null property for the end
                // row instead of a formatted date.
                mExpBeans.add(new ResumeExpBean("结束时间", workAdd ? "" : FormatDateUtils.getYearMonthTime(mWorks.getLeave_at()), "请选择结束时间", workAdd || TextUtils.isEmpty(mWorks.getLeave_at()) ? null : FormatDateUtils.getYearMonthDayTime(mWorks.getLeave_at())));
                mExpBeans.add(new ResumeExpBean("工作内容", workAdd ? "" : mWorks.getContent(), "请选择工作内容"));
                // Delete is offered only when editing an existing record, which guarantees mWorks
                // is non-null when the delete dialog uses it; the other kinds do the same below.
                binding.btCancel.setVisibility(workAdd ? View.GONE : View.VISIBLE);
                mAdapter.setList(mExpBeans);
                break;
            case TYPE_EDU:
                mEducations = (ResumeBean.Educations) bundle.getSerializable(EXP);
                eduAdd = mEducations == null;
                binding.titleExp.tvResumeTitle.setText(eduAdd ? "添加教育经历" : "编辑教育经历");
                mExpBeans.add(new ResumeExpBean("学校名称", eduAdd ? "" : mEducations.getSchool(), "请填写学校名称"));
                // The education row shows the label in value and keeps the numeric education code
                // as a string in property; confirm sends the code and getSelectIndex matches
                // against it.
                mExpBeans.add(new ResumeExpBean("学历", eduAdd ? "" : mEducations.getEducation_value(), "请选择学历", eduAdd ? null : String.valueOf(mEducations.getEducation())));
                // The major row is added only when an existing record already has a non-empty
                // major, so a new education entry starts with four rows. The education picker can
                // later insert or remove this row at index 2.
                if (!eduAdd && !TextUtils.isEmpty(mEducations.getMajor()))
                    mExpBeans.add(new ResumeExpBean("专业", mEducations.getMajor(), "请填写专业名称"));
                mExpBeans.add(new ResumeExpBean("入学时间", eduAdd ? "" : FormatDateUtils.getYearMonthTime(mEducations.getJoin_at()), "请选择入学时间", eduAdd ? null : FormatDateUtils.getYearMonthDayTime(mEducations.getJoin_at())));
                mExpBeans.add(new ResumeExpBean("毕业时间", eduAdd ? "" : FormatDateUtils.getYearMonthTime(mEducations.getLeave_at()), "请选择毕业时间", eduAdd ? null : FormatDateUtils.getYearMonthDayTime(mEducations.getLeave_at())));
                binding.btCancel.setVisibility(eduAdd ? View.GONE : View.VISIBLE);
                mAdapter.setList(mExpBeans);
                break;
            case TYPE_PROJECT:
                mProjects = (ResumeBean.Projects) bundle.getSerializable(EXP);
                projectAdd = mProjects == null;
                binding.titleExp.tvResumeTitle.setText(projectAdd ? "添加项目经历" : "编辑项目经历");
                mExpBeans.add(new ResumeExpBean("项目名称", projectAdd ? "" : mProjects.getName(), "请填写项目名称"));
                mExpBeans.add(new ResumeExpBean("开始时间", projectAdd ? "" : FormatDateUtils.getYearMonthTime(mProjects.getJoin_at()), "请选择开始时间", projectAdd ? null : FormatDateUtils.getYearMonthDayTime(mProjects.getJoin_at())));
                mExpBeans.add(new ResumeExpBean("结束时间", projectAdd ? "" : FormatDateUtils.getYearMonthTime(mProjects.getLeave_at()), "请选择结束时间", projectAdd ? null : FormatDateUtils.getYearMonthDayTime(mProjects.getLeave_at())));
                mExpBeans.add(new ResumeExpBean("项目内容", projectAdd ? "" : mProjects.getContent(), "请填写项目内容"));
                binding.btCancel.setVisibility(projectAdd ? View.GONE : View.VISIBLE);
                mAdapter.setList(mExpBeans);
                break;
            case TYPE_TRAIN:
                mTrains = (ResumeBean.Trains) bundle.getSerializable(EXP);
                trainAdd = mTrains == null;
                binding.titleExp.tvResumeTitle.setText(trainAdd ? "添加培训经历" : "编辑培训经历");
                mExpBeans.add(new ResumeExpBean("培训机构", trainAdd ? "" : mTrains.getName(), "请填写机构名称"));
                mExpBeans.add(new ResumeExpBean("获得证书", trainAdd ? "" : mTrains.getCertificate(), "请填写证书名称"));
                mExpBeans.add(new ResumeExpBean("培训描述", trainAdd ? "" : mTrains.getDescription(), "请填写培训内容"));
                binding.btCancel.setVisibility(trainAdd ? View.GONE : View.VISIBLE);
                mAdapter.setList(mExpBeans);
                break;
        }

        // Add, change and delete each report through their own LiveData, and all three observers
        // react the same way. They show a toast, set RESULT_OK so the caller can refresh, and
        // finish the screen.
        mViewModel.getAddResumeExpLiveData().observe(this, integerResource -> integerResource.handler(new OnCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                ToastUtils.showShort("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
        mViewModel.getChangeResumeExpLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
        mViewModel.getDeleteResumeExpLiveData().observe(this, resource -> resource.handler(new OnCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only text rows launch EditContentActivity, and each passes its row position as the
        // request code. That is why requestCode is used directly as the index into mExpBeans, with
        // the edited text read from the content extra.
        if (resultCode == RESULT_OK) {
            String value = data.getStringExtra("content");
            // All four kinds update the row the same way; the switch only leaves the list
            // untouched when mType matches none of them.
            switch (mType) {
                case TYPE_WORK:
                    mExpBeans.get(requestCode).setValue(value);
                    mAdapter.setList(mExpBeans);
                    break;
                case TYPE_EDU:
                    mExpBeans.get(requestCode).setValue(value);
                    mAdapter.setList(mExpBeans);
                    break;
                case TYPE_PROJECT:
                    mExpBeans.get(requestCode).setValue(value);
                    mAdapter.setList(mExpBeans);
                    break;
                case TYPE_TRAIN:
                    mExpBeans.get(requestCode).setValue(value);
                    mAdapter.setList(mExpBeans);
                    break;
            }
        }
    }

    @Override
    protected void setListener() {
        // The back arrow finishes without setting a result, so nothing unsaved is reported to the
        // caller.
        binding.titleExp.title.ivLeft.setOnClickListener(v -> finish());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are told apart by their label text rather than by position. This keeps taps
            // right in the education form after the major row is inserted or removed and the later
            // rows shift by one.
            ResumeExpBean item = (ResumeExpBean) adapter.getItem(position);
            switch (mType) {
                case TYPE_WORK:
                    switch (item.getName()) {
                        case "公司名称":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "工作所在的" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                        case "职位名称":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "所做工作的" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                        case "开始时间":
                            // Work start uses the plain date picker, while work end goes through
                            // showDateEndPicker; project and education end dates use the plain
                            // picker.
                            showDatePicker(true, item.getName(), position);
                            break;
                        case "结束时间":
                            showDateEndPicker(item.getName(), position);
                            break;
                        case "工作内容":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "所做工作的" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                    }
                    break;
                case TYPE_EDU:
                    switch (item.getName()) {
                        case "学校名称":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "教育经历--" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                        case "学历":
                            // The list comes from SystemConst.getEduList with true; each entry
                            // carries the code that goes into property and the label that goes
                            // into value.
                            List<CodeValueBean> eduList = SystemConst.getEduList(true);
                            OptionPicker picker = getOptionPicker("选择学历");
                            picker.setData(eduList);
                            picker.setOnOptionPickedListener((index, item1) -> {
                                CodeValueBean codeValueBean = (CodeValueBean) item1;
                                mExpBeans.get(position).setValue(codeValueBean.getValue());
                                mExpBeans.get(position).setProperty(codeValueBean.getCode());
                                // Education codes "1" and "2" have no major row; other codes need one
                                if (codeValueBean.getCode().equals("1") || codeValueBean.getCode().equals("2")) {
                                    // Checking the size makes repeated picks harmless. With five
                                    // rows, index 2 is the major row, so removing it leaves
                                    // school, education, start and end. Picking code 2 twice
                                    // removes nothing the second time.
                                    if (mExpBeans.size() == 5)
                                        mExpBeans.remove(2);
                                } else {
                                    // A four-row list has no major row, so the empty major row is
                                    // inserted at index 2 and the dates move to 3 and 4; with five
                                    // rows it is already there and nothing changes.
                                    if (mExpBeans.size() == 4)
                                        mExpBeans.add(2, new ResumeExpBean("专业", "", "请填写专业名称"));
                                }
                                mAdapter.setList(mExpBeans);
                            });
                            // Preselects the entry whose code matches the row's stored code, or
                            // the first entry when nothing is stored yet.
                            picker.setDefaultPosition(getSelectIndex(mExpBeans.get(position).getProperty(), eduList));
                            picker.show();
                            break;
                        case "专业":
                            // The editor title and hint here are fixed strings instead of being
                            // built from the row label.
                            EditContentActivity.skipTo(ResumeAddExpActivity.this, "专业名称", "教育经历--专业名称", item.getValue(), "请填写专业名称", position);
                            break;
                        case "入学时间":
                            showDatePicker(true, item.getName(), position);
                            break;
                        case "毕业时间":
                            showDatePicker(false, item.getName(), position);
                            break;
                    }
                    break;
                case TYPE_PROJECT:
                    switch (item.getName()) {
                        case "项目名称":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "项目经验--" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                        case "开始时间":
                            showDatePicker(true, item.getName(), position);
                            break;
                        case "结束时间":
                            showDatePicker(false, item.getName(), position);
                            break;
                        case "项目内容":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "项目经验--" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                    }
                    break;
                case TYPE_TRAIN:
                    switch (item.getName()) {
                        case "培训机构":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "培训经历--机构名称"
                                    , item.getValue()
                                    , "请填写机构名称"
                                    , position);
                            break;
                        case "获得证书":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "培训经历--" + item.getName()
                                    , item.getValue()
                                    , "请填写证书名称"
                                    , position);
                            break;
                        case "培训描述":
                            EditContentActivity.skipTo(ResumeAddExpActivity.this
                                    , item.getName()
                                    , "培训经历--" + item.getName()
                                    , item.getValue()
                                    , "请填写" + item.getName()
                                    , position);
                            break;
                    }
                    break;
            }
        });
        binding.btCancel.setOnClickListener(v -> {
            // The dialog cannot be closed by tapping outside or pressing back, so the user must
            // press one of its buttons; only the confirm action runs the delete for the record of
            // the current kind.
            ConfirmPopupView basePopupView = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .borderRadius(DensityUtil.dp2px(getContext(), 8))
                    .asConfirm("提示"
                            , "删除此经历将无法恢复，确认删除吗？"
                            , "取消"
                            , "确认"
                            , () -> {
                                switch (mType) {
                                    case TYPE_WORK:
                                        // The id comes from the record passed in at launch; the
                                        // delete result arrives through the delete observer set up
                                        // in initData.
                                        mViewModel.deleteResumeWorks(mWorks.getId());
                                        break;
                                    case TYPE_EDU:
                                        mViewModel.deleteResumeEdu(mEducations.getId());
                                        break;
                                    case TYPE_PROJECT:
                                        mViewModel.deleteResumeProject(mProjects.getId());
                                        break;
                                    case TYPE_TRAIN:
                                        mViewModel.deleteResumeTrain(mTrains.getId());
                                        break;
                                }
                            }
                            , null
                            , false);
            // The dialog is handed to the BaseActivity setter before it is shown.
            setConfirmPopupView(basePopupView);
            basePopupView.show();
        });
        ClickUtils.viewClick(binding.btConfirm, v -> {
            // Every row must have a non-empty value. The first empty one shows its own hint and
            // stops the submit. A present major row is therefore required, while an absent one is
            // simply not checked.
            for (ResumeExpBean resumeExpBean : mExpBeans) {
                if (TextUtils.isEmpty(resumeExpBean.getValue())) {
                    ToastUtils.showShort(resumeExpBean.getHint());
                    return;
                }
            }
            // Arguments are read by index, so the row order built in initData must match these
            // calls: text rows send value, and date and education rows send property.
            switch (mType) {
                case TYPE_WORK:
                    if (workAdd)
                        mViewModel.addResumeWorks(mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getValue(),
                                mExpBeans.get(2).getProperty(),
                                mExpBeans.get(3).getProperty(),
                                mExpBeans.get(4).getValue());
                    else
                        mViewModel.changeResumeWorks(mWorks.getId(),
                                mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getValue(),
                                mExpBeans.get(2).getProperty(),
                                mExpBeans.get(3).getProperty(),
                                mExpBeans.get(4).getValue());
                    break;
                case TYPE_EDU:
                    if (eduAdd) {
                        // Four rows means there is no major row, so indexes 2 and 3 are the dates.
                        // With five rows the major sits at 2 and the dates move to 3 and 4. Adding
                        // sends null for a missing major, while changing sends an empty string.
                        if (mExpBeans.size() == 4) {
                            mViewModel.addResumeEdu(mExpBeans.get(0).getValue(),
                                    mExpBeans.get(1).getProperty(),
                                    null,
                                    mExpBeans.get(2).getProperty(),
                                    mExpBeans.get(3).getProperty());
                        } else {
                            mViewModel.addResumeEdu(mExpBeans.get(0).getValue(),
                                    mExpBeans.get(1).getProperty(),
                                    mExpBeans.get(2).getValue(),
                                    mExpBeans.get(3).getProperty(),
                                    mExpBeans.get(4).getProperty());
                        }
                    } else
                        if (mExpBeans.size() == 4) {
                            mViewModel.changeResumeEdu(mEducations.getId(),
                                    mExpBeans.get(0).getValue(),
                                    mExpBeans.get(1).getProperty(),
                                    "",
                                    mExpBeans.get(2).getProperty(),
                                    mExpBeans.get(3).getProperty());
                        } else {
                            mViewModel.changeResumeEdu(mEducations.getId(),
                                    mExpBeans.get(0).getValue(),
                                    mExpBeans.get(1).getProperty(),
                                    mExpBeans.get(2).getValue(),
                                    mExpBeans.get(3).getProperty(),
                                    mExpBeans.get(4).getProperty());
                        }

                    break;
                case TYPE_PROJECT:
                    // Project rows are name, start, end and content, so indexes 1 and 2 send the
                    // stored full dates while 0 and 3 send the typed text.
                    if (projectAdd)
                        mViewModel.addResumeProject(mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getProperty(),
                                mExpBeans.get(2).getProperty(),
                                mExpBeans.get(3).getValue());
                    else
                        mViewModel.changeResumeProject(mProjects.getId(),
                                mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getProperty(),
                                mExpBeans.get(2).getProperty(),
                                mExpBeans.get(3).getValue());
                    break;
                case TYPE_TRAIN:

                    // Training rows are all text, so all three values are sent as shown, in the
                    // order institution, certificate, description.
                    if (trainAdd)
                        mViewModel.addResumeTrain(mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getValue(),
                                mExpBeans.get(2).getValue());
                    else
                        mViewModel.changeResumeTrain(mTrains.getId(),
                                mExpBeans.get(0).getValue(),
                                mExpBeans.get(1).getValue(),
                                mExpBeans.get(2).getValue());
                    break;
            }
        });
    }

    @Override
    protected ActivityResumeExpBinding getViewBinding() {
        // Supplies the inflated layout binding to the base class, which exposes it as binding.
        return ActivityResumeExpBinding.inflate(getLayoutInflater());
    }

    /**
     * Opens a date picker preset from the row's stored full date. On a pick it writes year and
     * month to value and year, month and day to property, then refreshes the list. Both branches
     * build the picker and listener in exactly the same way.
     */
    public void showDatePicker(boolean isStart, String name, int position) {
        DatePicker datePicker;
        if (isStart) {
            datePicker = getDatePicker(name, mExpBeans.get(position).getProperty());
            // The listener keeps the tapped position, so it writes back to the row that was tapped
            // when the picker opened.
            datePicker.setOnDatePickedListener((year, month, day) -> {
                mExpBeans.get(position).setValue(FormatDateUtils.getTime(year, month));
                mExpBeans.get(position).setProperty(FormatDateUtils.getTime(year, month, day));
                mAdapter.setList(mExpBeans);
            });

        } else {
            datePicker = getDatePicker(name, mExpBeans.get(position).getProperty());
            datePicker.setOnDatePickedListener((year, month, day) -> {
                mExpBeans.get(position).setValue(FormatDateUtils.getTime(year, month));
                mExpBeans.get(position).setProperty(FormatDateUtils.getTime(year, month, day));
                mAdapter.setList(mExpBeans);
            });
        }
        // Showing happens after the listener is set, so the first pick is already handled.
        datePicker.show();
    }

    /**
     * Used only for the work end date. It follows the same value and property pattern but formats
     * both through FormatDateUtils.getEndTime instead of getTime.
     */
    public void showDateEndPicker(String name, int position) {
        DateEndPicker datePicker;
        datePicker = getDateEndPicker(name, mExpBeans.get(position).getProperty());
        datePicker.setOnDatePickedListener((year, month, day) -> {
            mExpBeans.get(position).setValue(FormatDateUtils.getEndTime(year, month));
            mExpBeans.get(position).setProperty(FormatDateUtils.getEndTime(year, month, day));
            mAdapter.setList(mExpBeans);
        });
        datePicker.show();
    }

    /**
     * Scans the whole list and keeps the last index whose code equals the given one, so a
     * duplicated code resolves to the later entry. A null or empty code, or no match, gives 0; for
     * example, code "3" in a list whose codes are 1, 2, 3 gives 2.
     */
    public int getSelectIndex(String code, List<CodeValueBean> codeValueBeanList) {
        int index = 0;
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < codeValueBeanList.size(); i++) {
                if (codeValueBeanList.get(i).getCode().equals(code)) {
                    index = i;
                }
            }
        }
        return index;
    }
}
