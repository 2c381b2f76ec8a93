/*
 * Wraps the drag_handle layout with typed references to its root and its two required children,
 * one image view and one CardView. The inflate overloads create the tree and delegate to bind,
 * which looks up each child by id and builds the object only when both are present. Otherwise bind
 * throws and names the first child that could not be found.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class DragHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardCache;

  @NonNull
  public final CardView cardView;

  private DragHandleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardCache,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardCache = cardCache;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given; it is not inflated again.
    return rootView;
  }

  @NonNull
  public static DragHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the root is added with
    // addView, which adds it as the parent's last child.
    View root = inflater.inflate(R.layout.drag_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragHandleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_cache;
      ImageView cardCache = ViewBindings.findChildViewById(rootView, id);
      if (cardCache == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed, and the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new DragHandleBinding((ConstraintLayout) rootView, cardCache, cardView);
    }
    // If card_cache is absent, card_view is never searched for and the message names card_cache,
    // even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
