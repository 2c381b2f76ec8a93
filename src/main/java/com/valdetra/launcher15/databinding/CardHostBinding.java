/*
 * Wraps the card_host layout, whose root is a FrameLayout that is also the only exposed child. The
 * inflate overloads inflate the layout and hand the root to bind. bind does no ID lookups, so it
 * fails only on a null root or on a root that is not a FrameLayout.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdetra.launcher15.R;

public final class CardHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  private CardHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardContainer is the root view itself, not a descendant, so no lookup is needed and no
    // missing-ID error can arise.
    FrameLayout cardContainer = (FrameLayout) rootView;

    return new CardHostBinding((FrameLayout) rootView, cardContainer);
  }
}
