/*
 * Binds the view_custom_time layout's five ImageViews (a colon plus tens and units images for
 * hours and minutes) under a LinearLayout root. Callers get an instance from either inflate
 * overload or from bind on an existing root. bind verifies the children in a fixed order and
 * builds the binding only when all five exist.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

/** Custom digital time display */
public final class ViewCustomTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The colon image is checked first in bind, before any of the digit images.
   */
  @NonNull
  public final ImageView ivColon;

  @NonNull
  public final ImageView ivHourTens;

  @NonNull
  public final ImageView ivHourUnits;

  @NonNull
  public final ImageView ivMinuteTens;

  @NonNull
  public final ImageView ivMinuteUnits;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private ViewCustomTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivColon,
      @NonNull ImageView ivHourTens, @NonNull ImageView ivHourUnits,
      @NonNull ImageView ivMinuteTens, @NonNull ImageView ivMinuteUnits) {
    this.rootView = rootView;
    this.ivColon = ivColon;
    this.ivHourTens = ivHourTens;
    this.ivHourUnits = ivHourUnits;
    this.ivMinuteTens = ivMinuteTens;
    this.ivMinuteUnits = ivMinuteUnits;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here. Attaching is done afterward by
    // addView, so the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.view_custom_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result exits the block with id
    // still naming that view. For example, if iv_hour_units is missing, iv_colon and iv_hour_tens
    // have passed and id holds R.id.iv_hour_units.
    missingId: {
      id = R.id.iv_colon;
      ImageView ivColon = ViewBindings.findChildViewById(rootView, id);
      if (ivColon == null) {
        break missingId;
      }

      id = R.id.iv_hour_tens;
      ImageView ivHourTens = ViewBindings.findChildViewById(rootView, id);
      if (ivHourTens == null) {
        break missingId;
      }

      id = R.id.iv_hour_units;
      ImageView ivHourUnits = ViewBindings.findChildViewById(rootView, id);
      if (ivHourUnits == null) {
        break missingId;
      }

      id = R.id.iv_minute_tens;
      ImageView ivMinuteTens = ViewBindings.findChildViewById(rootView, id);
      if (ivMinuteTens == null) {
        break missingId;
      }

      id = R.id.iv_minute_units;
      ImageView ivMinuteUnits = ViewBindings.findChildViewById(rootView, id);
      if (ivMinuteUnits == null) {
        break missingId;
      }

      // Needs the root itself to be a LinearLayout; another root class throws ClassCastException
      // here.
      return new ViewCustomTimeBinding((LinearLayout) rootView, ivColon, ivHourTens, ivHourUnits,
          ivMinuteTens, ivMinuteUnits);
    }
    // Reached only when a child is missing; the message carries that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
