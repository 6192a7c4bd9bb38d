/*
 * Binds the home title bar layout. Its ConstraintLayout root holds the change and city groups with
 * their icons and labels, plus an included search bar. bind checks each child by id and hands the
 * included view to SearchTitleBinding.bind, exposing the result as the nested search field.
 * Callers reach the search EditText as search.etSearch. A missing view in either layout stops the
 * binding with a NullPointerException.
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

public final class TitleHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslChange;

  @NonNull
  public final ConstraintLayout cslCity;

  @NonNull
  public final ConstraintLayout cslTitle;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivCityMore;

  /**
   * A nested binding rather than a view. Its getRoot returns the included search view found inside
   * this layout.
   */
  @NonNull
  public final SearchTitleBinding search;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCity;

  private TitleHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslChange, @NonNull ConstraintLayout cslCity,
      @NonNull ConstraintLayout cslTitle, @NonNull ImageView ivChange,
      @NonNull ImageView ivCityMore, @NonNull SearchTitleBinding search,
      @NonNull TextView tvChange, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.cslChange = cslChange;
    this.cslCity = cslCity;
    this.cslTitle = cslTitle;
    this.ivChange = ivChange;
    this.ivCityMore = ivCityMore;
    this.search = search;
    this.tvChange = tvChange;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. So
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.title_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.csl_change;
      ConstraintLayout cslChange = rootView.findViewById(id);
      if (cslChange == null) {
        break missingId;
      }

      id = R.id.csl_city;
      ConstraintLayout cslCity = rootView.findViewById(id);
      if (cslCity == null) {
        break missingId;
      }

      // cslTitle is the root itself. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException only after csl_change and csl_city have already been found.
      ConstraintLayout cslTitle = (ConstraintLayout) rootView;

      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_city_more;
      ImageView ivCityMore = rootView.findViewById(id);
      if (ivCityMore == null) {
        break missingId;
      }

      // The include is fetched as a plain View, and its type is checked later by
      // SearchTitleBinding.bind. The null check here covers only the include itself.
      id = R.id.search;
      View search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }
      // Failures inside the included layout throw from SearchTitleBinding.bind directly, so this
      // method's id is not used for them. A missing et_search is reported as et_search, and the
      // lookups of tv_change and tv_city never run.
      SearchTitleBinding binding_search = SearchTitleBinding.bind(search);

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      return new TitleHomeBinding((ConstraintLayout) rootView, cslChange, cslCity, cslTitle,
          ivChange, ivCityMore, binding_search, tvChange, tvCity);
    }
    // Reports the first missing id among this layout's own children. They are checked in the order
    // csl_change, csl_city, iv_change, iv_city_more, search, tv_change, tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
