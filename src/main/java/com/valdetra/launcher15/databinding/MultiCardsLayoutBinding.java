/*
 * Wraps R.layout.multi_cards_layout, whose one required child is the DashboardContainer with id
 * cards_seat. inflate builds the tree, and bind returns a binding holding that child or throws
 * NullPointerException naming cards_seat when it is absent.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.DashboardContainer;

public final class MultiCardsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashboardContainer cardsSeat;

  private MultiCardsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashboardContainer cardsSeat) {
    this.rootView = rootView;
    this.cardsSeat = cardsSeat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiCardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_cards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCardsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.cards_seat;
      DashboardContainer cardsSeat = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView carries this id; break skips the return and
      // falls into the throw.
      if (cardsSeat == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new MultiCardsLayoutBinding((ConstraintLayout) rootView, cardsSeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
