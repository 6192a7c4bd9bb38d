/*
 * Shows the detail of one announcement whose id arrives in the launching intent's extras. initData
 * reads the id, builds a multi-type adapter, observes the view model and calls loadData, which
 * requests the detail. When the detail arrives, the header gets the title, the HTML content in a
 * WebView and the start and end times. Attachments, related companies and related jobs are
 * flattened into one list, each group after a heading item. setListener uses the adapter made in
 * initData, so it must run after initData; a click acts according to the tapped item's class.
 */
package com.zendetor.job.ui.home.announcement.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.AnnouncementDetailAttachmentTitleBean;
import com.zendetor.job.bean.AnnouncementDetailBean;
import com.zendetor.job.bean.AnnouncementDetailLineBean;
import com.zendetor.job.databinding.ActivityAnnouncementDetailBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDetailActivity extends BaseActivity<MainViewModel, ActivityAnnouncementDetailBinding> {
    /**
     * One adapter for every row kind; it picks a binder by the item's class.
     */
    BinderAdapter mBinderAdapter;
    /**
     * Holds headings, spacers and data items in display order; it is created once in initData and
     * given to the adapter.
     */
    List<Object> mItems;
    private int mId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras mId keeps its default of 0, and loadData then requests id 0.
            mId = bundle.getInt("id");
        }
        /**通知详情------------**/
        mBinderAdapter = new BinderAdapter();
        // These five classes are the only item types added to mItems, so each has a binder here.
        mBinderAdapter.addItemBinder(AnnouncementDetailBean.Attachments.class, new AnnouncementDetailAttachmentBinder());
        mBinderAdapter.addItemBinder(AnnouncementDetailAttachmentTitleBean.class, new AnnouncementDetailAttachmentTitleBinder());
        mBinderAdapter.addItemBinder(AnnouncementDetailBean.CompanyList.class, new AnnouncementDetailCompanyBinder());
        mBinderAdapter.addItemBinder(AnnouncementDetailLineBean.class, new AnnouncementDetailLineBinder());
        mBinderAdapter.addItemBinder(AnnouncementDetailBean.JobList.class, new AnnouncementDetailPositionBinder());
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mBinderAdapter);
        binding.header.webView.setNestedScrollingEnabled(false);
        binding.rl.setNestedScrollingEnabled(false);
        mItems = new ArrayList<>();
        mViewModel.getAnnouncementDetailLiveData().observe(this, new Observer<Resource<AnnouncementDetailBean>>() {
            @Override
            public void onChanged(Resource<AnnouncementDetailBean> announcementDetailBeanResource) {
                announcementDetailBeanResource.handler(new OnCallback<AnnouncementDetailBean>() {
                    @Override
                    public void onSuccess(AnnouncementDetailBean data) {
                        binding.header.announcementTitle.setText(data.getTitle());
                        String content = data.getContent();
                        // A null base URL leaves relative links in the content without a base; the
                        // string is loaded as UTF-8 HTML.
                        binding.header.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        binding.header.tvStartTime.setText("开始时间: " + data.getStart_at());
                        binding.header.tvEndTime.setText("结束时间: " + data.getEnd_at());

                        // A group is added only when its list is non-null and non-empty. For
                        // example, 2 attachments, no companies and 1 job give 6 items: heading, 2
                        // attachments, blank line, heading, job.
                        if (data.getAttachments() != null && !data.getAttachments().isEmpty()) {
                            mItems.add(new AnnouncementDetailLineBean("附件汇总"));
                            mItems.addAll(data.getAttachments());
                            // Only the attachment group is followed by this empty-text line item.
                            mItems.add(new AnnouncementDetailLineBean(""));//空出一定的空间。
                        }
                        if (data.getCompanyList() != null && !data.getCompanyList().isEmpty()) {
                            mItems.add(new AnnouncementDetailLineBean("相关企业"));
                            mItems.addAll(data.getCompanyList());
                        }
                        if (data.getJobList() != null && !data.getJobList().isEmpty()) {
                            mItems.add(new AnnouncementDetailLineBean("相关职位"));
                            mItems.addAll(data.getJobList());
                        }
                        mBinderAdapter.setList(mItems);

                    }
                });
            }
        });
        loadData();
    }

    @Override
    protected void setListener() {
        binding.titleAnnouncement.ivLeft.setOnClickListener(v -> {
            finish();
        });
        mBinderAdapter.setHeaderWithEmptyEnable(true);
        mBinderAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Matching is on the exact class name, so heading and spacer items fall through and do
            // nothing when tapped.
            String name = adapter.getItem(position).getClass().getName();
            if (name.equals(AnnouncementDetailBean.Attachments.class.getName())) {
                AnnouncementDetailBean.Attachments item = (AnnouncementDetailBean.Attachments) adapter.getItem(position);
                // The saved file name joins name and extension with a dot, so "report" and "pdf"
                // become "report.pdf".
                MyUtils.downloadFile(AnnouncementDetailActivity.this, item.getLink(), "附件下载中", item.getName() + "." + item.getExt());
            }
            if (name.equals(AnnouncementDetailBean.CompanyList.class.getName())) {
                AnnouncementDetailBean.CompanyList item = (AnnouncementDetailBean.CompanyList) adapter.getItem(position);
                CompanyDetailActivity.Companion.skipTo(AnnouncementDetailActivity.this, item.getId());
            }
            if (name.equals(AnnouncementDetailBean.JobList.class.getName())) {
                AnnouncementDetailBean.JobList item = (AnnouncementDetailBean.JobList) adapter.getItem(position);
                JobDetailActivity.Companion.skipTo(AnnouncementDetailActivity.this, item.getId());
            }
        }));
    }

    @Override
    protected void loadData() {
        mViewModel.getAnnouncementDetail(mId);
    }

    @Override
    protected ActivityAnnouncementDetailBinding getViewBinding() {
        return ActivityAnnouncementDetailBinding.inflate(getLayoutInflater());
    }

    public static void skipTo(Context context, int id) {
        Intent intent = new Intent(context, AnnouncementDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the "id" read back in initData.
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
