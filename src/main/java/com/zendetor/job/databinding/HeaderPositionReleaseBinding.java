/*
 * Binds the views of the header_position_release layout to typed fields, so callers reach the map
 * view, the map and title texts, the people section and eight basic-info rows without doing their
 * own lookups. The inflate overloads build the view tree and hand its root to bind. bind finds
 * each view by id, wraps each included row or section in its own nested binding, and passes
 * everything to the private constructor. When a required view is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding. The instance
 * only holds references and keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.zendetor.job.R;

public final class HeaderPositionReleaseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id below the root, so this is a separate ConstraintLayout from rootView and not
   * an alias of it.
   */
  @NonNull
  public final ConstraintLayout cslMap;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivMapLine;

  @NonNull
  public final ImageView ivMapMore;

  @NonNull
  public final MapView mapView;

  /**
   * Nested binding for the included people section; its own child views are already resolved and
   * checked by the time this object exists.
   */
  @NonNull
  public final LayoutPeopleBinding peoples;

  /**
   * The eight ItemBasicInfoBinding fields share one row layout and are each bound from a different
   * include id, so the same child ids occur several times in this tree and are told apart only
   * through these nested bindings.
   */
  @NonNull
  public final ItemBasicInfoBinding positionArea;

  @NonNull
  public final ItemBasicInfoBinding positionCompany;

  @NonNull
  public final ItemBasicInfoBinding positionDescription;

  @NonNull
  public final ItemBasicInfoBinding positionName;

  @NonNull
  public final ItemBasicInfoBinding positionNature;

  @NonNull
  public final ItemBasicInfoBinding positionTrade;

  @NonNull
  public final ItemBasicInfoBinding positionType;

  @NonNull
  public final ItemBasicInfoBinding salaryRange;

  @NonNull
  public final TextView tvMapClear;

  @NonNull
  public final TextView tvMapEdit;

  @NonNull
  public final TextView tvMapTips;

  @NonNull
  public final TextView tvReleaseTitle;

  @NonNull
  public final TextView tvTitleMap;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null.
   */
  private HeaderPositionReleaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslMap, @NonNull ImageView imageView7,
      @NonNull ImageView ivMapLine, @NonNull ImageView ivMapMore, @NonNull MapView mapView,
      @NonNull LayoutPeopleBinding peoples, @NonNull ItemBasicInfoBinding positionArea,
      @NonNull ItemBasicInfoBinding positionCompany,
      @NonNull ItemBasicInfoBinding positionDescription, @NonNull ItemBasicInfoBinding positionName,
      @NonNull ItemBasicInfoBinding positionNature, @NonNull ItemBasicInfoBinding positionTrade,
      @NonNull ItemBasicInfoBinding positionType, @NonNull ItemBasicInfoBinding salaryRange,
      @NonNull TextView tvMapClear, @NonNull TextView tvMapEdit, @NonNull TextView tvMapTips,
      @NonNull TextView tvReleaseTitle, @NonNull TextView tvTitleMap) {
    this.rootView = rootView;
    this.cslMap = cslMap;
    this.imageView7 = imageView7;
    this.ivMapLine = ivMapLine;
    this.ivMapMore = ivMapMore;
    this.mapView = mapView;
    this.peoples = peoples;
    this.positionArea = positionArea;
    this.positionCompany = positionCompany;
    this.positionDescription = positionDescription;
    this.positionName = positionName;
    this.positionNature = positionNature;
    this.positionTrade = positionTrade;
    this.positionType = positionType;
    this.salaryRange = salaryRange;
    this.tvMapClear = tvMapClear;
    this.tvMapEdit = tvMapEdit;
    this.tvMapTips = tvMapTips;
    this.tvReleaseTitle = tvReleaseTitle;
    this.tvTitleMap = tvTitleMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static HeaderPositionReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, because inflating with attach true returns
   * the parent rather than the layout root that bind must cast; the parent is still used to build
   * the root's layout parameters. With attachToParent true, parent must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static HeaderPositionReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_position_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with several views absent the exception names only the earliest
   * one in this sequence: with both csl_map and tv_title_map gone, only csl_map is reported.
   * rootView must be the ConstraintLayout at the top of this layout, or the cast in the final
   * constructor call throws a ClassCastException.
   */
  @NonNull
  public static HeaderPositionReleaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block never finishes normally: it either returns the binding or is left by a
    // break, and id then still holds the id whose lookup came back null.
    missingId: {
      id = R.id.csl_map;
      ConstraintLayout cslMap = rootView.findViewById(id);
      if (cslMap == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv_map_line;
      ImageView ivMapLine = rootView.findViewById(id);
      if (ivMapLine == null) {
        break missingId;
      }

      id = R.id.iv_map_more;
      ImageView ivMapMore = rootView.findViewById(id);
      if (ivMapMore == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.peoples;
      // An include is fetched as a plain View and handed to the nested bind, which checks the
      // included layout's own children and throws its own exception, naming one of those children,
      // if any is missing.
      View peoples = rootView.findViewById(id);
      if (peoples == null) {
        break missingId;
      }
      LayoutPeopleBinding binding_peoples = LayoutPeopleBinding.bind(peoples);

      id = R.id.position_area;
      View positionArea = rootView.findViewById(id);
      if (positionArea == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionArea = ItemBasicInfoBinding.bind(positionArea);

      id = R.id.position_company;
      View positionCompany = rootView.findViewById(id);
      if (positionCompany == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionCompany = ItemBasicInfoBinding.bind(positionCompany);

      id = R.id.position_description;
      View positionDescription = rootView.findViewById(id);
      if (positionDescription == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionDescription = ItemBasicInfoBinding.bind(positionDescription);

      id = R.id.position_name;
      View positionName = rootView.findViewById(id);
      if (positionName == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionName = ItemBasicInfoBinding.bind(positionName);

      id = R.id.position_nature;
      View positionNature = rootView.findViewById(id);
      if (positionNature == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionNature = ItemBasicInfoBinding.bind(positionNature);

      id = R.id.position_trade;
      View positionTrade = rootView.findViewById(id);
      if (positionTrade == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionTrade = ItemBasicInfoBinding.bind(positionTrade);

      id = R.id.position_type;
      View positionType = rootView.findViewById(id);
      if (positionType == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_positionType = ItemBasicInfoBinding.bind(positionType);

      id = R.id.salary_range;
      View salaryRange = rootView.findViewById(id);
      if (salaryRange == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_salaryRange = ItemBasicInfoBinding.bind(salaryRange);

      id = R.id.tv_map_clear;
      TextView tvMapClear = rootView.findViewById(id);
      if (tvMapClear == null) {
        break missingId;
      }

      id = R.id.tv_map_edit;
      TextView tvMapEdit = rootView.findViewById(id);
      if (tvMapEdit == null) {
        break missingId;
      }

      id = R.id.tv_map_tips;
      TextView tvMapTips = rootView.findViewById(id);
      if (tvMapTips == null) {
        break missingId;
      }

      id = R.id.tv_release_title;
      TextView tvReleaseTitle = rootView.findViewById(id);
      if (tvReleaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_map;
      TextView tvTitleMap = rootView.findViewById(id);
      if (tvTitleMap == null) {
        break missingId;
      }

      // By this point every lookup has succeeded, so each field handed to the constructor is
      // non-null.
      return new HeaderPositionReleaseBinding((ConstraintLayout) rootView, cslMap, imageView7,
          ivMapLine, ivMapMore, mapView, binding_peoples, binding_positionArea,
          binding_positionCompany, binding_positionDescription, binding_positionName,
          binding_positionNature, binding_positionTrade, binding_positionType, binding_salaryRange,
          tvMapClear, tvMapEdit, tvMapTips, tvReleaseTitle, tvTitleMap);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so a
    // missing tv_map_tips yields a message ending in id/tv_map_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so the @NonNull result holds for
    // every caller that gets a value back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
