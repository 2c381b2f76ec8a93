/*
 * Gives typed access to the children of R.layout.layout_widget_window_compass: a CompassView, an
 * ImageView, a Guideline and four TextViews under a ConstraintLayout root. inflate builds the tree
 * and calls bind, which resolves the seven ids in a fixed order. bind returns a binding only when
 * all are found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class LayoutWidgetWindowCompassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompassView compressView;

  @NonNull
  public final ImageView editRemove;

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

  /**
   * Private; only bind calls it, after all seven lookups succeeded, so no field is ever null.
   */
  private LayoutWidgetWindowCompassBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Equivalent to inflate(inflater, null, false), leaving the root without a parent.
   */
  @NonNull
  public static LayoutWidgetWindowCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs, rather than
    // the parent. parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_widget_window_compass, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any existing tree whose root is a ConstraintLayout with all seven ids. A root of
   * another type fails at the cast even when every id is present.
   */
  @NonNull
  public static LayoutWidgetWindowCompassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the missing view. If compress_view
      // is absent, nothing else is checked and id stays R.id.compress_view.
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

      return new LayoutWidgetWindowCompassBinding((ConstraintLayout) rootView, compressView,
          editRemove, guideline3, tvAltitude, tvAltitudeUnit, tvCompass, tvCompassDes);
    }
    // getResourceName converts the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
