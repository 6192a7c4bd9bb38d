/*
 * A two-pane picker for expected positions, capped at mSelectMax picks. The left list shows
 * subareas, the right list shows the categories of the current subarea, and a horizontal strip at
 * the bottom shows the current picks. Selection is kept only as flags on the beans in
 * mSubareaBeans. getSelectRight rebuilds mSelectRight from those flags, and setSelectBottom and
 * setSelect rebuild the bottom strip and its counters from it. The subarea data arrives through
 * getSubarea's observer, which adds synthetic "all" entries; initSelect then restores earlier
 * picks from comma-separated ids. Confirm sends the names and ids back in the same id format
 * initSelect reads.
 */
package com.zendetor.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.BottomSelectBinder;
import com.zendetor.job.adapter.ExpectPositionLeftBinder;
import com.zendetor.job.adapter.ExpectPositionRightBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.BottomSelectBean;
import com.zendetor.job.bean.SubareaBean;
import com.zendetor.job.databinding.ActivityJobChooseBinding;

import java.util.ArrayList;
import java.util.List;

public class ExpectPositionActivity extends BaseActivity<MainViewModel, ActivityJobChooseBinding> {
    public static final String TYPE = "type";
    public static final int TYPE_EXPECT_POSITION = 1;
    public static final String POSITION_LEFT_IDS = "positionLeftIds";
    public static final String POSITION_RIGHT_IDS = "positionRightIds";
    public static final String POSITION_NAMES = "positionNames";
    private int mType;


    /**
     * Set to 5 only for TYPE_EXPECT_POSITION; for any other type it stays 0.
     */
    private int mSelectMax;
    private String mPositionLeftIds;
    private String mPositionRightIds;
    /**
     * 左侧父元素数据
     */
    List<SubareaBean> mSubareaBeans;

    /**
     * Index into mSubareaBeans of the subarea whose categories the right list shows; it starts at
     * 0, matching the first subarea shown after loading.
     */
    private int mLeftIndex;

    /**
     * Shared list that every getSelectRight call clears and refills from the flags; the bottom
     * delete handler removes from it and setSelect then applies it back to the flags.
     */
    private List<SubareaBean.InfoCategory> mSelectRight;

    /**
     * Rows of the bottom strip, built in getSelectRight order; this is why a delete position there
     * can index mSelectRight directly.
     */
    private List<BottomSelectBean> mBottomSelectBeans;

    private boolean hasSite;


    BinderAdapter mLeftAdapter;
    BinderAdapter mRightAdapter;
    private BinderAdapter mBottomAdapter;

