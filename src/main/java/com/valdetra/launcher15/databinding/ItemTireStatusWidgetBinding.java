/*
 * Holds typed references to the item_tire_status_widget view tree: a ConstraintLayout root and
 * three TextView children. Unlike the other tire status holders, there is no tire_remind lookup.
 * The inflate overloads pass the built tree to bind, which resolves the children in order and
 * fails on the first absent one.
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

public final class ItemTireStatusWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the bound view after the ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tirePressure;

  @NonNull
  public final TextView tirePressureUnit;

  @NonNull
  public final TextView tireTitle;

  private ItemTireStatusWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tirePressure, @NonNull TextView tirePressureUnit,
      @NonNull TextView tireTitle) {
    this.rootView = rootView;
    this.tirePressure = tirePressure;
    this.tirePressureUnit = tirePressureUnit;
    this.tireTitle = tireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTireStatusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTireStatusWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout root and lets it take
    // layout params derived from parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tire_status_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTireStatusWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Example: a tree that has tire_pressure but lacks tire_pressure_unit leaves id at
    // R.id.tire_pressure_unit. That name is reported, and tire_title is never looked up.
    missingId: {
      id = R.id.tire_pressure;
      TextView tirePressure = ViewBindings.findChildViewById(rootView, id);
      if (tirePressure == null) {
        break missingId;
      }

      id = R.id.tire_pressure_unit;
      TextView tirePressureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tirePressureUnit == null) {
        break missingId;
      }

      id = R.id.tire_title;
      TextView tireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemTireStatusWidgetBinding((ConstraintLayout) rootView, tirePressure,
          tirePressureUnit, tireTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
