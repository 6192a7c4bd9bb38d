/*
 * Lists the company's resume labels and lets the user add, edit and delete them. Each change is
 * followed by a reload of the list. The add and edit popups do not call the view model themselves;
 * they post a ResumeLabelEditEvent, which this screen handles. An id of 0 in that event saves a
 * new label, any other id edits that label, and a close flag only dismisses the popup. mPopupView
 * holds the popup last opened, and save and edit success dismiss it.
 */
package com.zendetor.job.ui.my.company.resumelabel;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ResumeLabelBean;
import com.zendetor.job.bean.ResumeLabelEditEvent;
import com.zendetor.job.databinding.ActivityResumeLabelBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.widget.popup.ResumeLabelEditPopup;

public class ResumeLabelSettingActivity extends BaseActivity<MainViewModel, ActivityResumeLabelBinding> {

    /**
     * Always page 1 with up to 100 labels, so every load replaces the whole list; there is no
     * paging beyond the first 100.
     */
    private int mPageIndex=1;
    private int mPageSize=100;

    BinderAdapter mBinderAdapter;

    /**
     * Set each time an add or edit popup is opened. The save, edit and close paths dismiss
     * whatever it holds, so they rely on a popup having been opened first.
     */
    BasePopupView mPopupView;

    public static void skipTo(BaseActivity activity, int requestCode) {
        activity.skipIntentForResult(ResumeLabelSettingActivity.class, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleResumeLabel.tvTitle.setText("简历标签设置");
        mBinderAdapter=new BinderAdapter();
        mBinderAdapter.addItemBinder(ResumeLabelBean.Items.class,new ResumeLabelBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        mViewModel.getResumeLabelLiveData().observe(this,resumeLabelBeanResource -> {
            resumeLabelBeanResource.handler(new OnCallback<ResumeLabelBean>() {
                @Override
                public void onSuccess(ResumeLabelBean data) {
                    mBinderAdapter.setList(data.getItems());
                    // The empty view is set only when the list is empty; the adapter shows it in
                    // place of rows.
                    if (data.getItems().size()==0){
                        mBinderAdapter.setEmptyView(R.layout.empty);
                    }
                }
            });
        });
        mViewModel.getSaveResumeLabelLiveData().observe(this,resource -> {
            resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("保存成功");
                    // Reloading after the save puts the new label in the list before the popup is
                    // dismissed.
                    loadData();
                    mPopupView.dismiss();
                }
            });
        });
        mViewModel.getEditResumeLabelLiveData().observe(this,resource -> {
            resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("保存成功");
                    loadData();
                    mPopupView.dismiss();
                }
            });
        });
        mViewModel.getDeleteResumeLabelLiveData().observe(this,resource -> {
            resource.handler(new OnCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort("删除成功");
                    // Delete has no popup to dismiss, so only the list is reloaded.
                    loadData();
                }
            });
        });
        // Bound to this activity's lifecycle, so events are received only while the screen is
        // active.
        LiveEventBus.get(ResumeLabelEditEvent.class).observe(this,data -> {
            if (data.isClose()){
                mPopupView.dismiss();
            }else {
                // Id 0 marks a new label: it is saved with name and color only, while an edit also
                // sends the id and sort order.
                if (data.getId()==0){
                    mViewModel.saveResumeLabel(data.getName(), data.getColor());
                }else {
                    mViewModel.editResumeLabel(data.getId(),data.getName(),data.getColor(),data.getSort());
                }
            }
        });
        loadData();

    }

    @Override
    protected void setListener() {
        binding.titleResumeLabel.ivLeft.setOnClickListener(e -> finish());
        binding.btResumeLabel.setOnClickListener(e -> {
            mPopupView = new XPopup.Builder(getContext())
                    .enableDrag(true).isViewMode(true)
                    .asCustom(new ResumeLabelEditPopup(this))
                    .show();
        });
        // The child views must be registered here, or the child-click listener below never fires
        // for them.
        mBinderAdapter.addChildClickViewIds(R.id.tv_resume_label_edit,R.id.tv_resume_label_delete);
        mBinderAdapter.setOnItemChildClickListener((adapter,view,position)->{
            ResumeLabelBean.Items item = (ResumeLabelBean.Items) adapter.getItem(position);
            if (view.getId() == R.id.tv_resume_label_edit) {
                mPopupView = new XPopup.Builder(getContext())
                        .enableDrag(true).isViewMode(true)
                        .asCustom(new ResumeLabelEditPopup(this,item.getId(),item.getName(),item.getIcon_color(),item.getSort()))
                        .show();
            }
            if (view.getId() == R.id.tv_resume_label_delete) {
                // deleteResumeLabel runs only from the confirm action; cancelling or the disabled
                // outside touch sends nothing.
                ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .borderRadius(DensityUtil.dp2px(getContext(), 8))
                        .asConfirm("提示", "确认删除该标签", "取消", "确定",
                                () -> mViewModel.deleteResumeLabel(item.getId()), null, false);
                setConfirmPopupView(confirmPopupView);
                confirmPopupView.show();
            }
        });
    }

    @Override
    protected ActivityResumeLabelBinding getViewBinding() {
        return ActivityResumeLabelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Shared by the first load and every reload after a change.
        mViewModel.getResumeLabel(mPageIndex,mPageSize);
    }
}
