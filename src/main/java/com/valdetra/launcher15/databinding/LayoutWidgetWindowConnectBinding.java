/*
 * Gives typed, final references to the children of the layout_widget_window_connect layout: three
 * ImageViews, two Guidelines and two TextViews, plus the ConstraintLayout root. Both inflate
 * methods build the tree from that layout and pass its root to bind. bind finds each child by id
 * in a fixed order and constructs the binding only when all seven exist; otherwise it throws,
 * naming the first missing id.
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

public final class LayoutWidgetWindowConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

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

  private LayoutWidgetWindowConnectBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the same view that was passed to bind, cast once there.
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWindowConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater turn the root's layout_ attributes into params for that
    // container, while attaching is left to the addView below; attachToParent true with a null
    // parent therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_widget_window_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWindowConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found; a layout lacking tv_bt gets past the first five lookups and leaves id equal to
      // R.id.tv_bt.
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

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

      return new LayoutWidgetWindowConnectBinding((ConstraintLayout) rootView, editRemove,
          guidelineCenter, guidelineStart, ivBt, ivCarLink, tvBt, tvCarLink);
    }
    // getResourceName turns the integer into a readable package:type/entry name, so in that
    // example the message ends in id/tv_bt instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
