/*
 * Binds custom_card_selection_item, whose root is a BubbleLinearLayout that also serves as
 * appItem, with a required TextView and BubbleImageView inside it. Both inflate overloads inflate
 * without attaching, add the root to the parent only on request, and call bind. bind casts the
 * root, then checks card_title before thumb_icon. It throws a NullPointerException naming
 * whichever of the two is the first one missing.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.BubbleLinearLayout;

import qin.widgets.BubbleImageView;

public final class CustomCardSelectionItemBinding implements ViewBinding {
  @NonNull
  private final BubbleLinearLayout rootView;

  /**
   * Same object as rootView, exposed to callers under a second name.
   */
  @NonNull
  public final BubbleLinearLayout appItem;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final BubbleImageView thumbIcon;

  private CustomCardSelectionItemBinding(@NonNull BubbleLinearLayout rootView,
      @NonNull BubbleLinearLayout appItem, @NonNull TextView cardTitle,
      @NonNull BubbleImageView thumbIcon) {
    this.rootView = rootView;
    this.appItem = appItem;
    this.cardTitle = cardTitle;
    this.thumbIcon = thumbIcon;
  }

  @Override
  @NonNull
  public BubbleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_card_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than a missing-ID error.
      BubbleLinearLayout appItem = (BubbleLinearLayout) rootView;

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.thumb_icon;
      BubbleImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      return new CustomCardSelectionItemBinding((BubbleLinearLayout) rootView, appItem, cardTitle,
          thumbIcon);
    }
    // Example: with card_title found but thumb_icon absent, id is R.id.thumb_icon here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
