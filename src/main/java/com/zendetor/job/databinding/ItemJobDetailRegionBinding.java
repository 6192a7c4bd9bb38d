/*
 * Binds the job-detail region item layout: a ConstraintLayout root with one ImageView and one
 * TextView. Inflating goes through bind, which checks both children by id before building the
 * instance. The root is exposed twice, through getRoot and through the public csl field.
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

public final class ItemJobDetailRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csl;

  @NonNull
  public final ImageView ivJobRegion;

  @NonNull
  public final TextView tvJobRegion;

  private ItemJobDetailRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csl, @NonNull ImageView ivJobRegion,
      @NonNull TextView tvJobRegion) {
    this.rootView = rootView;
    this.csl = csl;
    this.ivJobRegion = ivJobRegion;
    this.tvJobRegion = tvJobRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobDetailRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobDetailRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. So attachToParent
    // true with no parent throws at addView.
    View root = inflater.inflate(R.layout.item_job_detail_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobDetailRegionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // csl is the root itself, taken by cast rather than by id, so it needs no null check. A root
      // that is not a ConstraintLayout throws ClassCastException here, before any lookup runs.
      ConstraintLayout csl = (ConstraintLayout) rootView;

      id = R.id.iv_job_region;
      ImageView ivJobRegion = rootView.findViewById(id);
      if (ivJobRegion == null) {
        break missingId;
      }

      id = R.id.tv_job_region;
      TextView tvJobRegion = rootView.findViewById(id);
      if (tvJobRegion == null) {
        break missingId;
      }

      return new ItemJobDetailRegionBinding((ConstraintLayout) rootView, csl, ivJobRegion,
          tvJobRegion);
    }
    // Reached only when iv_job_region or tv_job_region is absent. id holds whichever check failed
    // first, so if both are missing the message names iv_job_region.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
