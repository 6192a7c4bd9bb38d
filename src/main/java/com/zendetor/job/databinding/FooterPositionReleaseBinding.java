/*
 * Binds the position-release footer layout, which mixes plain views with five included
 * sub-layouts: four wrapped in ItemBasicInfoBinding and one in ItemPositionWelfareBinding. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up each child by id
 * in a fixed order and wraps each sub-layout as soon as its container is found. It constructs the
 * object only when every lookup succeeds, and otherwise throws with the resource name of the first
 * missing id.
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

import com.zendetor.job.R;

public final class FooterPositionReleaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslOption;

  /**
   * email, graduate, hide and qq all have the same binding type, so their child fields share
   * names. Code must pick the right one of the four instances, which differ only by the container
   * id each was found under.
   */
  @NonNull
  public final ItemBasicInfoBinding email;

  @NonNull
  public final ItemBasicInfoBinding graduate;

  @NonNull
  public final ItemBasicInfoBinding hide;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final ImageView ivOptionClose;

  /**
   * Wrapped by ItemPositionWelfareBinding.bind on the container found under position_welfare, so
   * its children are reached through this object's fields.
   */
  @NonNull
  public final ItemPositionWelfareBinding positionWelfare;

  @NonNull
  public final ItemBasicInfoBinding qq;

  @NonNull
  public final TextView tvOptionClose;

  @NonNull
  public final TextView tvTitle;

  private FooterPositionReleaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslOption, @NonNull ItemBasicInfoBinding email,
      @NonNull ItemBasicInfoBinding graduate, @NonNull ItemBasicInfoBinding hide,
      @NonNull ImageView ivLine, @NonNull ImageView ivLine2, @NonNull ImageView ivOptionClose,
      @NonNull ItemPositionWelfareBinding positionWelfare, @NonNull ItemBasicInfoBinding qq,
      @NonNull TextView tvOptionClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cslOption = cslOption;
    this.email = email;
    this.graduate = graduate;
    this.hide = hide;
    this.ivLine = ivLine;
    this.ivLine2 = ivLine2;
    this.ivOptionClose = ivOptionClose;
    this.positionWelfare = positionWelfare;
    this.qq = qq;
    this.tvOptionClose = tvOptionClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterPositionReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterPositionReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the footer's own root for bind. When
    // attachToParent is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.footer_position_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterPositionReleaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the lookup that just failed. The only other exit is
    // the return at the block's end.
    missingId: {
      id = R.id.csl_option;
      ConstraintLayout cslOption = rootView.findViewById(id);
      if (cslOption == null) {
        break missingId;
      }

      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      // Sub-bindings are made in lookup order, so email is already bound by the time a later id
      // such as iv_line is checked.
      ItemBasicInfoBinding binding_email = ItemBasicInfoBinding.bind(email);

      id = R.id.graduate;
      View graduate = rootView.findViewById(id);
      if (graduate == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_graduate = ItemBasicInfoBinding.bind(graduate);

      id = R.id.hide;
      View hide = rootView.findViewById(id);
      if (hide == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_hide = ItemBasicInfoBinding.bind(hide);

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_line2;
      ImageView ivLine2 = rootView.findViewById(id);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.iv_option_close;
      ImageView ivOptionClose = rootView.findViewById(id);
      if (ivOptionClose == null) {
        break missingId;
      }

      id = R.id.position_welfare;
      View positionWelfare = rootView.findViewById(id);
      if (positionWelfare == null) {
        break missingId;
      }
      ItemPositionWelfareBinding binding_positionWelfare = ItemPositionWelfareBinding.bind(positionWelfare);

      id = R.id.qq;
      View qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }
      ItemBasicInfoBinding binding_qq = ItemBasicInfoBinding.bind(qq);

      id = R.id.tv_option_close;
      TextView tvOptionClose = rootView.findViewById(id);
      if (tvOptionClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven children were found. The cast requires the footer's root view to be a
      // ConstraintLayout.
      return new FooterPositionReleaseBinding((ConstraintLayout) rootView, cslOption,
          binding_email, binding_graduate, binding_hide, ivLine, ivLine2, ivOptionClose,
          binding_positionWelfare, binding_qq, tvOptionClose, tvTitle);
    }
    // Example: if the hide container were absent, the lookups would stop right after graduate. The
    // message would end in ":id/hide", and iv_line and every later id would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
