/*
 * Binds the activity_greet_phrase layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which finds four required children by id and wraps the included title in its
 * own TitleBinding. If any child is absent, bind throws a NullPointerException naming that id, so
 * callers get either a full binding or none.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

public final class ActivityGreetPhraseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final Switch swAutoSend;

  /**
   * Held as a nested binding rather than a raw View, so the included title's own children are
   * reachable through it.
   */
  @NonNull
  public final TitleBinding titleGreetPhrase;

  @NonNull
  public final TextView tvGreetPhraseTips;

  private ActivityGreetPhraseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rl,
      @NonNull Switch swAutoSend, @NonNull TitleBinding titleGreetPhrase,
      @NonNull TextView tvGreetPhraseTips) {
    this.rootView = rootView;
    this.rl = rl;
    this.swAutoSend = swAutoSend;
    this.titleGreetPhrase = titleGreetPhrase;
    this.tvGreetPhraseTips = tvGreetPhraseTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater size the root from parent's layout
    // params; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_greet_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetPhraseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view leaves the block with that id.
    int id;
    missingId: {
      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.sw_auto_send;
      Switch swAutoSend = rootView.findViewById(id);
      if (swAutoSend == null) {
        break missingId;
      }

      id = R.id.title_greet_phrase;
      View titleGreetPhrase = rootView.findViewById(id);
      if (titleGreetPhrase == null) {
        break missingId;
      }
      TitleBinding binding_titleGreetPhrase = TitleBinding.bind(titleGreetPhrase);

      id = R.id.tv_greet_phrase_tips;
      TextView tvGreetPhraseTips = rootView.findViewById(id);
      if (tvGreetPhraseTips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityGreetPhraseBinding((LinearLayout) rootView, rl, swAutoSend,
          binding_titleGreetPhrase, tvGreetPhraseTips);
    }
    // Converts the numeric id into its package:type/name string, so the message names the view,
    // e.g. ending in id/sw_auto_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
