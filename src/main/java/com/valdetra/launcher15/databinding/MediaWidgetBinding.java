/*
 * Wraps the media widget layout: inflate builds the tree from R.layout.media_widget, and bind
 * looks up eight required child views and stores each in a public final field. Among them are a
 * Spinner, two BubbleImageView buttons and a plain View. Lookups run in declaration order and stop
 * at the first miss, whose resource name goes into a NullPointerException, so a binding exists
 * only when all eight were found.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

import qin.widgets.BubbleImageView;

public final class MediaWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView editRemove;

  @NonNull
  public final ImageView mediaCover;

  @NonNull
  public final Spinner mediaSelection;

  @NonNull
  public final TextView mediaTitle;

  @NonNull
  public final BubbleImageView nextBtn;

  @NonNull
  public final BubbleImageView playPauseBtn;

  /**
   * Typed only as View, so any view class under this id is accepted; bind checks that it is
   * present, not what type it is.
   */
  @NonNull
  public final View view;

  private MediaWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView editRemove, @NonNull ImageView mediaCover,
      @NonNull Spinner mediaSelection, @NonNull TextView mediaTitle,
      @NonNull BubbleImageView nextBtn, @NonNull BubbleImageView playPauseBtn,
      @NonNull View view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.editRemove = editRemove;
    this.mediaCover = mediaCover;
    this.mediaSelection = mediaSelection;
    this.mediaTitle = mediaTitle;
    this.nextBtn = nextBtn;
    this.playPauseBtn = playPauseBtn;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below if requested, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.media_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaWidgetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cardView;
      // Misses are reported in this order, so when several views are absent only the first,
      // starting with cardView, appears in the error.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.media_cover;
      ImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      id = R.id.media_selection;
      // findChildViewById casts to the assigned type, so a view with this id that is not a Spinner
      // throws ClassCastException instead of the missing-view error.
      Spinner mediaSelection = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelection == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.next_btn;
      BubbleImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      BubbleImageView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout comes after all child lookups, so a wrongly typed
      // root is only detected once every child was found.
      return new MediaWidgetBinding((ConstraintLayout) rootView, cardView, editRemove, mediaCover,
          mediaSelection, mediaTitle, nextBtn, playPauseBtn, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
