/*
 * Binds the card_selection_dialog layout, whose ConstraintLayout root holds a title TextView, a
 * Guideline, two RecyclerViews and a plain View. The inflate overloads inflate without attaching,
 * add the root to the parent only when asked, and pass it to bind. bind looks up all five children
 * by ID in declaration order. It either builds the binding or throws a NullPointerException naming
 * the first ID it could not find. None of these fields is the root itself.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class CardSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardSelectionTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rvAppTasks;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final View view2;

  private CardSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardSelectionTitle, @NonNull Guideline guideline,
      @NonNull RecyclerView rvAppTasks, @NonNull RecyclerView rvCards, @NonNull View view2) {
    this.rootView = rootView;
    this.cardSelectionTitle = cardSelectionTitle;
    this.guideline = guideline;
    this.rvAppTasks = rvAppTasks;
    this.rvCards = rvCards;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSelectionDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can read which lookup
    // failed.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches beneath the root's children, so each of these IDs
      // must belong to a descendant, not to the root.
      id = R.id.card_selection_title;
      TextView cardSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rvAppTasks;
      RecyclerView rvAppTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvAppTasks == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a missing ID is
      // reported before a wrong root type would be.
      return new CardSelectionDialogBinding((ConstraintLayout) rootView, cardSelectionTitle,
          guideline, rvAppTasks, rvCards, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
