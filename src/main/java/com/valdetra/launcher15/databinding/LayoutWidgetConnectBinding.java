/*
 * Holds typed references to the layout_widget_connect view tree: a ConstraintLayout root, two
 * Guidelines, three ImageViews and two TextViews. inflate creates the tree from that layout and
 * hands it to bind, which checks the seven IDs one after another. It constructs the holder only
 * after the last one succeeds, and the first absent ID is reported in a NullPointerException.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class LayoutWidgetConnectBinding implements ViewBinding {
  /**
   * The view that bind received, narrowed to ConstraintLayout and exposed by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Both guidelines are fetched and required like the visible children, so a layout lacking either
   * one cannot be bound.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivBt;

  @NonNull
  public final ImageView ivCarLink;

  @NonNull
  public final TextView tvBt;

  @NonNull
  public final TextView tvCarLink;

  private LayoutWidgetConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editRemove, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivBt, @NonNull ImageView ivCarLink,
      @NonNull TextView tvBt, @NonNull TextView tvCarLink) {
    this.rootView = rootView;
    this.editRemove = editRemove;
    this.guidelineCenter = guidelineCenter;
    this.guidelineStart = guidelineStart;
    this.ivBt = ivBt;
    this.ivCarLink = ivCarLink;
    this.tvBt = tvBt;
    this.tvCarLink = tvCarLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root instead of parent, so bind
    // gets the right tree. If attachToParent is true and parent is null, the call fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_widget_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Example: if only iv_car_link is missing, edit_remove through iv_bt are found, id becomes
    // R.id.iv_car_link and the block is left. tv_bt and tv_car_link are not looked up.
    missingId: {
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view under this ID that is not a Guideline
      // throws ClassCastException at the assignment.
      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_bt;
      ImageView ivBt = ViewBindings.findChildViewById(rootView, id);
      if (ivBt == null) {
        break missingId;
      }

      id = R.id.iv_car_link;
      ImageView ivCarLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCarLink == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      TextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_car_link;
      TextView tvCarLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCarLink == null) {
        break missingId;
      }

      return new LayoutWidgetConnectBinding((ConstraintLayout) rootView, editRemove,
          guidelineCenter, guidelineStart, ivBt, ivCarLink, tvBt, tvCarLink);
    }
    // getResourceName renders that id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
