/*
 * Holds typed references to the item_tire_status_portrait view tree: a ConstraintLayout root with
 * four TextView children, looked up by the same IDs as the item_tire_status holder. inflate builds
 * the tree from that layout resource and hands it to bind, which finds each child in turn and
 * builds the holder only when all four exist.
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

public final class ItemTireStatusPortraitBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and exposed through getRoot.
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

  private ItemTireStatusPortraitBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTireStatusPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container, and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTireStatusPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root for bind. A true
    // attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.item_tire_status_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTireStatusPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Lookup order decides which ID is named on failure: if tire_title is the only absent child,
    // id is R.id.tire_title when the block is left.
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

      return new ItemTireStatusPortraitBinding((ConstraintLayout) rootView, tirePressure,
          tirePressureUnit, tireRemind, tireTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form of id for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
