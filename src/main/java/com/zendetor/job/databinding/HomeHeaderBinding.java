/*
 * Binds the home_header layout's views to typed fields: an ad view, a banner with its page
 * indicator, two lists, six line images and three included sections. Each included section gets
 * its own nested binding. The inflate overloads create the tree and pass its root to bind, which
 * resolves every id in a fixed order and builds the object through the private constructor. The
 * root itself doubles as cslHeader, so getRoot and that field return the same ConstraintLayout. A
 * missing view ends binding with a NullPointerException naming its id.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;
import com.zendetor.job.widget.ad.AdView;
import com.rd.PageIndicatorView;
import com.youth.banner.Banner;

public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adHomeTop;

  /**
   * R.id.banner is also required inside the included info section, and findViewById walks the tree
   * depth-first and returns the first match. Which Banner lands here therefore depends on the
   * order of views in the layout.
   */
  @NonNull
  public final Banner banner;

  /**
   * Same object as rootView rather than a separate child; bind assigns the root to it directly.
   */
  @NonNull
  public final ConstraintLayout cslHeader;

  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final HomeInfoBinding info;

  /**
   * R.id.iv_line is also required inside the included info section, so the same first-match rule
   * as for banner decides which ImageView this holds.
   */
  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivLine0;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final ImageView ivLine3;

  @NonNull
  public final ImageView ivLine4;

  @NonNull
  public final ImageView ivLine5;

  @NonNull
  public final HomePositionBinding positionType;

  @NonNull
  public final RecyclerView rlMenu;

  @NonNull
  public final RecyclerView rlSpecial;

  @NonNull
  public final HomeStatisticsBinding statistics;

  /**
   * Private, so instances only come from bind after every view has passed its null check.
   */
  private HomeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adHomeTop,
      @NonNull Banner banner, @NonNull ConstraintLayout cslHeader,
      @NonNull PageIndicatorView indicator, @NonNull HomeInfoBinding info,
      @NonNull ImageView ivLine, @NonNull ImageView ivLine0, @NonNull ImageView ivLine2,
      @NonNull ImageView ivLine3, @NonNull ImageView ivLine4, @NonNull ImageView ivLine5,
      @NonNull HomePositionBinding positionType, @NonNull RecyclerView rlMenu,
      @NonNull RecyclerView rlSpecial, @NonNull HomeStatisticsBinding statistics) {
    this.rootView = rootView;
    this.adHomeTop = adHomeTop;
    this.banner = banner;
    this.cslHeader = cslHeader;
    this.indicator = indicator;
    this.info = info;
    this.ivLine = ivLine;
    this.ivLine0 = ivLine0;
    this.ivLine2 = ivLine2;
    this.ivLine3 = ivLine3;
    this.ivLine4 = ivLine4;
    this.ivLine5 = ivLine5;
    this.positionType = positionType;
    this.rlMenu = rlMenu;
    this.rlSpecial = rlSpecial;
    this.statistics = statistics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form with no parent, so the root's layout_ attributes are not applied until
   * the view is added to a container.
   */
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout root that bind expects, then
   * attaches it by hand. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in field order, so the exception reports the first absent one in that
   * sequence. rootView must be a ConstraintLayout, since it is cast both for cslHeader and for the
   * root field.
   */
  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_home_top;
      AdView adHomeTop = rootView.findViewById(id);
      if (adHomeTop == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // No lookup here, because the header container is the root itself; a root of any other type
      // fails with a ClassCastException before the later lookups run.
      ConstraintLayout cslHeader = (ConstraintLayout) rootView;

      id = R.id.indicator;
      PageIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.info;
      View info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }
      // The nested bind validates the info section's children itself; if one is missing, its
      // exception names that child rather than R.id.info.
      HomeInfoBinding binding_info = HomeInfoBinding.bind(info);

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_line0;
      ImageView ivLine0 = rootView.findViewById(id);
      if (ivLine0 == null) {
        break missingId;
      }

      id = R.id.iv_line2;
      ImageView ivLine2 = rootView.findViewById(id);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.iv_line3;
      ImageView ivLine3 = rootView.findViewById(id);
      if (ivLine3 == null) {
        break missingId;
      }

      id = R.id.iv_line4;
      ImageView ivLine4 = rootView.findViewById(id);
      if (ivLine4 == null) {
        break missingId;
      }

      id = R.id.iv_line5;
      ImageView ivLine5 = rootView.findViewById(id);
      if (ivLine5 == null) {
        break missingId;
      }

      id = R.id.position_type;
      View positionType = rootView.findViewById(id);
      if (positionType == null) {
        break missingId;
      }
      // Same delegation as for info: position_type only has to exist here, and its children are
      // checked by HomePositionBinding.
      HomePositionBinding binding_positionType = HomePositionBinding.bind(positionType);

      id = R.id.rl_menu;
      RecyclerView rlMenu = rootView.findViewById(id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_special;
      RecyclerView rlSpecial = rootView.findViewById(id);
      if (rlSpecial == null) {
        break missingId;
      }

      id = R.id.statistics;
      View statistics = rootView.findViewById(id);
      if (statistics == null) {
        break missingId;
      }
      HomeStatisticsBinding binding_statistics = HomeStatisticsBinding.bind(statistics);

      return new HomeHeaderBinding((ConstraintLayout) rootView, adHomeTop, banner, cslHeader,
          indicator, binding_info, ivLine, ivLine0, ivLine2, ivLine3, ivLine4, ivLine5,
          binding_positionType, rlMenu, rlSpecial, binding_statistics);
    }
    // Reached only through a break. getResourceName gives a name of the form
    // package:id/ad_home_top for the reported id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
