/*
 * Binds the job-detail bottom bar layout. Its ConstraintLayout root holds five Buttons, eight
 * ConstraintLayouts (the root as csl, four chat and dial groups, and style1, stlye2, stlye3), five
 * ImageViews and four TextViews. bind makes 21 lookups by id in a fixed order plus one cast of the
 * root, and stops at the first absent view. An instance therefore exists only when every public
 * field is non-null. Callers inflate or bind once and then work through the fields; the binding
 * itself shows or hides nothing.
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

public final class JobDetailBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btJobBottom;

  @NonNull
  public final Button btJobBottomDial2;

  @NonNull
  public final Button btJobBottomDial3;

  @NonNull
  public final Button btJobBottomSend2;

  @NonNull
  public final Button btJobBottomSend3;

  /**
   * Same object as rootView and getRoot(); bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout csl;

  @NonNull
  public final ConstraintLayout cslChat;

  @NonNull
  public final ConstraintLayout cslChat2;

  @NonNull
  public final ConstraintLayout cslChat3;

  @NonNull
  public final ConstraintLayout cslDial;

  @NonNull
  public final ImageView ivJobBottomCall;

  @NonNull
  public final ImageView ivJobBottomChat;

  @NonNull
  public final ImageView ivJobBottomChat2;

  @NonNull
  public final ImageView ivJobBottomChat3;

  @NonNull
  public final ImageView ivJobBottomLine;

  /**
   * The field name matches the layout id R.id.stlye2, spelled the same way, which bind uses for
   * the lookup.
   */
  @NonNull
  public final ConstraintLayout stlye2;

  @NonNull
  public final ConstraintLayout stlye3;

  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final TextView tvJobBottomCall;

  @NonNull
  public final TextView tvJobBottomChat;

  @NonNull
  public final TextView tvJobBottomChat2;

  @NonNull
  public final TextView tvJobBottomChat3;

  /**
   * Stores the views bind found, with no further checks. The argument order in bind must match
   * these parameters, since many neighbouring parameters share a type: a swap would still compile
   * but would bind the wrong view.
   */
  private JobDetailBottomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btJobBottom,
      @NonNull Button btJobBottomDial2, @NonNull Button btJobBottomDial3,
      @NonNull Button btJobBottomSend2, @NonNull Button btJobBottomSend3,
      @NonNull ConstraintLayout csl, @NonNull ConstraintLayout cslChat,
      @NonNull ConstraintLayout cslChat2, @NonNull ConstraintLayout cslChat3,
      @NonNull ConstraintLayout cslDial, @NonNull ImageView ivJobBottomCall,
      @NonNull ImageView ivJobBottomChat, @NonNull ImageView ivJobBottomChat2,
      @NonNull ImageView ivJobBottomChat3, @NonNull ImageView ivJobBottomLine,
      @NonNull ConstraintLayout stlye2, @NonNull ConstraintLayout stlye3,
      @NonNull ConstraintLayout style1, @NonNull TextView tvJobBottomCall,
      @NonNull TextView tvJobBottomChat, @NonNull TextView tvJobBottomChat2,
      @NonNull TextView tvJobBottomChat3) {
    this.rootView = rootView;
    this.btJobBottom = btJobBottom;
    this.btJobBottomDial2 = btJobBottomDial2;
    this.btJobBottomDial3 = btJobBottomDial3;
    this.btJobBottomSend2 = btJobBottomSend2;
    this.btJobBottomSend3 = btJobBottomSend3;
    this.csl = csl;
    this.cslChat = cslChat;
    this.cslChat2 = cslChat2;
    this.cslChat3 = cslChat3;
    this.cslDial = cslDial;
    this.ivJobBottomCall = ivJobBottomCall;
    this.ivJobBottomChat = ivJobBottomChat;
    this.ivJobBottomChat2 = ivJobBottomChat2;
    this.ivJobBottomChat3 = ivJobBottomChat3;
    this.ivJobBottomLine = ivJobBottomLine;
    this.stlye2 = stlye2;
    this.stlye3 = stlye3;
    this.style1 = style1;
    this.tvJobBottomCall = tvJobBottomCall;
    this.tvJobBottomChat = tvJobBottomChat;
    this.tvJobBottomChat2 = tvJobBottomChat2;
    this.tvJobBottomChat3 = tvJobBottomChat3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below. So
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.job_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout. Otherwise it throws
   * NullPointerException naming the first missing id. A complete layout yields a binding with
   * every field set.
   */
  @NonNull
  public static JobDetailBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_job_bottom;
      Button btJobBottom = rootView.findViewById(id);
      if (btJobBottom == null) {
        break missingId;
      }

      id = R.id.bt_job_bottom_dial2;
      Button btJobBottomDial2 = rootView.findViewById(id);
      if (btJobBottomDial2 == null) {
        break missingId;
      }

      id = R.id.bt_job_bottom_dial3;
      Button btJobBottomDial3 = rootView.findViewById(id);
      if (btJobBottomDial3 == null) {
        break missingId;
      }

      id = R.id.bt_job_bottom_send2;
      Button btJobBottomSend2 = rootView.findViewById(id);
      if (btJobBottomSend2 == null) {
        break missingId;
      }

      id = R.id.bt_job_bottom_send3;
      Button btJobBottomSend3 = rootView.findViewById(id);
      if (btJobBottomSend3 == null) {
        break missingId;
      }

      // The root doubles as csl. Because the cast sits after the five button lookups, a root of
      // the wrong type still passes those checks before failing here.
      ConstraintLayout csl = (ConstraintLayout) rootView;

      id = R.id.csl_chat;
      ConstraintLayout cslChat = rootView.findViewById(id);
      if (cslChat == null) {
        break missingId;
      }

      id = R.id.csl_chat2;
      ConstraintLayout cslChat2 = rootView.findViewById(id);
      if (cslChat2 == null) {
        break missingId;
      }

      id = R.id.csl_chat3;
      ConstraintLayout cslChat3 = rootView.findViewById(id);
      if (cslChat3 == null) {
        break missingId;
      }

      id = R.id.csl_dial;
      ConstraintLayout cslDial = rootView.findViewById(id);
      if (cslDial == null) {
        break missingId;
      }

      id = R.id.iv_job_bottom_call;
      ImageView ivJobBottomCall = rootView.findViewById(id);
      if (ivJobBottomCall == null) {
        break missingId;
      }

      id = R.id.iv_job_bottom_chat;
      ImageView ivJobBottomChat = rootView.findViewById(id);
      if (ivJobBottomChat == null) {
        break missingId;
      }

      id = R.id.iv_job_bottom_chat2;
      ImageView ivJobBottomChat2 = rootView.findViewById(id);
      if (ivJobBottomChat2 == null) {
        break missingId;
      }

      id = R.id.iv_job_bottom_chat3;
      ImageView ivJobBottomChat3 = rootView.findViewById(id);
      if (ivJobBottomChat3 == null) {
        break missingId;
      }

      id = R.id.iv_job_bottom_line;
      ImageView ivJobBottomLine = rootView.findViewById(id);
      if (ivJobBottomLine == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, so stlye2 and stlye3 are checked before
      // style1. A missing one of them is reported ahead of style1.
      id = R.id.stlye2;
      ConstraintLayout stlye2 = rootView.findViewById(id);
      if (stlye2 == null) {
        break missingId;
      }

      id = R.id.stlye3;
      ConstraintLayout stlye3 = rootView.findViewById(id);
      if (stlye3 == null) {
        break missingId;
      }

      id = R.id.style1;
      ConstraintLayout style1 = rootView.findViewById(id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.tv_job_bottom_call;
      TextView tvJobBottomCall = rootView.findViewById(id);
      if (tvJobBottomCall == null) {
        break missingId;
      }

      id = R.id.tv_job_bottom_chat;
      TextView tvJobBottomChat = rootView.findViewById(id);
      if (tvJobBottomChat == null) {
        break missingId;
      }

      id = R.id.tv_job_bottom_chat2;
      TextView tvJobBottomChat2 = rootView.findViewById(id);
      if (tvJobBottomChat2 == null) {
        break missingId;
      }

      id = R.id.tv_job_bottom_chat3;
      TextView tvJobBottomChat3 = rootView.findViewById(id);
      if (tvJobBottomChat3 == null) {
        break missingId;
      }

      return new JobDetailBottomBinding((ConstraintLayout) rootView, btJobBottom, btJobBottomDial2,
          btJobBottomDial3, btJobBottomSend2, btJobBottomSend3, csl, cslChat, cslChat2, cslChat3,
          cslDial, ivJobBottomCall, ivJobBottomChat, ivJobBottomChat2, ivJobBottomChat3,
          ivJobBottomLine, stlye2, stlye3, style1, tvJobBottomCall, tvJobBottomChat, tvJobBottomChat2,
          tvJobBottomChat3);
    }
    // Example: if only tv_job_bottom_chat3, the last lookup, is missing, all twenty earlier checks
    // pass and id ends holding that id. getResourceName then turns it into the full name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
