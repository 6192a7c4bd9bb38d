/*
 * Gives typed access to the activity_company_map layout: an AMap MapView, three image views, a
 * RecyclerView, a save text view and an included info window held as InfoWindowJobDetailBinding.
 * inflate creates the tree and hands its root to bind, which finds each view by id in field order
 * and fails with a NullPointerException naming the first id it cannot find.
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

public final class ActivityCompanyMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The info window is an included layout, so it is kept as a nested binding over the views inside
   * it.
   */
  @NonNull
  public final InfoWindowJobDetailBinding info;

  @NonNull
  public final ImageView ivMapBack;

  @NonNull
  public final ImageView ivMapCenter;

  @NonNull
  public final ImageView ivMapLoc;

  /**
   * bind only finds this MapView; no map setup happens in this class.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvMapSave;

  /**
   * Only bind calls this, after every reference has been found non-null.
   */
  private ActivityCompanyMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoWindowJobDetailBinding info, @NonNull ImageView ivMapBack,
      @NonNull ImageView ivMapCenter, @NonNull ImageView ivMapLoc, @NonNull MapView mapView,
      @NonNull RecyclerView rl, @NonNull TextView tvMapSave) {
    this.rootView = rootView;
    this.info = info;
    this.ivMapBack = ivMapBack;
    this.ivMapCenter = ivMapCenter;
    this.ivMapLoc = ivMapLoc;
    this.mapView = mapView;
    this.rl = rl;
    this.tvMapSave = tvMapSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attach, for callers that set the returned root as content
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the value handed to bind
    // equal to this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_company_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyMapBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and reaches the error path with id still
    // naming the missing view.
    missingId: {
      id = R.id.info;
      View info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }
      // Lookups inside the included window are done by InfoWindowJobDetailBinding.bind, which can
      // fail before any of the remaining ids are checked.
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

      id = R.id.iv_map_loc;
      ImageView ivMapLoc = rootView.findViewById(id);
      if (ivMapLoc == null) {
        break missingId;
      }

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

      id = R.id.tv_map_save;
      TextView tvMapSave = rootView.findViewById(id);
      if (tvMapSave == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivityCompanyMapBinding((ConstraintLayout) rootView, binding_info, ivMapBack,
          ivMapCenter, ivMapLoc, mapView, rl, tvMapSave);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
