/*
 * Gives typed access to the views of the dock_tail_layout resource, so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind finds four
 * required children by id, checks each for null and wraps them with the root in one object whose
 * fields cannot be reassigned. bind can also be called on a tree that was inflated elsewhere, and
 * getRoot returns the root that bind received.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.VolumeBar;

import qin.widgets.BubbleImageView;

public final class DockTailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleImageView fullView;

  @NonNull
  public final BubbleImageView volume;

  @NonNull
  public final VolumeBar volumeBar;

  @NonNull
  public final TextView volumeTitle;

  private DockTailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleImageView fullView, @NonNull BubbleImageView volume,
      @NonNull VolumeBar volumeBar, @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.fullView = fullView;
    this.volume = volume;
    this.volumeBar = volumeBar;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DockTailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DockTailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type.
    // Attaching happens separately below, so attachToParent true needs a non-null parent for
    // addView to work.
    View root = inflater.inflate(R.layout.dock_tail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DockTailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.full_view;
      BubbleImageView fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      id = R.id.volume;
      BubbleImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_bar;
      VolumeBar volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      id = R.id.volume_title;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new DockTailLayoutBinding((ConstraintLayout) rootView, fullView, volume, volumeBar,
          volumeTitle);
    }
    // Reached only by a break, so id holds the last id tried. For example, if full_view is found
    // but volume is not, the message names volume and volume_bar and volume_title are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
