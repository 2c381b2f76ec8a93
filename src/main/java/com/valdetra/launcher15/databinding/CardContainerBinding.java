/*
 * Holds typed references to the views of the card_container layout so callers avoid repeated
 * lookups. A caller either inflates the layout through one of the inflate overloads, which both
 * end in bind, or passes an already inflated root straight to bind. bind casts the root to
 * FrameLayout and exposes it twice, as the root and as card. It then finds four required
 * descendants by ID, and the first ID that cannot be found ends binding with a
 * NullPointerException naming that resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout card;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView faceMask;

  private CardContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout card,
      @NonNull FrameLayout cardContainer, @NonNull CardView cardView,
      @NonNull ImageView dragHandle, @NonNull ImageView faceMask) {
    this.rootView = rootView;
    this.card = card;
    this.cardContainer = cardContainer;
    this.cardView = cardView;
    this.dragHandle = dragHandle;
    this.faceMask = faceMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, and a true attachToParent needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardContainerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block leaves it pointing at the
    // first missing view.
    missingId: {
      FrameLayout card = (FrameLayout) rootView;

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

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

      return new CardContainerBinding((FrameLayout) rootView, card, cardContainer, cardView,
          dragHandle, faceMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
