/*
 * Typed access to the activity_map_search layout: a search EditText, city text and icon, close and
 * line image views, a cancel text, a RecyclerView and an included title bar wrapped as
 * TitleBinding. inflate creates the view tree and hands its root to bind, which looks up each id
 * in a fixed order and returns a binding only when every view is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class ActivityMapSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, so the view under et_search in this layout must be an EditText for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearchCityMore;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final ImageView ivSearchLine;

  @NonNull
  public final RecyclerView rl;

  /**
   * The title bar comes from an included layout and is held as its own TitleBinding.
   */
  @NonNull
  public final TitleBinding titleMapSearch;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvSearchCity;

  /**
   * Private; only bind creates instances, after all its lookups succeed.
   */
  private ActivityMapSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivSearchCityMore, @NonNull ImageView ivSearchClose,
      @NonNull ImageView ivSearchLine, @NonNull RecyclerView rl,
      @NonNull TitleBinding titleMapSearch, @NonNull TextView tvSearchCancel,
      @NonNull TextView tvSearchCity) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearchCityMore = ivSearchCityMore;
    this.ivSearchClose = ivSearchClose;
    this.ivSearchLine = ivSearchLine;
    this.rl = rl;
    this.titleMapSearch = titleMapSearch;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSearchCity = tvSearchCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added to the parent separately, so bind receives this
    // layout's root rather than the parent returned when attaching.
    View root = inflater.inflate(R.layout.activity_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block makes every missing view jump to the single error path below, with id
    // holding the id that failed.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_city_more;
      ImageView ivSearchCityMore = rootView.findViewById(id);
      if (ivSearchCityMore == null) {
        break missingId;
      }

      id = R.id.iv_search_close;
      ImageView ivSearchClose = rootView.findViewById(id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.iv_search_line;
      ImageView ivSearchLine = rootView.findViewById(id);
      if (ivSearchLine == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.title_map_search;
      View titleMapSearch = rootView.findViewById(id);
      if (titleMapSearch == null) {
        break missingId;
      }
      // TitleBinding.bind then checks the title bar's own views, and a failure there comes out of
      // this call.
      TitleBinding binding_titleMapSearch = TitleBinding.bind(titleMapSearch);

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = rootView.findViewById(id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_search_city;
      TextView tvSearchCity = rootView.findViewById(id);
      if (tvSearchCity == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which is assumed to be the layout's root type.
      return new ActivityMapSearchBinding((ConstraintLayout) rootView, etSearch, ivSearchCityMore,
          ivSearchClose, ivSearchLine, rl, binding_titleMapSearch, tvSearchCancel, tvSearchCity);
    }
    // Converts the numeric id to its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
