/*
 * Binds the views of the activity_map_location_select layout, which has a search text, city text
 * and icon, back, center and locate image views, an AMap MapView, a RecyclerView, a save text and
 * an included info window. inflate builds the view tree and passes its root to bind, which finds
 * each required id in the same order as the fields. A missing view ends the lookup early and
 * raises a NullPointerException carrying that id's resource name, so no half-filled binding is
 * ever returned.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.zendetor.job.R;

public final class ActivityMapLocationSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so bind accepts any TextView under et_search, including an EditText.
   */
  @NonNull
  public final TextView etSearch;

  /**
   * Nested binding over the included info window, filled by InfoWindowJobDetailBinding.bind.
   */
  @NonNull
  public final InfoWindowJobDetailBinding info;

  @NonNull
  public final ImageView ivMapBack;

  @NonNull
  public final ImageView ivMapCenter;

  @NonNull
  public final ImageView ivMapCityMore;

  @NonNull
  public final ImageView ivMapLoc;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvMapCity;

  @NonNull
  public final TextView tvMapSave;

  /**
   * Private so that the only path to an instance runs through bind's checks.
   */
  private ActivityMapLocationSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etSearch, @NonNull InfoWindowJobDetailBinding info,
      @NonNull ImageView ivMapBack, @NonNull ImageView ivMapCenter, @NonNull ImageView ivMapCityMore,
      @NonNull ImageView ivMapLoc, @NonNull MapView mapView, @NonNull RecyclerView rl,
      @NonNull TextView tvMapCity, @NonNull TextView tvMapSave) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.info = info;
    this.ivMapBack = ivMapBack;
    this.ivMapCenter = ivMapCenter;
    this.ivMapCityMore = ivMapCityMore;
    this.ivMapLoc = ivMapLoc;
    this.mapView = mapView;
    this.rl = rl;
    this.tvMapCity = tvMapCity;
    this.tvMapSave = tvMapSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapLocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by the addView
    // below so bind sees this layout's root.
    View root = inflater.inflate(R.layout.activity_map_location_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapLocationSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; since id is assigned right before each lookup,
    // after a break it identifies the first view not found.
    missingId: {
      id = R.id.et_search;
      TextView etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.info;
      View info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }
      // The included window's own views are checked inside InfoWindowJobDetailBinding.bind, so a
      // failure in the include is thrown from this call and not reported through the path below.
      InfoWindowJobDetailBinding binding_info = InfoWindowJobDetailBinding.bind(info);

      id = R.id.iv_map_back;
      ImageView ivMapBack = rootView.findViewById(id);
      if (ivMapBack == null) {
        break missingId;
      }

      id = R.id.iv_map_center;
      ImageView ivMapCenter = rootView.findViewById(id);
      if (ivMapCenter == null) {
        break missingId;
      }

      id = R.id.iv_map_city_more;
      ImageView ivMapCityMore = rootView.findViewById(id);
      if (ivMapCityMore == null) {
        break missingId;
      }

      id = R.id.iv_map_loc;
      ImageView ivMapLoc = rootView.findViewById(id);
      if (ivMapLoc == null) {
        break missingId;
      }

      // The MapView is only located here; bind sets nothing on the map.
      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_map_city;
      TextView tvMapCity = rootView.findViewById(id);
      if (tvMapCity == null) {
        break missingId;
      }

      id = R.id.tv_map_save;
      TextView tvMapSave = rootView.findViewById(id);
      if (tvMapSave == null) {
        break missingId;
      }

      // Arguments follow the field order; the root cast assumes a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new ActivityMapLocationSelectBinding((ConstraintLayout) rootView, etSearch, binding_info,
          ivMapBack, ivMapCenter, ivMapCityMore, ivMapLoc, mapView, rl, tvMapCity, tvMapSave);
    }
    // Resolves the failing id to its resource name, e.g. one ending in "id/tv_map_save", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
