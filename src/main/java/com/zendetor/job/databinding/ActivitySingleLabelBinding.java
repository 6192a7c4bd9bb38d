/*
 * Binds the single-label layout: a list view plus two sub-layouts, each wrapped in its own binding
 * object. inflate builds the view tree and hands its root to bind. bind looks up each child by id
 * in order and throws an exception naming the first id it cannot find.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class ActivitySingleLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not the view itself but the result of BottomButtonBinding.bind on the view found under
   * bottom_bt. The title field holds a TitleBinding built the same way, and children of each
   * sub-layout are reached through those objects' fields.
   */
  @NonNull
  public final BottomButtonBinding bottomBt;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TitleBinding title;

  private ActivitySingleLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomButtonBinding bottomBt, @NonNull RecyclerView rl, @NonNull TitleBinding title) {
    this.rootView = rootView;
    this.bottomBt = bottomBt;
    this.rl = rl;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so that the returned view is the layout root that bind
    // expects. The parent, if given, only supplies layout params, and a true attachToParent needs
    // it non-null.
    View root = inflater.inflate(R.layout.activity_single_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleLabelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_bt;
      View bottomBt = rootView.findViewById(id);
      if (bottomBt == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before rl and title are looked up.
      // If one of those is then missing, this sub-binding is discarded along with the rest.
      BottomButtonBinding binding_bottomBt = BottomButtonBinding.bind(bottomBt);

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      TitleBinding binding_title = TitleBinding.bind(title);

      // Only reached once bottom_bt, rl and title were all found. The bound view must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivitySingleLabelBinding((ConstraintLayout) rootView, binding_bottomBt, rl,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
