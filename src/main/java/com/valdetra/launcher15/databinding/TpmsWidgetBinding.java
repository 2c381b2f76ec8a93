/*
 * Maps the tpms_widget layout onto typed fields: a remove control, the car image, a warning image
 * and four tire slots wrapped in ItemTireStatusWidgetBinding. Inflating goes through the
 * three-argument inflate, which may attach the root to a parent and then hands it to bind. bind
 * locates the children in a fixed order and fails with one exception naming the first one that is
 * absent.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class TpmsWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The remove control found under the edit_remove ID. It is looked up first, so a widget layout
   * without it fails before any other child is checked.
   */
  @NonNull
  public final ImageView editRemove;

  @NonNull
  public final ImageView ivCarModel;

  @NonNull
  public final ImageView ivWarning;

  /**
   * The slot fields are nested bindings over the child views whose IDs match their names, so each
   * slot's inner views are reached through that nested binding.
   */
  @NonNull
  public final ItemTireStatusWidgetBinding tvLeftFrontTire;

  @NonNull
  public final ItemTireStatusWidgetBinding tvLeftRearTire;

  @NonNull
  public final ItemTireStatusWidgetBinding tvRightFrontTire;

  @NonNull
  public final ItemTireStatusWidgetBinding tvRightRearTire;

  private TpmsWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView editRemove,
      @NonNull ImageView ivCarModel, @NonNull ImageView ivWarning,
      @NonNull ItemTireStatusWidgetBinding tvLeftFrontTire,
      @NonNull ItemTireStatusWidgetBinding tvLeftRearTire,
      @NonNull ItemTireStatusWidgetBinding tvRightFrontTire,
      @NonNull ItemTireStatusWidgetBinding tvRightRearTire) {
    this.rootView = rootView;
    this.editRemove = editRemove;
    this.ivCarModel = ivCarModel;
    this.ivWarning = ivWarning;
    this.tvLeftFrontTire = tvLeftFrontTire;
    this.tvLeftRearTire = tvLeftRearTire;
    this.tvRightFrontTire = tvRightFrontTire;
    this.tvRightRearTire = tvRightRearTire;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached widget view that has no parent-derived layout params.
   */
  @NonNull
  public static TpmsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params, because attachToRoot is false; the
    // addView below does the attaching, so the result is always the inflated root.
    View root = inflater.inflate(R.layout.tpms_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpmsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, and a null result breaks out with id
    // still pointing at that view. For example, if iv_warning is absent, edit_remove and
    // iv_car_model have passed, id is R.id.iv_warning, and the tire slots are never searched.
    missingId: {
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.iv_car_model;
      ImageView ivCarModel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarModel == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tv_left_front_tire;
      View tvLeftFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftFrontTire == null) {
        break missingId;
      }
      ItemTireStatusWidgetBinding binding_tvLeftFrontTire = ItemTireStatusWidgetBinding.bind(tvLeftFrontTire);

      id = R.id.tv_left_rear_tire;
      View tvLeftRearTire = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRearTire == null) {
        break missingId;
      }
      ItemTireStatusWidgetBinding binding_tvLeftRearTire = ItemTireStatusWidgetBinding.bind(tvLeftRearTire);

      id = R.id.tv_right_front_tire;
      View tvRightFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFrontTire == null) {
        break missingId;
      }
      ItemTireStatusWidgetBinding binding_tvRightFrontTire = ItemTireStatusWidgetBinding.bind(tvRightFrontTire);

      id = R.id.tv_right_rear_tire;
      View tvRightRearTire = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRearTire == null) {
        break missingId;
      }
      ItemTireStatusWidgetBinding binding_tvRightRearTire = ItemTireStatusWidgetBinding.bind(tvRightRearTire);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TpmsWidgetBinding((ConstraintLayout) rootView, editRemove, ivCarModel, ivWarning,
          binding_tvLeftFrontTire, binding_tvLeftRearTire, binding_tvRightFrontTire,
          binding_tvRightRearTire);
    }
    // Only a break leads here; the numeric ID becomes a package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
