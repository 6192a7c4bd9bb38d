/*
 * Wraps an inflated map-input item layout so callers reach its views through typed fields instead
 * of repeated lookups. The root is a ConstraintLayout holding an EditText, two ImageViews and two
 * TextViews. Both inflate overloads end in bind, which looks up each child by id and stops at the
 * first one absent. An instance is built only when all five are found, and its fields never change
 * afterwards.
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
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class ItemCompanyMapInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMapInput;

  @NonNull
  public final ImageView ivMapInput;

  @NonNull
  public final ImageView ivMapInputLine;

  @NonNull
  public final TextView tvMapInputNeed;

  @NonNull
  public final TextView tvMapInputTitle;

  private ItemCompanyMapInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMapInput, @NonNull ImageView ivMapInput,
      @NonNull ImageView ivMapInputLine, @NonNull TextView tvMapInputNeed,
      @NonNull TextView tvMapInputTitle) {
    this.rootView = rootView;
    this.etMapInput = etMapInput;
    this.ivMapInput = ivMapInput;
    this.ivMapInputLine = ivMapInputLine;
    this.tvMapInputNeed = tvMapInputNeed;
    this.tvMapInputTitle = tvMapInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyMapInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyMapInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit it, while
    // attaching is left to the next step. Passing attachToParent true with a null parent therefore
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_company_map_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a ConstraintLayout, because the cast in the constructor call throws
   * ClassCastException otherwise. findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static ItemCompanyMapInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_map_input;
      EditText etMapInput = rootView.findViewById(id);
      if (etMapInput == null) {
        break missingId;
      }

      id = R.id.iv_map_input;
      ImageView ivMapInput = rootView.findViewById(id);
      if (ivMapInput == null) {
        break missingId;
      }

      id = R.id.iv_map_input_line;
      ImageView ivMapInputLine = rootView.findViewById(id);
      if (ivMapInputLine == null) {
        break missingId;
      }

      id = R.id.tv_map_input_need;
      TextView tvMapInputNeed = rootView.findViewById(id);
      if (tvMapInputNeed == null) {
        break missingId;
      }

      id = R.id.tv_map_input_title;
      TextView tvMapInputTitle = rootView.findViewById(id);
      if (tvMapInputTitle == null) {
        break missingId;
      }

      return new ItemCompanyMapInputBinding((ConstraintLayout) rootView, etMapInput, ivMapInput,
          ivMapInputLine, tvMapInputNeed, tvMapInputTitle);
    }
    // Only the first absent view in lookup order is reported. For example, if et_map_input exists
    // but iv_map_input and tv_map_input_title are both missing, id still holds iv_map_input. The
    // message then shows its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
