/*
 * Lets the user choose a region from a three-level province/city/district picker and search AMap
 * points of interest in it by keyword, then hand back the chosen place. initData loads the region
 * tree through the view model, inserts an "all" entry at the head of each child list and flattens
 * the tree into three parallel picker lists. It then labels the current city. Every text change
 * starts a new asynchronous first-page search, and onPoiSearched keeps only results for the latest
 * query. Tapping a result does one of two things, depending on the type given to skipTo. It can
 * open CompanyMapActivity and relay that screen's result through onActivityResult. Or it can
 * return the city id and coordinates directly.
 */
package com.zendetor.job.ui.company;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.util.KeyboardUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.MapSearchBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CityBean;
import com.zendetor.job.databinding.ActivityMapSearchBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity<MainViewModel, ActivityMapSearchBinding> implements PoiSearch.OnPoiSearchListener {

    private static final String TAG = "MapSearchActivity";

    /**
     * Last accepted search result; it is replaced whenever a response matches the current query.
     */
    private PoiResult poiResult;
    /**
     * Request code for CompanyMapActivity; onActivityResult relays its OK result as this screen's
     * own result.
     */
    public static final int REQUEST_MAP = 1;
    /**
     * The list shown by the adapter; item clicks index into it by position, so it must stay the
     * list passed to setList.
     */
    private List<PoiItem> mPoiItems;
    private BinderAdapter mBinderAdapter;
    /**
     * Reset to 0 on every search and never advanced, so only the first page of 10 is requested.
     */
    private int mCurrentPage;
    /**
     * The most recent query; responses whose query differs from it are discarded.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * mOptions1 to mOptions3 hold the picker indices of the current region, set by getCityName and
     * by picker selection, and used to preselect the picker.
     */
    private int mOptions1;
    private int mOptions2;
    private int mOptions3;
    /**
     * Parallel lists: options2Items.get(i) holds the cities of province i and
     * options3Items.get(i).get(c) the districts of city c; index 0 at levels two and three is the
     * inserted "all" entry.
     */
    List<CityBean> options1Items = new ArrayList<>();
    List<List<CityBean.Children>> options2Items = new ArrayList<>();
    List<List<List<CityBean.Children.Children2>>> options3Items = new ArrayList<>();
    private OptionsPickerView mOptionsPickerView;
    /**
     * Region code used as the search city; 0 is replaced by the configured adcode.
     */
    private int mCityId;
    /**
     * One of the TYPE_ constants; any other value makes result taps do nothing.
     */
    private int mType;

    public static final int TYPE_LOCATION_SELECT = 2;
    public static final int TYPE_COMPANY_ADDRESS_EDIT = 1;
    private String mKeyWord;

    /**
     * A cityId of 0 makes the screen fall back to the configured adcode.
     */
    public static void skipTo(BaseActivity from, int type, int cityId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("cityId", cityId);
        from.skipIntentForResult(MapSearchActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The adapter, the item list and the region load are created only inside this branch, so
        // the screen relies on skipTo supplying extras.
        if (bundle != null) {
            mType = bundle.getInt("type");
            mCityId = bundle.getInt("cityId");

            initData();

            //绑定Adapter
            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(PoiItem.class, new MapSearchBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);


            mPoiItems = new ArrayList<>();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When CompanyMapActivity, started with REQUEST_MAP, finishes with OK, its intent is
        // passed straight back to this screen's caller and this screen also closes.
        if (requestCode == REQUEST_MAP && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void initData() {
        if (mCityId == 0) {
            mCityId = SystemConst.getConfig().getAdcode();
        }
        // The observer is registered before getCity is called, so the response is not missed.
        mViewModel.getCityBeanLiveData().observe(this, listRes -> listRes.handler(new OnCallback<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> data) {

                // Each "all" entry carries its parent's value: for province P, Children(P, "全部",
                // ...) is inserted at index 0, and for city C, Children2(C, "全部", ...) likewise.
                // Choosing "all" therefore selects the parent region. Level-three entries are
                // added only where the city has a district list.
                for (CityBean cityBean : data) {
                    for (CityBean.Children children : cityBean.getChildren()) {
                        if (children.getChildren() != null)
                            children.getChildren().add(0, new CityBean.Children.Children2(children.getValue(), "全部", 3, true));
                    }
                    cityBean.getChildren().add(0, new CityBean.Children(cityBean.getValue(), "全部", 2, true, new ArrayList<>()));

                }

                // options1Items refers to the same list as data, so the inserted entries are
                // visible at level one too.
                options1Items = data;
                // 选项2
                for (int i = 0; i < data.size(); i++) {//遍历省份
                    ArrayList<CityBean.Children> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<List<CityBean.Children.Children2>> Children2List = new ArrayList<>();//该省的所有地区列表（第三极)

                    // Every city, including the inserted "all" entry, gets a district list, empty
                    // when the city has none, so options3Items keeps the same shape as
                    // options2Items.
                    for (int c = 0; c < data.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                        cityList.add(data.get(i).getChildren().get(c));//添加城市
                        List<CityBean.Children.Children2> Children2List_AREA = new ArrayList<>();//该城市的地区列表

                        if (data.get(i).getChildren().get(c).getChildren() != null)
                            Children2List_AREA.addAll(data.get(i).getChildren().get(c).getChildren());
                        Children2List.add(Children2List_AREA);
                    }
                    options2Items.add(cityList);
                    options3Items.add(Children2List);
                }
                // getCityName also sets mOptions1 to mOptions3, so the picker opens on the current
                // region.
                binding.tvSearchCity.setText(getCityName());
            }
        }));
        mViewModel.getCity();
    }


    @Override
    protected void setListener() {
        binding.titleMapSearch.ivLeft.setOnClickListener(v -> finish());
        binding.tvSearchCity.setOnClickListener(v -> showPickerView(v));
        binding.ivSearchCityMore.setOnClickListener(v -> showPickerView(v));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including setText from the picker callback, starts a fresh
                // search from page 0.
                mKeyWord = getStringByUI(binding.etSearch);
                if (mKeyWord.length() > 0) {
                    binding.ivSearchClose.setVisibility(View.VISIBLE);
                    mCurrentPage = 0;
                    // Keyword, empty category, and the region code as the city, with pages of 10.
                    query = new PoiSearch.Query(mKeyWord, "", String.valueOf(mCityId));
                    query.setPageSize(10);
                    query.setPageNum(mCurrentPage);
                    try {
                        poiSearch = new PoiSearch(getContext(), query);
                        poiSearch.setOnPoiSearchListener(MapSearchActivity.this);
                        // The response arrives asynchronously in onPoiSearched.
                        poiSearch.searchPOIAsyn();
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty field hides the clear icon and empties the list immediately.
                    binding.ivSearchClose.setVisibility(View.INVISIBLE);
                    mPoiItems.clear();
                    mBinderAdapter.setList(mPoiItems);
                    mBinderAdapter.removeEmptyView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the field goes through onTextChanged, which empties the list.
        binding.ivSearchClose.setOnClickListener(v -> binding.etSearch.setText(""));

        binding.tvSearchCancel.setOnClickListener(v -> finish());

        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes mPoiItems directly, since that same list was given to the adapter.
            PoiItem item = mPoiItems.get(position);
            double lat = item.getLatLonPoint().getLatitude();
            double lng = item.getLatLonPoint().getLongitude();
            String title = item.getTitle();
            String text = item.getSnippet();
            switch (mType) {
                case TYPE_COMPANY_ADDRESS_EDIT:
                    // The title and snippet are forwarded along with the coordinates; the map
                    // screen's result returns through onActivityResult.
                    CompanyMapActivity.skipTo(this, mCityId, lat, lng, title, text, REQUEST_MAP);
                    break;
                case TYPE_LOCATION_SELECT:
                    // Only the city id and coordinates are returned here; the title and snippet
                    // are not used.
                    Bundle bundle = new Bundle();
                    bundle.putInt("cityId", mCityId);
                    bundle.putDouble("lat", item.getLatLonPoint().getLatitude());
                    bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        });

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The list is cleared before any check, so an error, or a response for an older query,
        // leaves it empty until the latest query's response arrives.
        mPoiItems.clear();
        // 1000 is AMap's success code; any other code is logged and reported with a retry toast.
        if (rcode == 1000) {

            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Only a response whose query equals the latest one is used, so a slow response
                // for an earlier keyword cannot replace newer results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索建议，
                    if (poiItems != null && poiItems.size() > 0) {
                        mPoiItems.addAll(poiItems);
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // 搜索建议城市不做展示
                    }
                }
            }

        } else {
            Log.d(TAG, "onPoiSearched: " + rcode);
            ToastUtils.showShort("出错了，请重试");

        }
        // The adapter is refreshed in every case, including errors and discarded responses.
        mBinderAdapter.setList(mPoiItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityMapSearchBinding getViewBinding() {
        return ActivityMapSearchBinding.inflate(getLayoutInflater());
    }


    //返回城市名字符串
    public String getCityName() {
        String cityName = "";
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份

            if (options1Items.get(i).getValue() == mCityId) {
                cityName = options1Items.get(i).getLabel();
                mOptions1 = i;
                mOptions2 = 0;
                mOptions3 = 0;
            } else {
                List<CityBean.Children> children = options1Items.get(i).getChildren();
                for (int c = 0; c < children.size(); c++) {//遍历该省份的所有城市
                    if (children.get(c).getValue() == mCityId) {
                        cityName = children.get(c).getLabel();
                        mOptions1 = i;
                        mOptions2 = c;
                        mOptions3 = 0;

                    } else {
                        if (children.get(c).getChildren() != null) {
                            List<CityBean.Children.Children2> children2 = children.get(c).getChildren();
                            for (int y = 0; y < children2.size(); y++) {//遍历该城市的所有地区，
                                if (children2.get(y).getValue() == mCityId) {
                                    cityName = children2.get(y).getLabel();
                                    mOptions1 = i;
                                    mOptions2 = c;
                                    mOptions3 = y;
                                }
                            }
                        }
                    }


                }
            }

        }
        return cityName;
    }

    //弹出城市三级联动选择城市控件
    private void showPickerView(View v) {
        // Hides the keyboard so the picker is not covered.
        KeyboardUtils.hideSoftInput(v);
        // A new picker is built on each open, using the current lists and indices.
        mOptionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
            //返回的分别是三个级别的选中位置
            Log.d(TAG, "onOptionsSelect: " + options1 + "  " + options2 + "   " + options3);
            mOptions1 = options1;
            mOptions2 = options2;
            mOptions3 = options3;
            String tx;
            // Index 0 at a level is the inserted "all" entry, which chooses the parent: (3, 0, x)
            // picks province 3, (3, 2, 0) picks city 2 of province 3, and (3, 2, 4) picks district
            // 4 of that city.
            if (options2 == 0) {
                tx = options1Items.get(options1).getLabel();
                mCityId = options1Items.get(options1).getValue();
            } else if (options3 == 0) {
                tx = options2Items.get(options1).get(options2).getLabel();
                mCityId = options2Items.get(options1).get(options2).getValue();

            } else {
                tx = options3Items.get(options1).get(options2).get(options3).getLabel();
                mCityId = options3Items.get(options1).get(options2).get(options3).getValue();

            }

            binding.tvSearchCity.setText(tx);

            // Setting the same keyword again fires onTextChanged, which reruns the search in the
            // newly chosen region; the cursor is then moved to the end.
            if(!TextUtils.isEmpty(mKeyWord)){
                binding.etSearch.setText(mKeyWord);
                binding.etSearch.setSelection(mKeyWord.length());
            }

        }).setTitleText("城市选择").setTitleBgColor(getResources().getColor(R.color.color_FFFFFF)).setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubCalSize(14).setTitleSize(16).setContentTextSize(15).setLineSpacingMultiplier(2).setTextColorCenter(Color.BLACK)
               .build();
        mOptionsPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器

        // Preselects the region found by getCityName or picked last time.
        mOptionsPickerView.setSelectOptions(mOptions1, mOptions2, mOptions3);
        mOptionsPickerView.show();
    }


}
