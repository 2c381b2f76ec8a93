/*
 * Gives typed access to the children of R.layout.layout_widget_vehicle_trip: one ImageView, two
 * Guidelines and six TextViews under a ConstraintLayout root. inflate builds the tree and passes
 * the root to bind, which looks up the nine ids in a fixed order. bind returns a binding only when
 * every id resolves; the first missing id ends the search and is reported in a
 * NullPointerException.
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

public final class LayoutWidgetVehicleTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Only guideline2 and guideline3 are bound, and bind fails if either is absent, just as it does
   * for the TextViews.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHourUnit;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageUnit;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinUnit;

  /**
   * Private and reached only from bind after all nine lookups succeeded, so every field is
   * non-null and fixed.
   */
  private LayoutWidgetVehicleTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editRemove, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull TextView tvHour, @NonNull TextView tvHourUnit, @NonNull TextView tvMileage,
      @NonNull TextView tvMileageUnit, @NonNull TextView tvMin, @NonNull TextView tvMinUnit) {
    this.rootView = rootView;
    this.editRemove = editRemove;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.tvHour = tvHour;
    this.tvHourUnit = tvHourUnit;
    this.tvMileage = tvMileage;
    this.tvMileageUnit = tvMileageUnit;
    this.tvMin = tvMin;
    this.tvMinUnit = tvMinUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent for layout parameters and no
   * attachment.
   */
  @NonNull
  public static LayoutWidgetVehicleTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetVehicleTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the layout root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.layout_widget_vehicle_trip, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first missing id, and with ClassCastException if the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static LayoutWidgetVehicleTripBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup lets the throw below name the view that was missing. With
      // tv_hour present and tv_hour_unit absent, id ends as R.id.tv_hour_unit.
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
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

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_hour_unit;
      TextView tvHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_unit;
      TextView tvMinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMinUnit == null) {
        break missingId;
      }

      return new LayoutWidgetVehicleTripBinding((ConstraintLayout) rootView, editRemove, guideline2,
          guideline3, tvHour, tvHourUnit, tvMileage, tvMileageUnit, tvMin, tvMinUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
