// Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch), a server search: it searches the
// place list in PlaceList and answers on the main looper, as the real search answers asynchronously.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A place matches when the keyword is empty or its title or address contains the keyword
 * (ignoring case) and, with a bound set, it lies within the bound's radius; bound results come
 * nearest first. The query's city is only a hint and does not filter. Pages count from 1 (0 is
 * taken as 1).
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Query searched = query;
        SearchBound searchedBound = bound;
        OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        if (searched == null) {
            handler.post(() -> target.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
            return;
        }
        PoiResult result = search(searched, searchedBound);
        handler.post(() -> target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private static PoiResult search(Query query, SearchBound bound) {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase(Locale.ROOT);
        List<PlaceList.Place> hits = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.PLACES) {
            // Category and extensions are ignored here; the real search also narrows results by
            // the category type.
            boolean keywordMatches = keyword.isEmpty()
                    || place.title.toLowerCase(Locale.ROOT).contains(keyword)
                    || place.address().toLowerCase(Locale.ROOT).contains(keyword);
            boolean inBound = bound == null || distance(place, bound) <= bound.getRange();
            if (keywordMatches && inBound) {
                hits.add(place);
            }
        }
        if (bound != null) {
            hits.sort(Comparator.comparingDouble(place -> distance(place, bound)));
        }
        int pageSize = Math.max(1, query.getPageSize());
        int from = (Math.max(1, query.getPageNum()) - 1) * pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + pageSize; i++) {
            page.add(hits.get(i).toPoiItem());
        }
        int pageCount = (hits.size() + pageSize - 1) / pageSize;
        return new PoiResult(query, bound, page, pageCount);
    }

    private static double distance(PlaceList.Place place, SearchBound bound) {
        return place.distanceTo(bound.getCenter().getLatitude(), bound.getCenter().getLongitude());
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search for: keyword, category and city hint, plus paging. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private String extensions = "base";

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** "base" or "all". */
        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getExtensions() {
            return extensions;
        }
    }

    /** A circle to search in: centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
