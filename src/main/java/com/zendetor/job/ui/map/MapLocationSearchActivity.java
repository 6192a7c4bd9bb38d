/*
 * Every search goes through search(). initData starts one with the current text, which is empty at
 * first, and each text change starts another asynchronous PoiSearch. search() records its key in
 * mSearchedKey, and onPoiSearched drops any answer whose key no longer matches the box. Accepted
 * results are copied into mPoiItems, and the adapter gets its own copy in the same order. This
 * lets a tapped position index mPoiItems directly when the result bundle is built.
 */
package com.zendetor.job.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityMapLocationSearchBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a place for a work address: the places near the map's centre, or those whose name or
 * address holds the typed words. A tapped place is returned with cityId (its adcode), lat, lng,
 * addressName and addressDetails.
 */
public class MapLocationSearchActivity extends BaseActivity<MainViewModel, ActivityMapLocationSearchBinding>
        implements PoiSearch.OnPoiSearchListener {
    /** Metres around the map's centre searched while nothing is typed. */
    private static final int NEARBY_RANGE = 3000;

    /**
     * Map centre from the extras, 0 when missing. A 0 in either coordinate disables the nearby
     * bound.
     */
    private double mLat;
    private double mLng;
    private BinderAdapter mAdapter;
    /**
     * Holds the same items, in the same order, as the adapter's list, so item-click positions
     * index it.
     */
    private final List<PoiItem> mPoiItems = new ArrayList<>();
    /**
     * Key of the most recently started search.
     */
    private String mSearchedKey = "";

    public static void skipTo(Activity activity, double lat, double lng, String addressName, int requestCode) {
        Intent intent = new Intent(activity, MapLocationSearchActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("addressName", addressName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ActivityMapLocationSearchBinding getViewBinding() {
        return ActivityMapLocationSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLng = getIntent().getDoubleExtra("lng", 0);
        mAdapter = new BinderAdapter();
        mAdapter.addItemBinder(PoiItem.class, new MapLocationSearchBinder());
        binding.rlLocation.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlLocation.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void loadData() {
        search(getStringByUI(binding.etLocationSearch));
    }

    private void search(String key) {
        // The key is set before the request, so a later keystroke overwrites it and answers to
        // earlier keys fail the check in onPoiSearched.
        mSearchedKey = key;
        try {
            PoiSearch.Query query = new PoiSearch.Query(key, "", "");
            // At most 30 places come back, and only the first page is fetched.
            query.setPageSize(30);
            PoiSearch search = new PoiSearch(this, query);
            // Typed words search the whole place list; with nothing typed, the places around the
            // map's centre are offered.
            if (TextUtils.isEmpty(key) && mLat != 0 && mLng != 0) {
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLat, mLng), NEARBY_RANGE));
            }
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (AMapException e) {
            // If the search cannot be built, none is started and the current list stays shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // An answer to words the user has since changed is dropped; the newer search answers.
        if (result == null || code != AMapException.CODE_AMAP_SUCCESS
                || !mSearchedKey.equals(getStringByUI(binding.etLocationSearch))) {
            return;
        }
        mPoiItems.clear();
        mPoiItems.addAll(result.getPois());
        // The adapter gets a separate list, so clearing mPoiItems on the next answer does not
        // empty what is shown.
        mAdapter.setList(new ArrayList<>(mPoiItems));
        if (mPoiItems.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    protected void setListener() {
        binding.ivLocationBack.setOnClickListener(v -> finish());
        binding.etLocationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a search at once, with no delay; stale answers are dropped by
                // the key check.
                search(s.toString().trim());
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PoiItem item = mPoiItems.get(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("cityId", adcode(item.getAdCode()));
            bundle.putDouble("lat", item.getLatLonPoint().getLatitude());
            bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
            bundle.putString("addressName", item.getTitle());
            bundle.putString("addressDetails", item.getSnippet());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Parses an adcode of 1 to 9 digits, so "110105" gives 110105. Null, "" or "11a" give 0.
     * Ten-digit strings are refused because they could exceed the int range (2147483647).
     */
    private static int adcode(String code) {
        return code != null && code.matches("\\d{1,9}") ? Integer.parseInt(code) : 0;
    }
}
