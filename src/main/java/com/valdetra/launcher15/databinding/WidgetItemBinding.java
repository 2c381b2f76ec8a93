/*
 * Binds the views of the widget_item layout into typed fields. The inflate methods build the
 * layout and pass its root to bind, which looks up each required child by ID and stores the views
 * in a new holder. The root view serves as both getRoot() and widgetItem. If a required child is
 * absent, bind throws a NullPointerException that names its resource.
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

public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final BubbleLinearLayout rootView;

  @NonNull
  public final BubbleLinearLayout widgetItem;

  @NonNull
  public final TextView widgetName;

  @NonNull
  public final BubbleImageView widgetThumb;

  private WidgetItemBinding(@NonNull BubbleLinearLayout rootView,
      @NonNull BubbleLinearLayout widgetItem, @NonNull TextView widgetName,
      @NonNull BubbleImageView widgetThumb) {
    this.rootView = rootView;
    this.widgetItem = widgetItem;
    this.widgetName = widgetName;
    this.widgetThumb = widgetThumb;
  }

  @Override
  @NonNull
  public BubbleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout root rather than
    // the parent. Adding it to the parent is a separate step.
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    // The cast requires the layout root to be a BubbleLinearLayout; any other root type throws a
    // ClassCastException here.
    BubbleLinearLayout widgetItem = (BubbleLinearLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched. The exception below therefore names the first missing view, for example
    // widget_name before widget_thumb.
    missingId: {
      id = R.id.widget_name;
      TextView widgetName = ViewBindings.findChildViewById(rootView, id);
      if (widgetName == null) {
        break missingId;
      }

      id = R.id.widget_thumb;
      BubbleImageView widgetThumb = ViewBindings.findChildViewById(rootView, id);
      if (widgetThumb == null) {
        break missingId;
      }

      return new WidgetItemBinding((BubbleLinearLayout) rootView, widgetItem, widgetName,
          widgetThumb);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
