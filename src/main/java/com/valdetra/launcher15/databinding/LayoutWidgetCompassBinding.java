/*
 * Holds typed references to the layout_widget_compass view tree: a ConstraintLayout root, a
 * CompassView, an ImageView, a Guideline and four TextView children. Both inflate overloads build
 * the tree and pass it to bind, which resolves all seven children by ID in a fixed order. If any
 * one is missing, the Guideline included, bind aborts with an exception naming it, so a returned
 * holder has every field set.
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
import com.valdetra.launcher15.views.CompassView;

public final class LayoutWidgetCompassBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompassView compressView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Guideline is a View subclass, so it is found, required and held like the other children.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitudeUnit;

  @NonNull
  public final TextView tvCompass;

  @NonNull
  public final TextView tvCompassDes;

  private LayoutWidgetCompassBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompassView compressView, @NonNull ImageView editRemove,
      @NonNull Guideline guideline3, @NonNull TextView tvAltitude,
      @NonNull TextView tvAltitudeUnit, @NonNull TextView tvCompass,
      @NonNull TextView tvCompassDes) {
    this.rootView = rootView;
    this.compressView = compressView;
    this.editRemove = editRemove;
    this.guideline3 = guideline3;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeUnit = tvAltitudeUnit;
    this.tvCompass = tvCompass;
    this.tvCompassDes = tvCompassDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's root comes back for bind. parent, if given, supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_widget_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetCompassBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Example: if tv_altitude_unit and tv_compass_des are both missing, the first four lookups
    // succeed. The fifth breaks out with id equal to R.id.tv_altitude_unit, and the last two
    // lookups never run.
    missingId: {
      id = R.id.compress_view;
      CompassView compressView = ViewBindings.findChildViewById(rootView, id);
      if (compressView == null) {
        break missingId;
      }

      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // A view with this ID but of another type throws ClassCastException here instead of reaching
      // the null check.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_altitude_unit;
      TextView tvAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.tv_compass;
      TextView tvCompass = ViewBindings.findChildViewById(rootView, id);
      if (tvCompass == null) {
        break missingId;
      }

      id = R.id.tv_compass_des;
      TextView tvCompassDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCompassDes == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new LayoutWidgetCompassBinding((ConstraintLayout) rootView, compressView, editRemove,
          guideline3, tvAltitude, tvAltitudeUnit, tvCompass, tvCompassDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
