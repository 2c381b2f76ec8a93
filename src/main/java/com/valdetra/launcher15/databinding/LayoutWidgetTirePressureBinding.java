/*
 * Gives typed access to the children of R.layout.layout_widget_tire_pressure: an ImageView, three
 * Guidelines and eight TextViews under a ConstraintLayout root. The TextViews are named in value
 * and Unit pairs for left and right, front and rear. inflate builds the tree and hands its root to
 * bind, which looks up all twelve ids in a fixed order and returns a binding only if every one is
 * found. A missing id stops the lookup at once and becomes a NullPointerException carrying that
 * id's resource name.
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

public final class LayoutWidgetTirePressureBinding implements ViewBinding {
  /**
   * Private and final; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Guidelines are bound like any other view. A layout without guideline1, guideline2 or
   * guideline3 makes bind throw, just as a missing TextView would.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView tvTireLeftFront;

  @NonNull
  public final TextView tvTireLeftFrontUnit;

  @NonNull
  public final TextView tvTireLeftRear;

  @NonNull
  public final TextView tvTireLeftRearUnit;

  @NonNull
  public final TextView tvTireRightFront;

  @NonNull
  public final TextView tvTireRightFrontUnit;

  @NonNull
  public final TextView tvTireRightRear;

  @NonNull
  public final TextView tvTireRightRearUnit;

  /**
   * Private; bind is the only caller and passes only non-null views, so every public field is
   * fixed at a real view for the binding's lifetime.
   */
  private LayoutWidgetTirePressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editRemove, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull TextView tvTireLeftFront,
      @NonNull TextView tvTireLeftFrontUnit, @NonNull TextView tvTireLeftRear,
      @NonNull TextView tvTireLeftRearUnit, @NonNull TextView tvTireRightFront,
      @NonNull TextView tvTireRightFrontUnit, @NonNull TextView tvTireRightRear,
      @NonNull TextView tvTireRightRearUnit) {
    this.rootView = rootView;
    this.editRemove = editRemove;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.tvTireLeftFront = tvTireLeftFront;
    this.tvTireLeftFrontUnit = tvTireLeftFrontUnit;
    this.tvTireLeftRear = tvTireLeftRear;
    this.tvTireLeftRearUnit = tvTireLeftRearUnit;
    this.tvTireRightFront = tvTireRightFront;
    this.tvTireRightFrontUnit = tvTireRightFrontUnit;
    this.tvTireRightRear = tvTireRightRear;
    this.tvTireRightRearUnit = tvTireRightRearUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root has no parent and is not attached.
   */
  @NonNull
  public static LayoutWidgetTirePressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetTirePressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Passing parent still lets
    // the inflater build layout parameters that fit it.
    View root = inflater.inflate(R.layout.layout_widget_tire_pressure, parent, false);
    // Attaching happens here instead, and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a ConstraintLayout holding all twelve ids. The order
   * of the checks below decides which id the error reports when several are missing.
   */
  @NonNull
  public static LayoutWidgetTirePressureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still names the failed one. If
      // edit_remove and the guidelines exist but tv_tire_left_front does not, the message names
      // tv_tire_left_front.
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.tv_tire_left_front;
      TextView tvTireLeftFront = ViewBindings.findChildViewById(rootView, id);
      if (tvTireLeftFront == null) {
        break missingId;
      }

      id = R.id.tv_tire_left_front_unit;
      TextView tvTireLeftFrontUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTireLeftFrontUnit == null) {
        break missingId;
      }

      id = R.id.tv_tire_left_rear;
      TextView tvTireLeftRear = ViewBindings.findChildViewById(rootView, id);
      if (tvTireLeftRear == null) {
        break missingId;
      }

      id = R.id.tv_tire_left_rear_unit;
      TextView tvTireLeftRearUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTireLeftRearUnit == null) {
        break missingId;
      }

      id = R.id.tv_tire_right_front;
      TextView tvTireRightFront = ViewBindings.findChildViewById(rootView, id);
      if (tvTireRightFront == null) {
        break missingId;
      }

      id = R.id.tv_tire_right_front_unit;
      TextView tvTireRightFrontUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTireRightFrontUnit == null) {
        break missingId;
      }

      id = R.id.tv_tire_right_rear;
      TextView tvTireRightRear = ViewBindings.findChildViewById(rootView, id);
      if (tvTireRightRear == null) {
        break missingId;
      }

      id = R.id.tv_tire_right_rear_unit;
      TextView tvTireRightRearUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTireRightRearUnit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the root is some other view type.
      return new LayoutWidgetTirePressureBinding((ConstraintLayout) rootView, editRemove,
          guideline1, guideline2, guideline3, tvTireLeftFront, tvTireLeftFrontUnit, tvTireLeftRear,
          tvTireLeftRearUnit, tvTireRightFront, tvTireRightFrontUnit, tvTireRightRear,
          tvTireRightRearUnit);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
