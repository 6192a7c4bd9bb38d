/*
 * Holds typed references to the views of the activity_change_account layout so screen code reaches
 * its button, image, text views and included title bar without repeated lookups. Instances come
 * only from bind, called directly or through inflate: inflate builds the view tree, then bind
 * looks up each required id under the root in a fixed order. The first id that cannot be found
 * stops the lookup and raises a NullPointerException naming that id's resource.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class ActivityChangeAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btChange;

  @NonNull
  public final ImageView ivAccountType;

  /**
   * The title bar is an included layout, so it is held as its own TitleBinding rather than as a
   * single view.
   */
  @NonNull
  public final TitleBinding titleChangeAccount;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvKefuPhone1;

  @NonNull
  public final TextView tvKefuPhone2;

  @NonNull
  public final TextView tvPhonePoint;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ActivityChangeAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btChange,
      @NonNull ImageView ivAccountType, @NonNull TitleBinding titleChangeAccount,
      @NonNull TextView tvAccountType, @NonNull TextView tvChangeTips,
      @NonNull TextView tvKefuPhone1, @NonNull TextView tvKefuPhone2,
      @NonNull TextView tvPhonePoint) {
    this.rootView = rootView;
    this.btChange = btChange;
    this.ivAccountType = ivAccountType;
    this.titleChangeAccount = titleChangeAccount;
    this.tvAccountType = tvAccountType;
    this.tvChangeTips = tvChangeTips;
    this.tvKefuPhone1 = tvKefuPhone1;
    this.tvKefuPhone2 = tvKefuPhone2;
    this.tvPhonePoint = tvPhonePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done as a separate addView step so bind always receives this layout's own root,
    // not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_change_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labelled block to the error path below; id is set before
    // each lookup so that after a break it still holds the id that was not found.
    missingId: {
      id = R.id.bt_change;
      Button btChange = rootView.findViewById(id);
      if (btChange == null) {
        break missingId;
      }

      id = R.id.iv_account_type;
      ImageView ivAccountType = rootView.findViewById(id);
      if (ivAccountType == null) {
        break missingId;
      }

      id = R.id.title_change_account;
      View titleChangeAccount = rootView.findViewById(id);
      if (titleChangeAccount == null) {
        break missingId;
      }
      // Once the include's root is found, TitleBinding.bind checks the views inside it, and a
      // failure there is thrown from this call.
      TitleBinding binding_titleChangeAccount = TitleBinding.bind(titleChangeAccount);

      id = R.id.tv_account_type;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_change_tips;
      TextView tvChangeTips = rootView.findViewById(id);
      if (tvChangeTips == null) {
        break missingId;
      }

      id = R.id.tv_kefu_phone1;
      TextView tvKefuPhone1 = rootView.findViewById(id);
      if (tvKefuPhone1 == null) {
        break missingId;
      }

      id = R.id.tv_kefu_phone2;
      TextView tvKefuPhone2 = rootView.findViewById(id);
      if (tvKefuPhone2 == null) {
        break missingId;
      }

      id = R.id.tv_phone_point;
      TextView tvPhonePoint = rootView.findViewById(id);
      if (tvPhonePoint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with a ClassCastException.
      return new ActivityChangeAccountBinding((ConstraintLayout) rootView, btChange, ivAccountType,
          binding_titleChangeAccount, tvAccountType, tvChangeTips, tvKefuPhone1, tvKefuPhone2,
          tvPhonePoint);
    }
    // getResourceName turns the numeric id into its package:type/name form, e.g.
    // "com.zendetor.job:id/tv_phone_point", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
