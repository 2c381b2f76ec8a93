/*
 * Holds typed references to an item_tire_status view tree: a ConstraintLayout root and four
 * TextView children. Inflation feeds bind, which resolves each child by ID in a fixed order and
 * constructs the holder only once every one is found, so a returned instance never holds a null
 * field.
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

public final class ItemTireStatusBinding implements ViewBinding {
  /**
   * Narrowed from the view given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tirePressure;

  @NonNull
  public final TextView tirePressureUnit;

  @NonNull
  public final TextView tireRemind;

  @NonNull
  public final TextView tireTitle;

  private ItemTireStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tirePressure, @NonNull TextView tirePressureUnit,
      @NonNull TextView tireRemind, @NonNull TextView tireTitle) {
    this.rootView = rootView;
    this.tirePressure = tirePressure;
    this.tirePressureUnit = tirePressureUnit;
    this.tireRemind = tireRemind;
    this.tireTitle = tireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTireStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTireStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params for the root. attachToRoot stays false, so the
    // call returns the inflated root rather than parent. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tire_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTireStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Example: if both tire_pressure and tire_remind are missing, the first check breaks out while
    // id still equals R.id.tire_pressure. Only that name appears in the message, and the later
    // lookups never run.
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

      id = R.id.tire_remind;
      TextView tireRemind = ViewBindings.findChildViewById(rootView, id);
      if (tireRemind == null) {
        break missingId;
      }

      id = R.id.tire_title;
      TextView tireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemTireStatusBinding((ConstraintLayout) rootView, tirePressure,
          tirePressureUnit, tireRemind, tireTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
