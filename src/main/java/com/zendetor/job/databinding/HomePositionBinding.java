/*
 * Binds the home_position layout: the root container exposed as cslPosition, a subscribe container
 * with its icon and label, a position text and a RecyclerView. bind reads the root first, then
 * resolves the remaining five ids in order and hands all views to the private constructor. The
 * first id found missing is named in a NullPointerException. HomeHeaderBinding binds its included
 * position section through this class.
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

public final class HomePositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, set from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout cslPosition;

  /**
   * A second ConstraintLayout nested below the root and found by id, distinct from cslPosition.
   */
  @NonNull
  public final ConstraintLayout cslSubscribe;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSubscribe;

  private HomePositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslPosition, @NonNull ConstraintLayout cslSubscribe,
      @NonNull ImageView ivSubscribe, @NonNull RecyclerView rl, @NonNull TextView tvPosition,
      @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.cslPosition = cslPosition;
    this.cslSubscribe = cslSubscribe;
    this.ivSubscribe = ivSubscribe;
    this.rl = rl;
    this.tvPosition = tvPosition;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so bind gets the layout root rather than the parent; with
   * attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static HomePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so if rl and tv_subscribe are both absent, rl is checked first and
   * the message names only rl.
   */
  @NonNull
  public static HomePositionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast comes before any id is set, but every break follows an assignment to id, so the
      // name lookup after the block always has an id to report. A root of the wrong type throws a
      // ClassCastException here, before any lookup.
      ConstraintLayout cslPosition = (ConstraintLayout) rootView;

      id = R.id.csl_subscribe;
      ConstraintLayout cslSubscribe = rootView.findViewById(id);
      if (cslSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = rootView.findViewById(id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      return new HomePositionBinding((ConstraintLayout) rootView, cslPosition, cslSubscribe,
          ivSubscribe, rl, tvPosition, tvSubscribe);
    }
    // Turns the failed id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
