/*
 * Binds the home_statistics layout: one image and three included rows, compnay, position and
 * resume, each bound by ItemStatisticsBinding. The root ConstraintLayout is also exposed as
 * cslStatistics. bind resolves the includes and the image in order, leaves each row's child checks
 * to the nested bind, and builds the object through the private constructor. A missing id ends
 * binding with a NullPointerException naming it.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class HomeStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three row fields share one binding type, so their child views use the same ids and are
   * kept apart only through these separate nested bindings.
   */
  @NonNull
  public final ItemStatisticsBinding compnay;

  /**
   * Same object as rootView; bind assigns the root here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout cslStatistics;

  @NonNull
  public final ImageView ivStatistics;

  @NonNull
  public final ItemStatisticsBinding position;

  @NonNull
  public final ItemStatisticsBinding resume;

  private HomeStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemStatisticsBinding compnay, @NonNull ConstraintLayout cslStatistics,
      @NonNull ImageView ivStatistics, @NonNull ItemStatisticsBinding position,
      @NonNull ItemStatisticsBinding resume) {
    this.rootView = rootView;
    this.compnay = compnay;
    this.cslStatistics = cslStatistics;
    this.ivStatistics = ivStatistics;
    this.position = position;
    this.resume = resume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned root is what bind casts; a true attachToParent
   * requires a non-null parent.
   */
  @NonNull
  public static HomeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A failure inside a row's nested bind propagates straight out and names a child id of that row.
   * A missing include is caught here instead and reported by its own id, for example R.id.resume.
   */
  @NonNull
  public static HomeStatisticsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.compnay;
      View compnay = rootView.findViewById(id);
      if (compnay == null) {
        break missingId;
      }
      ItemStatisticsBinding binding_compnay = ItemStatisticsBinding.bind(compnay);

      // Assigned between two lookups without a check, since the root is the container itself; a
      // root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout cslStatistics = (ConstraintLayout) rootView;

      id = R.id.iv_statistics;
      ImageView ivStatistics = rootView.findViewById(id);
      if (ivStatistics == null) {
        break missingId;
      }

      id = R.id.position;
      View position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }
      ItemStatisticsBinding binding_position = ItemStatisticsBinding.bind(position);

      id = R.id.resume;
      View resume = rootView.findViewById(id);
      if (resume == null) {
        break missingId;
      }
      ItemStatisticsBinding binding_resume = ItemStatisticsBinding.bind(resume);

      return new HomeStatisticsBinding((ConstraintLayout) rootView, binding_compnay, cslStatistics,
          ivStatistics, binding_position, binding_resume);
    }
    // Reached only via a break, with id holding the include or image id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
