/*
 * Gives typed, final references to the twelve required children of the
 * layout_widget_window_tire_pressure layout (one ImageView, three Guidelines and eight TextViews),
 * with a ConstraintLayout as root. Callers either inflate the layout through one of the two
 * inflate methods or hand an existing root to bind. Both paths end in bind, which looks up each id
 * in turn and builds the binding only when every lookup succeeds. A failed lookup leaves the block
 * early and throws a NullPointerException naming that id, so a layout edit that renames or drops
 * one of these ids surfaces the first time the binding is created.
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

public final class LayoutWidgetWindowTirePressureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * bind requires all three Guidelines to be present, so removing one from the layout makes
   * binding fail even though the TextViews are still there.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * The eight TextViews come in pairs, each id followed by a matching _unit id; bind looks up each
   * plain view before its _unit view.
   */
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

  private LayoutWidgetWindowTirePressureBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LayoutWidgetWindowTirePressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowTirePressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false whatever the argument; attachment,
    // when asked for, happens through addView below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_widget_window_tire_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWindowTirePressureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if tv_tire_right_rear_unit is absent, the first eleven lookups succeed, id is
    // then set to R.id.tv_tire_right_rear_unit, the lookup returns null and the break jumps past
    // the return to the throw.
    missingId: {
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

      // Arguments follow the constructor's parameter order, which matches the order of the lookups
      // above; the root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new LayoutWidgetWindowTirePressureBinding((ConstraintLayout) rootView, editRemove,
          guideline1, guideline2, guideline3, tvTireLeftFront, tvTireLeftFrontUnit, tvTireLeftRear,
          tvTireLeftRearUnit, tvTireRightFront, tvTireRightFrontUnit, tvTireRightRear,
          tvTireRightRearUnit);
    }
    // Runs only after a break, so id is always one of the twelve ids assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
