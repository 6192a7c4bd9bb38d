/*
 * Lets the user reorder, pick a default for, delete and add photos of a company album, then
 * returns the edited list to the caller as a result. Album entries and a trailing upload tile
 * share one mixed list, mList, shown in a wrapping flexbox grid. Every edit mutates mList, sets it
 * on the adapter again and calls showPic to refresh the large preview and the move buttons. Adding
 * a photo runs from the tile through ChoosePhotoUtils, onActivityResult and the view model's photo
 * and upload live data, ending in the upload callback.
 */
package com.zendetor.job.ui.company.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.AlbumEditBean;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.bean.UploadImageBean;
import com.zendetor.job.databinding.ActivityAlbumEditBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.ChoosePhotoUtils;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumEditActivity extends BaseActivity<MainViewModel, ActivityAlbumEditBinding> {

    /**
     * Album entries received from the caller; stays null when the intent carries no extras.
     */
    private ArrayList<AlbumEditBean> mPhotoBeans;
    public static final String ALBUMS = "albums";

    /**
     * Request code under which the photo picker result returns to onActivityResult.
     */
    public static final int REQUEST_PHOTO = 1;

    BinderAdapter mBinderAdapter;
    /**
     * Mixed list of AlbumEditBean entries plus at most one CompanyInfoUploadBean tile, kept last
     * when present; its indexes equal adapter positions, which the click and move handlers rely
     * on.
     */
    List<Object> mList;

    /**
     * Opens the editor for a result; the caller reads the edited list from the ALBUMS extra of the
     * returned intent.
     */
    public static void skipTo(BaseActivity activity, ArrayList<AlbumEditBean> photoBeans, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ALBUMS, photoBeans);
        activity.skipIntentForResult(AlbumEditActivity.class, bundle, requestCode);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoBeans = bundle.getParcelableArrayList(ALBUMS);
        }

        binding.titleAlbumEdit.tvTitle.setText("管理相册");
        binding.bt.btCancel.setText("取消");
        binding.bt.btConfirm.setText("保存");

        MyThemeUtils.setButton(binding.bt.btCancel, 0.1f);
        MyThemeUtils.setButtonBackground(binding.bt.btConfirm);

        mBinderAdapter = new BinderAdapter();
        mBinderAdapter.addItemBinder(AlbumEditBean.class, new AlbumEditBinder());
        mBinderAdapter.addItemBinder(CompanyInfoUploadBean.class, new CompanyInfoUploadBinder());

        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        binding.rl.setLayoutManager(manager);
        binding.rl.setAdapter(mBinderAdapter);

        mList = new ArrayList<>();

        // A picked file is uploaded as soon as the view model publishes it, and the upload result
        // then reaches the callback below.
        mViewModel.getPhotoLiveData().observe(this, file -> mViewModel.uploadImage(false, file));
        mViewModel.getUploadImageLiveData().observe(this, uploadImageBeanResource -> uploadImageBeanResource.handler(new OnCallback<UploadImageBean>() {
            @Override
            public void onSuccess(UploadImageBean data) {
                setNoneSelect();
                // Inserts before the last item, the upload tile that started this upload, so the
                // tile stays at the end.
                mList.add(mList.size() - 1, new AlbumEditBean(data.getId(), data.getUrl(), true));
                // Caps the grid at five items: four photos plus the tile become size 6 after the
                // insert, and subList(0, 5) keeps the five photos and drops the tile.
                if (mList.size() >= 6) {
                    mList = mList.subList(0, 5);
                }
                mBinderAdapter.setList(mList);
                showPic();
            }
        }));

        if (mPhotoBeans != null) {

            if (mPhotoBeans.size() > 0) {

                // Selects the first entry so the preview has a photo on open.
                mPhotoBeans.get(0).setSelect(true);
            }

            mList.addAll(mPhotoBeans);
        }

        // The tile is offered only while fewer than five items exist: three photos get a tile,
        // five photos get none.
        if (mList.size() < 5) {
            mList.add(new CompanyInfoUploadBean());
        }

        mBinderAdapter.setList(mList);

        showPic();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // Hands the picked image to the view model, whose photo live data then triggers the
            // upload observer.
            mViewModel.getPhoto(data, true);
        }
    }


    @Override
    protected void setListener() {
        binding.titleAlbumEdit.ivLeft.setOnClickListener(view -> finish());

        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);

            // Class names are compared exactly, so only these two bean types match; tapping the
            // tile opens the picker, and tapping an unselected photo moves the selection to it.
            if (item.getClass().getName().equals(CompanyInfoUploadBean.class.getName())) {
                ChoosePhotoUtils.takePhoto(this, true, true, REQUEST_PHOTO);
            }

            if (item.getClass().getName().equals(AlbumEditBean.class.getName())) {

                AlbumEditBean bean = (AlbumEditBean) item;
                if (!bean.isSelect()) {
                    // position indexes mList directly because the adapter was given mList itself.
                    setNoneSelect();
                    ((AlbumEditBean) mList.get(position)).setSelect(true);
                    mBinderAdapter.setList(mList);
                    showPic();
                }
            }
        });

        binding.tvEditForward.setOnClickListener(view -> {
            int index = getSelectIndex();
            // Moving forward swaps with the previous item, and index 0 has nothing before it.
            if (index > 0) {
                Collections.swap(mList, index - 1, index);
                mBinderAdapter.setList(mList);
                showPic();
            }
        });
        binding.tvEditBackward.setOnClickListener(view -> {
            int index = getSelectIndex();
            // Swaps only below size - 2, so with three photos and the tile (size 4) index 1 can
            // move to 2 while index 2 stays, and a photo never swaps with a trailing tile.
            if (index < mList.size() - 2) {
                Collections.swap(mList, index, index + 1);
                mBinderAdapter.setList(mList);
                showPic();
            }
        });
        binding.tvEditDefault.setOnClickListener(view -> {
            int index = getSelectIndex();

            // The cast expects the selected index to hold a photo; getSelectIndex falls back to 0
            // when nothing is selected.
            AlbumEditBean bean = ((AlbumEditBean) mList.get(index));
            if (!bean.isDefaultPic()) {
                setNoneDefault();
                bean.setDefaultPic(true);
                // The selection flag travels with the bean, so after the swap the preview still
                // shows the same photo, now first.
                Collections.swap(mList, 0, index);
                mBinderAdapter.setList(mList);
                showPic();
            }
        });
        binding.tvEditDelete.setOnClickListener(view -> DialogUtils.INSTANCE.showMessage(
                getContext(),
                "提示",
                "确定删除该图片", () -> {
                    // Runs only after the dialog is confirmed.
                    int index = getSelectIndex();
                    mList.remove(index);

                    // When more than one item remains, the first is selected so the preview keeps
                    // a photo; the cast expects that item to be a photo.
                    if (mList.size() > 1) {
                        ((AlbumEditBean) mList.get(0)).setSelect(true);
                    }

                    // Restores the tile after deleting from a list of five photos, and the
                    // getUploadIndex check keeps a second tile from being added.
                    if (mList.size() < 5 && getUploadIndex() == -1) {
                        mList.add(new CompanyInfoUploadBean());
                    }
                    mBinderAdapter.setList(mList);
                    showPic();
                }
        ));

        binding.bt.btCancel.setOnClickListener(view -> finish());

        ClickUtils.viewClick(binding.bt.btConfirm, view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            ArrayList<AlbumEditBean> list = new ArrayList<>();
            // Only album entries are returned, in mList order, and the upload tile is dropped.
            for (Object object : mList) {
                if (object.getClass().getName().equals(AlbumEditBean.class.getName())) {
                    list.add((AlbumEditBean) object);
                }
            }

            bundle.putParcelableArrayList(ALBUMS, list);
            intent.putExtras(bundle);
            AlbumEditActivity.this.setResult(RESULT_OK, intent);
            AlbumEditActivity.this.finish();
        });
    }

    /**
     * 传递ViewBinding对象
     *
     * @return ViewBinding
     */
    @NonNull
    @Override
    protected ActivityAlbumEditBinding getViewBinding() {
        return ActivityAlbumEditBinding.inflate(getLayoutInflater());
    }


    /**
     * Refreshes the preview and edit bar from the selected item. A list of one item is treated as
     * holding no photo, so the preview is cleared and the empty hint shown. With exactly two items
     * both move buttons are off. With more, index 0 can only move back, an index below size - 2
     * can move both ways, and any later index can only move forward.
     */
    public void showPic() {

        if (mList.size() > 1) {
            binding.tvAlbumEmpty.setVisibility(View.GONE);

            int index = getSelectIndex();
            AlbumEditBean bean = ((AlbumEditBean) mList.get(index));
            Glide.with(this)
                    .load(bean.getUrl())
                    .into(binding.ivAlbumEditCurrent);


            binding.cslEdit.setVisibility(View.VISIBLE);

            if (mList.size() == 2) {
                binding.tvEditForward.setEnabled(false);
                binding.tvEditBackward.setEnabled(false);
            } else if (mList.size() > 2) {

                if (index == 0) {
                    binding.tvEditForward.setEnabled(false);
                    binding.tvEditBackward.setEnabled(true);
                } else if (index < mList.size() - 2) {
                    binding.tvEditForward.setEnabled(true);
                    binding.tvEditBackward.setEnabled(true);
                } else {
                    binding.tvEditForward.setEnabled(true);
                    binding.tvEditBackward.setEnabled(false);
                }
            }
        } else {
            Glide.with(this)
                    .load("")
                    .into(binding.ivAlbumEditCurrent);
            binding.cslEdit.setVisibility(View.GONE);

            binding.tvAlbumEmpty.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Returns the index of the last selected album entry, or 0 when none is selected, so callers
     * always get an index inside the list.
     */
    public int getSelectIndex() {

        int selectIndex = 0;

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getClass().getName().equals(AlbumEditBean.class.getName())) {

                if (((AlbumEditBean) mList.get(i)).isSelect()) {
                    selectIndex = i;
                }
            }
        }
        return selectIndex;
    }

    /**
     * Same scan on the default flag, returning -1 when no entry is the default.
     */
    public int getDefaultIndex() {

        int defaultIndex = -1;

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getClass().getName().equals(AlbumEditBean.class.getName())) {

                if (((AlbumEditBean) mList.get(i)).isDefaultPic()) {
                    defaultIndex = i;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * Returns the index of the last upload tile, or -1 when the list has none.
     */
    public int getUploadIndex() {

        int uploadIndex = -1;

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getClass().getName().equals(CompanyInfoUploadBean.class.getName())) {
                uploadIndex = i;
            }
        }
        return uploadIndex;
    }

    /**
     * Clears the selection flag on every album entry and skips the tile.
     */
    public void setNoneSelect() {
        for (Object object : mList) {
            if (object.getClass().getName().equals(AlbumEditBean.class.getName())) {
                ((AlbumEditBean) object).setSelect(false);
            }
        }
    }

    /**
     * Clears the default flag on every album entry, so only the one set afterwards remains
     * default.
     */
    public void setNoneDefault() {
        for (Object object : mList) {
            if (object.getClass().getName().equals(AlbumEditBean.class.getName())) {
                ((AlbumEditBean) object).setDefaultPic(false);
            }
        }
    }
}
