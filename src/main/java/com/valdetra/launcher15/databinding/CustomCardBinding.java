/*
 * Binds the custom_card layout, a ConstraintLayout root with one required ViewSwitcher, stubCard.
 * The inflate overloads inflate the layout, optionally attach it, and call bind. bind looks up
 * stub_card below the root and either returns the binding or throws a NullPointerException
 * carrying the ID's resource name.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class CustomCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID in bind, so it must be a descendant of the root rather than the root itself.
   */
  @NonNull
  public final ViewSwitcher stubCard;

  private CustomCardBinding(@NonNull ConstraintLayout rootView, @NonNull ViewSwitcher stubCard) {
    this.rootView = rootView;
    this.stubCard = stubCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stub_card;
      ViewSwitcher stubCard = ViewBindings.findChildViewById(rootView, id);
      if (stubCard == null) {
        break missingId;
      }

      return new CustomCardBinding((ConstraintLayout) rootView, stubCard);
    }
    // Reached only by the break above; id still holds R.id.stub_card, so the message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
