/*
 * Places an uploaded image into CompanyInfoActivity according to the activity's mPhotoType. The
 * logo is loaded into the header and its url and id are stored. A licence or album image is
 * inserted into its list, which is capped, and then pushed to that list's adapter. A commission
 * letter replaces the single letter shown.
 */
package com.zendetor.job.ui.my.company.info;

import com.bumptech.glide.Glide;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.CompanyInfoPhotoBean;
import com.zendetor.job.bean.UploadImageBean;
import com.zendetor.job.databinding.ActivityCompanyInfoBinding;
import com.zendetor.job.ui.MainViewModel;

class UploadImageCallback extends BaseActivity<MainViewModel, ActivityCompanyInfoBinding>.OnCallback<UploadImageBean> {
    final CompanyInfoActivity activity;

    UploadImageCallback(final CompanyInfoActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadImageBean data) {
        // mPhotoType must be set before the upload starts. Values other than 1, 2, 3 and 5 fall
        // through the switch, and the upload is dropped.
        switch (activity.mPhotoType) {
            case 1://logo
                Glide.with(activity.getContext()).load(data.getUrl()).into(activity.mHeaderCompanyInfoBinding.companyLogo.ivInfoLogo);
                // The url and id are kept on the activity, so a later save can send the logo
                // without reading the image view.
                activity.mLogoUrl = data.getUrl();
                activity.mLogoId = data.getId();
                break;
            case 2://营业执照
                // The new photo goes in before the list's last entry, which keeps that entry last.
                // This needs at least one entry, since an empty list gives index -1.
                activity.mLicences.add(activity.mLicences.size() - 1,
                        new CompanyInfoPhotoBean(data.getId(), data.getUrl(), false));
                // Once six entries are reached, only the first five are kept. For example, five
                // entries plus one upload give six, and subList(0, 5) drops the sixth entry, the
                // one that was last.
                if (activity.mLicences.size() >= 6)
                    activity.mLicences = activity.mLicences.subList(0, 5);
                activity.mLicenseAdapter.setList(activity.mLicences);
                break;
            case 3://相册
                activity.mAlbums.add(activity.mAlbums.size() - 1,
                        new CompanyInfoPhotoBean(data.getId(), data.getUrl(), false));
                if (activity.mAlbums.size() >= 6)
                    activity.mAlbums = activity.mAlbums.subList(0, 5);
                activity.mAlbumAdapter.setList(activity.mAlbums);
                break;
            case 5://委托书
                // The commission letter holds a single image: clearing first means each upload
                // replaces the previous one.
                activity.mDelegates.clear();
                activity.mDelegates.add(new CompanyInfoPhotoBean(data.getId(), data.getUrl()));
                activity.mDelegateAdapter.setList(activity.mDelegates);
                break;
        }
    }
}
