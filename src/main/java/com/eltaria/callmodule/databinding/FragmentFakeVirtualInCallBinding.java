/*
 * Binds ten views of the fragment_fake_virtual_in_call layout under a LinearLayout root: three
 * buttons and two groups held as plain View, a Chronometer and three TextViews. The inflate
 * overloads build the tree and call bind. bind checks the ten ids in field order and throws on the
 * first one missing, so a binding exists only when all ten were found.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;

/** Holds the views of R.layout.fragment_fake_virtual_in_call. */
public final class FragmentFakeVirtualInCallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under answer_button binds without a cast; the same
   * holds for the reject and close buttons and for both groups.
   */
  @NonNull
  public final View answerButton;

  @NonNull
  public final View rejectButton;

  @NonNull
  public final View closeButton;

  /**
   * Held as View so the layout can use any container class for this group; the incoming and
   * in-call groups are separate views with separate ids.
   */
  @NonNull
  public final View incomingGroup;

  @NonNull
  public final View inCallGroup;

  /**
   * Requires a Chronometer under R.id.chronometer; the cast in bind fails for any other class.
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView labelText;

  /**
   * Private, so bind is the only way to create a binding, and it passes only non-null views.
   */
  private FragmentFakeVirtualInCallBinding(@NonNull LinearLayout rootView, @NonNull View answerButton, @NonNull View rejectButton, @NonNull View closeButton, @NonNull View incomingGroup, @NonNull View inCallGroup, @NonNull Chronometer chronometer, @NonNull TextView nameText, @NonNull TextView numberText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.rejectButton = rejectButton;
    this.closeButton = closeButton;
    this.incomingGroup = incomingGroup;
    this.inCallGroup = inCallGroup;
    this.chronometer = chronometer;
    this.nameText = nameText;
    this.numberText = numberText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only lends layout params; attaching happens through the
    // flag below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fake_virtual_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFakeVirtualInCallBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that returned null; if incoming_group is missing, the
    // error names it and the five lookups after it are skipped.
    missingId: {
      id = R.id.answer_button;
      // No cast is needed here because the field type is View; only the null check can fail.
      View answerButton = rootView.findViewById(id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      View rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.incoming_group;
      View incomingGroup = rootView.findViewById(id);
      if (incomingGroup == null) {
        break missingId;
      }

      id = R.id.in_call_group;
      View inCallGroup = rootView.findViewById(id);
      if (inCallGroup == null) {
        break missingId;
      }

      id = R.id.chronometer;
      // A view of another class under this id throws ClassCastException here, before the null
      // check is reached.
      Chronometer chronometer = (Chronometer) rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = (TextView) rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout, or ClassCastException
      // follows.
      return new FragmentFakeVirtualInCallBinding((LinearLayout) rootView, answerButton, rejectButton, closeButton, incomingGroup, inCallGroup, chronometer, nameText, numberText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
