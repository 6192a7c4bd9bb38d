// Part of the AMap search stand-in, not of AMap's API: the small place list (one city, Hangzhou)
// that POI search and reverse geocoding answer from, in place of AMap's servers.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * AMap's search SDK has no such class, since its POI and reverse-geocode answers come from
 * servers; the stubbed searches here read only these fifteen places.
 */
public final class PlaceList {
    private static final double EARTH_RADIUS_METRES = 6371000;

    /** One place: a POI with its full administrative address. */
    public static final class Place {
        public final String id;
        public final String title;
        public final String adcode;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String street;
        public final String number;
        public final double latitude;
        public final double longitude;

        Place(String id, String title, String adcode, String district, String township,
                String street, String number, double latitude, double longitude) {
            this.id = id;
            this.title = title;
            this.adcode = adcode;
            // Every place gets the same fixed province and city, so no answer built from this list
            // ever names another city.
            this.province = "浙江省";
            this.city = "杭州市";
            this.district = district;
            this.township = township;
            this.street = street;
            this.number = number;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Street address, used as the POI snippet. */
        public String address() {
            return street + number;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(latitude, longitude), title, address(), adcode);
        }

        /** Great-circle (haversine) distance in metres from this place to a point. */
        public double distanceTo(double lat, double lng) {
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(lat);
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(lng - longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            // Math.min keeps the asin argument at or below 1 when rounding pushes the square root
            // just past it, which would otherwise give NaN.
            return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
        }
    }

    /** The places, around the default device position 30.2741, 120.1551 (Wulin Square). */
    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("P01", "武林广场", "330105", "拱墅区", "武林街道", "体育场路", "1号", 30.2745, 120.1556),
            new Place("P02", "浙江展览馆", "330105", "拱墅区", "武林街道", "延安路", "472号", 30.2731, 120.1545),
            new Place("P03", "杭州剧院", "330105", "拱墅区", "武林街道", "体育场路", "29号", 30.2728, 120.1567),
            new Place("P04", "杭州大厦", "330105", "拱墅区", "武林街道", "武林广场", "21号", 30.2760, 120.1560),
            new Place("P05", "西湖文化广场", "330105", "拱墅区", "朝晖街道", "中山北路", "581号", 30.2822, 120.1640),
            new Place("P06", "湖滨银泰in77", "330102", "上城区", "湖滨街道", "延安路", "258号", 30.2580, 120.1640),
            new Place("P07", "断桥残雪", "330106", "西湖区", "北山街道", "北山街", "1号", 30.2590, 120.1505),
            new Place("P08", "浙江大学玉泉校区", "330106", "西湖区", "西溪街道", "浙大路", "38号", 30.2640, 120.1240),
            new Place("P09", "西溪国家湿地公园", "330106", "西湖区", "蒋村街道", "天目山路", "518号", 30.2700, 120.0630),
            new Place("P10", "灵隐寺", "330106", "西湖区", "灵隐街道", "法云弄", "1号", 30.2410, 120.1010),
            new Place("P11", "河坊街", "330102", "上城区", "清波街道", "河坊街", "100号", 30.2430, 120.1680),
            new Place("P12", "杭州火车站", "330102", "上城区", "小营街道", "环城东路", "1号", 30.2440, 120.1820),
            new Place("P13", "杭州市民中心", "330102", "上城区", "四季青街道", "解放东路", "18号", 30.2460, 120.2100),
            new Place("P14", "杭州东站", "330102", "上城区", "彭埠街道", "天城路", "1号", 30.2910, 120.2120),
            new Place("P15", "星光大道", "330108", "滨江区", "西兴街道", "江南大道", "228号", 30.2090, 120.2120)));

    private PlaceList() {
    }
}
