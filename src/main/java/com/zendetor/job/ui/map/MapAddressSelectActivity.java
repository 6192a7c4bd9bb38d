/*
 * The list fills from getAddressUsed through its LiveData observer. Each item marks itself as
 * chosen through its own select flag, and the item with mAddressId is marked when the list loads.
 * Item taps move that flag, Save reads it back, and Save returns the chosen address as the result.
 * Adding an address opens MapAddressInfoActivity under REQUEST_MAP. Its returned id becomes
 * mAddressId before the reload, so the new entry comes back selected. Deleting asks for
 * confirmation, then calls deleteAddress, and the delete observer reloads the list.
 */
package com.zendetor.job.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.ReleaseAddressBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.AddressUsedBean;
import com.zendetor.job.databinding.ActivityReleaseAddressBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.List;

/**
 * Lets the user pick one of their saved addresses and returns its id, coordinates and name to the
 * caller, or adds a new address on the map (MapAddressInfoActivity).
 */
public class MapAddressSelectActivity extends BaseActivity<MainViewModel, ActivityReleaseAddressBinding> {

    /**
     * Request code for MapAddressInfoActivity, matched in onActivityResult.
     */
    public final static int REQUEST_MAP = 1;

    /**
     * Id to preselect after each load; 0 selects nothing.
     */
    int mAddressId;

    BinderAdapter mBinderAdapter;

    /**
     * Last loaded list; null until the first successful load. Save and item taps read the select
     * flags on these beans.
     */
    List<AddressUsedBean> mAddressUsedBeans;

    /**
     * Pass 0 as addressId when no address should start selected.
     */
    public static void skipTo(BaseActivity activity, int addressId, int requestMap) {
        Bundle bundle=new Bundle();
        bundle.putInt("id",addressId);
        activity.skipIntentForResult(MapAddressSelectActivity.class,bundle,requestMap);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is set up or loaded. mBinderAdapter also stays null, so
        // setListener skips the list listeners.
        if (extras != null) {
            mAddressId=extras.getInt("id");
            mBinderAdapter=new BinderAdapter();
            mBinderAdapter.addItemBinder(AddressUsedBean.class,new ReleaseAddressBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);
            MyThemeUtils.setImageViewColor(binding.ivReleaseAddressAdd);
            MyThemeUtils.setTextViewColor(binding.tvReleaseAddressAdd);
            mViewModel.getAddressUsedLiveData().observe(this,listResource -> {
                listResource.handler(new OnCallback<List<AddressUsedBean>>() {
                    @Override
                    public void onSuccess(List<AddressUsedBean> data) {
                        mAddressUsedBeans=data;
                        // An empty result only hides the title, divider and list; the adapter
                        // keeps whatever it showed before.
                        if (mAddressUsedBeans.size()>0){
                            binding.tvAddressUsedTitle.setVisibility(View.VISIBLE);
                            binding.ivAddressUsedLine.setVisibility(View.VISIBLE);
                            binding.rl.setVisibility(View.VISIBLE);
                            // Every bean whose id equals mAddressId gets select=true. If the
                            // preselected address has been deleted, no id matches and nothing is
                            // marked.
                            if (mAddressId!=0){
                                for (AddressUsedBean addressUsedBean : mAddressUsedBeans) {
                                    if (addressUsedBean.getId()==mAddressId){
                                        addressUsedBean.setSelect(true);
                                    }
                                }
                            }
                            mBinderAdapter.setList(mAddressUsedBeans);
                        }else {
                            binding.tvAddressUsedTitle.setVisibility(View.GONE);
                            binding.ivAddressUsedLine.setVisibility(View.GONE);
                            binding.rl.setVisibility(View.GONE);
                        }
                    }
                });
            });
            mViewModel.getDeleteAddressLiveData().observe(this,resource -> {
                resource.handler(new OnCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("移除成功");
                        // Reloading keeps mAddressId, so the selection is marked again on the
                        // fresh list.
                        loadData();
                    }
                });
            });
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the add-address screen changes the preselection. The new id
        // is read under "id", defaulting to 0.
        if (requestCode == REQUEST_MAP){
            if (resultCode==RESULT_OK){
                mAddressId=data.getIntExtra("id",0);
                loadData();
            }
        }
    }

    @Override
    protected void setListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.cslReleaseAddressAdd.setOnClickListener(v -> MapAddressInfoActivity.skipTo(this, REQUEST_MAP));
        binding.tvAddressSave.setOnClickListener(v -> {
            AddressUsedBean addressUsedBean=null;
            if (mAddressUsedBeans!=null){
                // If several beans are marked, the last one in list order is returned.
                for (AddressUsedBean usedBean : mAddressUsedBeans) {
                    if (usedBean.isSelect()){
                        addressUsedBean=usedBean;
                    }
                }
            }
            if (addressUsedBean==null){
                ToastUtils.showShort("请选择地址");
                return;
            }
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            bundle.putInt("addressId",addressUsedBean.getId());
            // The location list holds longitude at index 0 and latitude at index 1.
            bundle.putDouble("lat",addressUsedBean.getLocation().get(1));
            bundle.putDouble("lng",addressUsedBean.getLocation().get(0));
            bundle.putString("addressName",addressUsedBean.getName());
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        });
        // mBinderAdapter is null when initData got no extras.
        if (mBinderAdapter==null) return;
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the selected row keeps it selected. Tapping any other row clears every flag
            // and marks only that row, and setList redraws the list.
            if (!mAddressUsedBeans.get(position).isSelect()){
                for (AddressUsedBean addressUsedBean : mAddressUsedBeans) {
                    addressUsedBean.setSelect(false);
                }
                mAddressUsedBeans.get(position).setSelect(true);
            }
            mBinderAdapter.setList(mAddressUsedBeans);
        });
        mBinderAdapter.addChildClickViewIds(R.id.iv_address_used_delete);
        // The item is read from the adapter only once the user confirms. The delete observer then
        // shows a toast and reloads.
        mBinderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_address_used_delete) {
                ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .borderRadius(DensityUtil.dp2px(getContext(), 8))
                        .asConfirm("提示", "删除这条地址吗？", "取消", "确定",
                                () -> {
                                    AddressUsedBean item = (AddressUsedBean) adapter.getItem(position);
                                    mViewModel.deleteAddress(item.getId());
                                }, null, false);
                setConfirmPopupView(confirmPopupView);
                confirmPopupView.show();
            }
        });
    }

    @Override
    protected ActivityReleaseAddressBinding getViewBinding() {
        return ActivityReleaseAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // The answer arrives through the getAddressUsedLiveData observer, which exists only after
        // initData ran with extras.
        mViewModel.getAddressUsed();
    }
}