    /**
     * Passes earlier returned ids so initSelect can mark them as selected again.
     */
    public static void skipTo(BaseActivity baseActivity, String positionLeftIds, String positionRightIds, int request) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_EXPECT_POSITION);
        bundle.putString(POSITION_LEFT_IDS, positionLeftIds);
        bundle.putString(POSITION_RIGHT_IDS, positionRightIds);
        baseActivity.skipIntentForResult(ExpectPositionActivity.class, bundle, request);

    }


    /**
     * Passes only the type, so with TYPE_EXPECT_POSITION the picker opens with the outer "all"
     * entry selected.
     */
    public static void skipTo(BaseFragment baseActivity, int type, int request) {

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        baseActivity.skipIntentForResult(ExpectPositionActivity.class, bundle, request);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Glide.with(this)
                .load(R.drawable.back_title)
                .into(binding.titlePositionChoose.ivLeft);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(TYPE);
        }


        mLeftAdapter = new BinderAdapter();
        mRightAdapter = new BinderAdapter();
        mBottomAdapter = new BinderAdapter();
        mLeftAdapter.addItemBinder(SubareaBean.class, new ExpectPositionLeftBinder());
        mRightAdapter.addItemBinder(SubareaBean.InfoCategory.class, new ExpectPositionRightBinder());
        mBottomAdapter.addItemBinder(BottomSelectBean.class, new BottomSelectBinder());
        //设置LayoutManager
        binding.rlLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlRight.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.buttomSelect.rl.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        //设置adapter
        binding.rlLeft.setAdapter(mLeftAdapter);
        binding.rlRight.setAdapter(mRightAdapter);
        binding.buttomSelect.rl.setAdapter(mBottomAdapter);
        mSubareaBeans = new ArrayList<>();
        mSelectRight = new ArrayList<>();
        mBottomSelectBeans = new ArrayList<>();

        // Only this type sets the title, the pick limit and data loading; for any other type the
        // lists stay empty.
        if (mType == TYPE_EXPECT_POSITION) {
            mPositionLeftIds = bundle.getString(POSITION_LEFT_IDS);
            mPositionRightIds = bundle.getString(POSITION_RIGHT_IDS);

            binding.titlePositionChoose.tvTitle.setText("期望职位");
            binding.tips.csl.setVisibility(View.VISIBLE);
            binding.tips.tvChooseTips.setText("选择您的期望职位（可多选，最多5项）");
            mSelectMax = 5;


            binding.rlLeft.setVisibility(View.VISIBLE);
            binding.buttomSelect.csl.setVisibility(View.VISIBLE);
            binding.bottomButton.btCancel.setText("重置");


            mViewModel.getSubareaLiveData().observe(this, it -> {
                it.handler(new OnCallback<List<SubareaBean>>() {
                    @Override
                    public void onSuccess(List<SubareaBean> data) {
                        mSubareaBeans.clear();

                        List<SubareaBean.InfoCategory> rightList = new ArrayList<>();
                        // A synthetic subarea -1 holds a single category -2, which stands for all
                        // positions. Each real subarea gets a -3 entry at index 0 whose subarea_id
                        // is that subarea's id, so -3 means "all of this subarea". The insert
                        // changes the received lists in place.
                        SubareaBean.InfoCategory infoCategory = new SubareaBean.InfoCategory(-2, "全部", "", -1);
                        rightList.add(infoCategory);
                        mSubareaBeans.add(new SubareaBean(-1, "全部", "", rightList));
                        for (SubareaBean subareaBean : data) {
                            subareaBean.getInfoCategory().add(0, new SubareaBean.InfoCategory(-3, "全部", "", subareaBean.getId()));
                        }
                        mSubareaBeans.addAll(data);

                        // The first left item is flagged and its categories are shown, matching
                        // mLeftIndex's starting value of 0.
                        mSubareaBeans.get(0).setSelect(true);
                        mLeftAdapter.setList(mSubareaBeans);
                        mRightAdapter.setList(mSubareaBeans.get(0).getInfoCategory());
                        initSelect();
                    }
                });
            });
            mViewModel.getSubarea();

        }
    }

    /**
     * 初始化已选中
     */
    public void initSelect() {
        // A left id marks that subarea's index-0 "all" entry, and a right id marks every category
        // with that id in any subarea. For example, left "12" and right "305,306" select subarea
        // 12's -3 entry and categories 305 and 306.
        if (!TextUtils.isEmpty(mPositionLeftIds)) {
            for (String s : mPositionLeftIds.split(",")) {
                for (SubareaBean subareaBean : mSubareaBeans) {
                    if (subareaBean.getId() == Integer.parseInt(s)) {
                        subareaBean.getInfoCategory().get(0).setSelect(true);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mPositionRightIds)) {
            for (String s : mPositionRightIds.split(",")) {
                for (SubareaBean subareaBean : mSubareaBeans) {
                    for (SubareaBean.InfoCategory infoCategory : subareaBean.getInfoCategory()) {
                        if (infoCategory.getId() == Integer.parseInt(s)) {
                            infoCategory.setSelect(true);
                        }
                    }
                }
            }
        }
        // With nothing to restore, the outer "all" entry (-2) starts selected.
        if (TextUtils.isEmpty(mPositionLeftIds) && TextUtils.isEmpty(mPositionRightIds)) {
            mSubareaBeans.get(0).getInfoCategory().get(0).setSelect(true);
        }
        // Redraws subarea 0, because mLeftIndex is still 0 after loading.
        mRightAdapter.setList(mSubareaBeans.get(0).getInfoCategory());

        getSelectRight();
        setSelectBottom();
    }

    @Override
    protected void setListener() {
        binding.titlePositionChoose.ivLeft.setOnClickListener(v -> {
            finish();
        });
        // Moves the single left highlight to the tapped subarea and shows its categories; no
        // selection flags change.
        mLeftAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mLeftIndex = position;
            selectLeft();
            mLeftAdapter.setList(mSubareaBeans);
            mRightAdapter.setList(mSubareaBeans.get(position).getInfoCategory());
        });

        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubareaBean.InfoCategory infoCategory = mSubareaBeans.get(mLeftIndex).getInfoCategory().get(position);


            // Tapping a selected entry clears it. When the entry is unselected, -2 clears every
            // pick first. A -3 entry or a plain category under the limit clears the outer "all";
            // -3 then clears its own subarea's picks, and a plain category clears its subarea's
            // "all". At the limit, each kind may only replace a pick already in its subarea.
            if (infoCategory.isSelect()) {
                //点击自己,取消选中
                mSubareaBeans.get(mLeftIndex).getInfoCategory().get(position).setSelect(false);
            } else {//没被点击
                //点击全部
                if (infoCategory.getId() == -2) {
                    //将其他的选中项全部false
                    setAllTypeNull();
                    //自己变为true
                } else if (infoCategory.getId() == -3) {
                    if (getSelectRight().size() < mSelectMax) {
                        setOutAllNull();
                        setCurrentTypeNull();
                    } else if (getSelectRight().size() == mSelectMax) {
                        // With 5 of 5 picked, three of them in subarea A, tapping A's "all" clears
                        // those three and selects it, leaving 3 picks; with no pick in A it is
                        // refused.
                        if (!containSameInfoCategory(infoCategory)) {
                            ToastUtils.showShort("最多选择" + mSelectMax + "项");
                            return;
                        }
                        setCurrentTypeNull();
                    } else {
                        ToastUtils.showShort("最多选择" + mSelectMax + "项");
                        return;
                    }
                } else {
                    //没选满
                    if (getSelectRight().size() < mSelectMax) {
                        setOutAllNull();
                        setCurrentAllNull();
                    } else if (getSelectRight().size() == mSelectMax) {
                        // At the limit, a plain category may only take the place of its own
                        // subarea's selected "all" entry, so the count stays the same.
                        if (mSubareaBeans.get(mLeftIndex).getInfoCategory().get(0).isSelect()) {
                            mSubareaBeans.get(mLeftIndex).getInfoCategory().get(0).setSelect(false);
                        } else {
                            ToastUtils.showShort("最多选择" + mSelectMax + "项");
                            return;
                        }
                    } else {
                        //超了就提示
                        ToastUtils.showShort("最多选择" + mSelectMax + "项");
                        return;
                    }
                }
                // Every branch above that did not return arrives here to select the tapped entry.
                mSubareaBeans.get(mLeftIndex).getInfoCategory().get(position).setSelect(true);

            }
            mRightAdapter.setList(mSubareaBeans.get(mLeftIndex).getInfoCategory());
            //下面选中框的 已选中的icon 展示
            setSelectBottom();
        });

        //给内部view编写监听的时候 设置
        mBottomAdapter.addChildClickViewIds(R.id.iv_delete);

        //设置删除查看当前选中
        mBottomAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The position matches mSelectRight because both lists were last built in the same
            // getSelectRight order; setSelect then sets the flags again from the shortened list.
            mSelectRight.remove(position);
            setSelect();
        });


        // Clearing the list and calling setSelect leaves no entry selected, including the outer
        // "all".
        binding.bottomButton.btCancel.setOnClickListener(v -> {
            mSelectRight.clear();
            setSelect();

        });


        binding.bottomButton.btConfirm.setOnClickListener(v -> {
            if (mType == TYPE_EXPECT_POSITION) {
                Bundle bundle = new Bundle();

                // Names are joined with "、"; a -3 pick appears under its subarea's name, taken
                // from the bottom strip.
                String expectPositionsName = "";
                for (int i = 0; i < mBottomSelectBeans.size(); i++) {
                    BottomSelectBean bottomSelectBean = mBottomSelectBeans.get(i);
                    if (i == 0) {
                        expectPositionsName += bottomSelectBean.getName();
                    } else {
                        expectPositionsName += "、" + bottomSelectBean.getName();
                    }
                }
                bundle.putString(POSITION_NAMES, expectPositionsName);
                // The ids go back comma-separated, in the form initSelect reads: a -3 entry as its
                // subarea id in the left ids, every other entry as its own id in the right ids.
                StringBuilder leftIds = new StringBuilder();
                StringBuilder rightIds = new StringBuilder();
                for (SubareaBean.InfoCategory infoCategory : getSelectRight()) {
                    // The outer "all" entry (-2) goes into the right ids as -2, which initSelect
                    // selects again on the next open.
                    if (infoCategory.getId() == -3) {
                        if (leftIds.length() > 0) {
                            leftIds.append(",");
                        }
                        leftIds.append(infoCategory.getSubarea_id());
                    } else {
                        if (rightIds.length() > 0) {
                            rightIds.append(",");
                        }
                        rightIds.append(infoCategory.getId());
                    }
                }
                bundle.putString(POSITION_LEFT_IDS, leftIds.toString());
                bundle.putString(POSITION_RIGHT_IDS, rightIds.toString());

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected ActivityJobChooseBinding getViewBinding() {
        return ActivityJobChooseBinding.inflate(getLayoutInflater());
    }


    /**
     * 设置底部框中已选中数据
     */
    public void setSelectBottom() {
        // Rebuilds the strip from getSelectRight; with 3 picks and a limit of 5 the counters read
        // "已选(3)" and "确定(3/5)".
        mBottomSelectBeans.clear();
        for (SubareaBean.InfoCategory infoCategory : getSelectRight()) {
            BottomSelectBean bottomSelectBean;
            if (infoCategory.getId() == -3) {
                bottomSelectBean = new BottomSelectBean(infoCategory.getSubarea_id(), infoCategory.getId(), getLeftName(infoCategory.getSubarea_id()));
            } else {
                bottomSelectBean = new BottomSelectBean(infoCategory.getSubarea_id(), infoCategory.getId(), infoCategory.getName());
            }
            mBottomSelectBeans.add(bottomSelectBean);
        }
        binding.buttomSelect.tvSeleteNum.setText("已选(" + mBottomSelectBeans.size() + ")");

        mBottomAdapter.setList(mBottomSelectBeans);
        binding.bottomButton.btConfirm.setText("确定(" + mBottomSelectBeans.size() + "/" + mSelectMax + ")");

    }


    /**
     * Returns the name of the last subarea with this id, or an empty string when none matches.
     */
    public String getLeftName(int id) {
        String name = "";
        for (SubareaBean subareaBean : mSubareaBeans) {
            if (subareaBean.getId() == id) {
                name = subareaBean.getName();
            }
        }
        return name;

    }


    /**
     * 下面 删除的时候 设置右边是否选中
     */
    public void setSelect() {
        //先将所有的左侧右侧的全部false
        setAllTypeNull();
        //然后遍历选中的集合，将右侧子元素中 选中状态为true 让当前页面选中效果展示
        for (SubareaBean.InfoCategory infoCategory : mSelectRight) {
            // A flag is set only where both subarea_id and id match, which is why the synthetic -2
            // entry carries subarea_id -1, the id of its synthetic subarea.
            for (SubareaBean subareaBean : mSubareaBeans) {
                if (subareaBean.getId() == infoCategory.getSubarea_id()) {
                    for (SubareaBean.InfoCategory infoCategory2 : subareaBean.getInfoCategory()) {
                        if (infoCategory2.getId() == infoCategory.getId()) {
                            infoCategory2.setSelect(true);
                        }
                    }
                }
            }
        }
        //更新后展示
        mRightAdapter.setList(mSubareaBeans.get(mLeftIndex).getInfoCategory());

        // Same rebuild as setSelectBottom; getSelectRight refills mSelectRight from the flags just
        // set.
        mBottomSelectBeans.clear();
        for (SubareaBean.InfoCategory infoCategory : getSelectRight()) {
            BottomSelectBean bottomSelectBean;
            if (infoCategory.getId() == -3) {
                bottomSelectBean = new BottomSelectBean(infoCategory.getSubarea_id(), infoCategory.getId(), getLeftName(infoCategory.getSubarea_id()));
            } else {
                bottomSelectBean = new BottomSelectBean(infoCategory.getSubarea_id(), infoCategory.getId(), infoCategory.getName());
            }
            mBottomSelectBeans.add(bottomSelectBean);
        }


        binding.buttomSelect.tvSeleteNum.setText("已选(" + mBottomSelectBeans.size() + ")");

        mBottomAdapter.setList(mBottomSelectBeans);
        binding.bottomButton.btConfirm.setText("确定(" + mBottomSelectBeans.size() + "/" + mSelectMax + ")");
    }


    /**
     * 取消当前子类中"全部"的选中
     */
    public void setCurrentAllNull() {
        // After loading, index 0 of every category list is that subarea's "all" entry.
        if (mSubareaBeans.get(mLeftIndex).getInfoCategory().get(0).isSelect()) {
            mSubareaBeans.get(mLeftIndex).getInfoCategory().get(0).setSelect(false);
        }
    }

    /**
     * 取消外层"全部"的选中
     */
    public void setOutAllNull() {
        // Subarea 0 is the synthetic one, so its index-0 entry is the outer "all" entry (-2).
        if (mSubareaBeans.get(0).getInfoCategory().get(0).isSelect()) {
            mSubareaBeans.get(0).getInfoCategory().get(0).setSelect(false);
        }
    }

    /**
     * 取消当前子类中的所有选中
     */
    public void setCurrentTypeNull() {
        // Clears every flag in the current subarea only; the caller sets the tapped entry
        // afterwards.
        for (SubareaBean.InfoCategory infoCategory : mSubareaBeans.get(mLeftIndex).getInfoCategory()) {
            if (infoCategory.isSelect()) {
                infoCategory.setSelect(false);
            }
        }
    }

    /**
     * 清除所有已选项
     */
    public void setAllTypeNull() {
        for (SubareaBean subareaBean : mSubareaBeans) {
            for (SubareaBean.InfoCategory infoCategory : subareaBean.getInfoCategory()) {
                if (infoCategory.isSelect()) {
                    infoCategory.setSelect(false);
                }
            }
        }
    }

    /**
     * 是否在同一子类下
     */
    public boolean containSameInfoCategory(SubareaBean.InfoCategory infoCategory) {
        // True if any current pick shares the entry's subarea_id; it is used only at the limit, so
        // a -3 entry can replace picks in its own subarea.
        boolean isContain = false;
        for (SubareaBean.InfoCategory infoCategory2 : getSelectRight()) {
            if (infoCategory2.getSubarea_id() == infoCategory.getSubarea_id()) {
                isContain = true;
            }
        }
        return isContain;
    }


    /**
     * 将各子类中已选中的数据提取出来，放入已选择队列中
     */
    public List<SubareaBean.InfoCategory> getSelectRight() {
        // Returns the shared mSelectRight rather than a new list, so an earlier returned reference
        // changes on every call. Its order follows the lists' order, not the order of clicks.
        List<SubareaBean.InfoCategory> infoCategorys = new ArrayList<>();
        mSelectRight.clear();
        for (SubareaBean subareaBean : mSubareaBeans) {
            for (SubareaBean.InfoCategory infoCategory : subareaBean.getInfoCategory()) {
                if (infoCategory.isSelect()) {
                    infoCategorys.add(infoCategory);
                }
            }
        }
        mSelectRight.addAll(infoCategorys);
        return mSelectRight;
    }

    /*
     * 切换左侧选中项
     * */
    public void selectLeft() {
        // Keeps exactly one left item flagged, the one at mLeftIndex.
        for (SubareaBean subareaBean : mSubareaBeans) {
            if (subareaBean.isSelect()) {
                subareaBean.setSelect(false);
            }
        }
        mSubareaBeans.get(mLeftIndex).setSelect(true);
    }


    @Override
    protected void loadData() {

    }
}
