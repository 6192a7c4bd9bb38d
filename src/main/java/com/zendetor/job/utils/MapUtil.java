/*
 * Checks whether a map app is installed, builds navigation URIs for two map apps and launches
 * them, and reports one device location with a city name. getLocation picks the freshest last
 * known fix or asks for a single new one, then reportWithCity looks up the city on a background
 * thread. Every path hands its result to the listener through a Handler on the main looper, so the
 * callback always runs on the main thread, after getLocation has returned.
 */
package com.zendetor.job.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * Device location and hand-off to the Gaode (AMap) and Baidu map apps for navigation.
 */
public class MapUtil {

    public static final String PACKAGE_GAODE = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";

    /** Receives one location fix; city is "" when it could not be looked up. */
    public interface OnLocationListener {
        void onLocation(double lat, double lng, String city);
    }

    /** True when an app with this package name is installed. */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when no app has this package name; that
        // exception is the only way to get false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts driving navigation to (lat, lng) in the Gaode map app. */
    public static void openGaoDe(Context context, double lat, double lng) {
        // The package name and the destination label are URI-encoded, while the coordinates go in
        // as plain double text.
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode("目的地") + "&dev=0&t=0";
        open(context, uri, PACKAGE_GAODE);
    }

    /** Starts driving navigation to (lat, lng), given in GCJ-02, in the Baidu map app. */
    public static void openBaidu(Context context, double lat, double lng) {
        // The whole destination value is encoded as one parameter, so its comma and pipe reach the
        // app escaped and do not split the query.
        String uri = "baidumap://map/direction?destination=" + Uri.encode("latlng:" + lat + "," + lng + "|name:目的地")
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName());
        open(context, uri, PACKAGE_BAIDU);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Tying the intent to one package keeps any other app that handles the scheme from taking
        // it.
        intent.setPackage(packageName);
        // Lets the call work with a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The target app is missing or cannot handle the URI; a short toast is shown instead
            // of a crash.
            ToastUtils.showShort("尚未安装");
        }
    }

    /**
     * Reports the device location once on the main thread: the last known fix when there is one,
     * otherwise the next fix from the network or GPS provider. The city comes from the system
     * Geocoder. Without location permission or an enabled provider it reports (0, 0, "").
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static void getLocation(Context context, OnLocationListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough here. The empty result is posted rather than called
        // directly, so the listener runs as late as it does on the other paths.
        if (manager == null || (!fine && !coarse)) {
            main.post(() -> listener.onLocation(0, 0, ""));
            return;
        }
        Location best = null;
        // Only enabled providers are listed, and the newest fix wins: a network fix with time 2000
        // beats a GPS fix with time 1000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            reportWithCity(context, best, listener, main);
            return;
        }
        String provider = null;
        // The network provider is tried first. GPS is used only with fine permission, because
        // coarse permission alone does not cover it.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            main.post(() -> listener.onLocation(0, 0, ""));
            return;
        }
        // At most one fix is delivered, on the main looper; if none ever arrives, the listener is
        // never called.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                reportWithCity(context, location, listener, main);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    @SuppressWarnings("deprecation")
    private static void reportWithCity(Context context, Location location, OnLocationListener listener, Handler main) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The background thread keeps the application context, not the caller's context.
        Context app = context.getApplicationContext();
        // Geocoder lookups block, so they run on their own thread.
        new Thread(() -> {
            String city = "";
            try {
                if (Geocoder.isPresent()) {
                    // Asks for at most one address.
                    List<Address> addresses = new Geocoder(app, Locale.CHINA).getFromLocation(lat, lng, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // Locality comes first, then the admin area when locality is null; with
                        // neither, the city stays "".
                        city = address.getLocality() != null ? address.getLocality()
                                : address.getAdminArea() != null ? address.getAdminArea() : "";
                    }
                }
            } catch (Exception e) {
                // no city: report the coordinates alone
            }
            // A final copy for the lambda, because city is reassigned above.
            String found = city;
            main.post(() -> listener.onLocation(lat, lng, found));
        }, "MapUtil-geocode").start();
    }
}
