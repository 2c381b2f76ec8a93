/*
 * Gives typed access to the card_item layout: a FrameLayout root, a CardView, two ImageViews and a
 * FragmentContainerView. Both inflate overloads inflate with the parent used only for layout
 * params, optionally add the root to the parent, and then call bind. bind reuses the root as card
 * and looks up the other four views by ID in a fixed order. If one is absent, it throws a
 * NullPointerException that carries the resource name of the first one missing.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final FrameLayout card;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView faceMask;

  @NonNull
  public final FragmentContainerView fragment;

  private CardItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout card,
      @NonNull CardView cardView, @NonNull ImageView dragHandle, @NonNull ImageView faceMask,
      @NonNull FragmentContainerView fragment) {
    this.rootView = rootView;
    this.card = card;
    this.cardView = cardView;
    this.dragHandle = dragHandle;
    this.faceMask = faceMask;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards leaves attachment to the flag; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any other class makes this cast throw ClassCastException before any ID is
      // checked.
      FrameLayout card = (FrameLayout) rootView;

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.face_mask;
      ImageView faceMask = ViewBindings.findChildViewById(rootView, id);
      if (faceMask == null) {
        break missingId;
      }

      // Example: if card_view, drag_handle and face_mask all resolve but this one does not, id
      // stays R.id.fragment and the thrown message names that resource.
      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      return new CardItemBinding((FrameLayout) rootView, card, cardView, dragHandle, faceMask,
          fragment);
    }
    // getResourceName yields the full package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
