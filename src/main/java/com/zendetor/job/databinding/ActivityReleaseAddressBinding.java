/*
 * Finds the ten child views of the release-address layout once and keeps them in final fields, so
 * callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind can also be called on a view already inflated from that
 * layout. bind fetches each child by id in a fixed order and builds the object only when every
 * child is found. Otherwise it throws an exception naming the first id that was missing. No text,
 * images or listeners are set here.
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

import com.zendetor.job.R;

public final class ActivityReleaseAddressBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the view it is given to ConstraintLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslReleaseAddressAdd;

  @NonNull
  public final ImageView ivAddressUsedLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReleaseAddressAdd;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvAddressSave;

  @NonNull
  public final TextView tvAddressTips;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvAddressUsedTitle;

  @NonNull
  public final TextView tvReleaseAddressAdd;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private ActivityReleaseAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslReleaseAddressAdd, @NonNull ImageView ivAddressUsedLine,
      @NonNull ImageView ivBack, @NonNull ImageView ivReleaseAddressAdd,
      @NonNull RecyclerView rl, @NonNull TextView tvAddressSave, @NonNull TextView tvAddressTips,
      @NonNull TextView tvAddressTitle, @NonNull TextView tvAddressUsedTitle,
      @NonNull TextView tvReleaseAddressAdd) {
    this.rootView = rootView;
    this.cslReleaseAddressAdd = cslReleaseAddressAdd;
    this.ivAddressUsedLine = ivAddressUsedLine;
    this.ivBack = ivBack;
    this.ivReleaseAddressAdd = ivReleaseAddressAdd;
    this.rl = rl;
    this.tvAddressSave = tvAddressSave;
    this.tvAddressTips = tvAddressTips;
    this.tvAddressTitle = tvAddressTitle;
    this.tvAddressUsedTitle = tvAddressUsedTitle;
    this.tvReleaseAddressAdd = tvReleaseAddressAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type can be narrower than ViewBinding's View because Java allows covariant return
    // types in overrides, so callers get ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityReleaseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the layout's own layout_* parameters on the root
    // are not applied until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That makes it return the layout's root rather
    // than the parent, so bind receives the right view, and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_release_address, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseAddressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break jumps straight past the return to the exception code below, with id still holding
    // the id whose lookup just failed.
    missingId: {
      id = R.id.csl_release_address_add;
      ConstraintLayout cslReleaseAddressAdd = rootView.findViewById(id);
      if (cslReleaseAddressAdd == null) {
        break missingId;
      }

      id = R.id.iv_address_used_line;
      ImageView ivAddressUsedLine = rootView.findViewById(id);
      if (ivAddressUsedLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_release_address_add;
      ImageView ivReleaseAddressAdd = rootView.findViewById(id);
      if (ivReleaseAddressAdd == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_address_save;
      TextView tvAddressSave = rootView.findViewById(id);
      if (tvAddressSave == null) {
        break missingId;
      }

      id = R.id.tv_address_tips;
      TextView tvAddressTips = rootView.findViewById(id);
      if (tvAddressTips == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      TextView tvAddressTitle = rootView.findViewById(id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_address_used_title;
      TextView tvAddressUsedTitle = rootView.findViewById(id);
      if (tvAddressUsedTitle == null) {
        break missingId;
      }

      id = R.id.tv_release_address_add;
      TextView tvReleaseAddressAdd = rootView.findViewById(id);
      if (tvReleaseAddressAdd == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, which is why every constructor argument can
      // be non-null.
      return new ActivityReleaseAddressBinding((ConstraintLayout) rootView, cslReleaseAddressAdd,
          ivAddressUsedLine, ivBack, ivReleaseAddressAdd, rl, tvAddressSave, tvAddressTips,
          tvAddressTitle, tvAddressUsedTitle, tvReleaseAddressAdd);
    }
    // getResourceName turns the int id into its "package:type/entry" form. If iv_back were absent,
    // for example, the lookups would stop after iv_address_used_line and the message would end in
    // ":id/iv_back". Only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
