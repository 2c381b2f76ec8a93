/*
 * Gives typed, final references to the nine required children of the
 * layout_widget_window_vehicle_trip layout: one ImageView, two Guidelines and six TextViews under
 * a ConstraintLayout root. The inflate overloads build that tree, optionally attach it, then pass
 * its root to bind. bind searches for each id in a fixed order and either returns a binding
 * holding all nine views or throws a NullPointerException naming the first id it could not find.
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

public final class LayoutWidgetWindowVehicleTripBinding implements ViewBinding {
  /**
   * Stored apart from the public fields and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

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

  private LayoutWidgetWindowVehicleTripBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LayoutWidgetWindowVehicleTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent layout
    // params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowVehicleTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_window_vehicle_trip, parent, false);
    // The root is attached only here, after inflating with attach set to false, so bind always
    // receives the layout's own root rather than the parent an attaching inflate would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWindowVehicleTripBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in this order: edit_remove, the two Guidelines, then the TextViews for hour,
    // mileage and minute, each _unit after its plain view; for a layout missing tv_mileage and
    // tv_min, id ends as R.id.tv_mileage.
    missingId: {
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

      return new LayoutWidgetWindowVehicleTripBinding((ConstraintLayout) rootView, editRemove,
          guideline2, guideline3, tvHour, tvHourUnit, tvMileage, tvMileageUnit, tvMin, tvMinUnit);
    }
    // The exception carries the resource name of that id, one ending in id/tv_mileage for the case
    // above, so the message can be matched against the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
