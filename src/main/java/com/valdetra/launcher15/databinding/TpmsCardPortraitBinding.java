/*
 * Binds the tpms_card_portrait layout to typed fields, so code that drives the portrait card
 * reaches its car image, tire images, title, warning text and four tire slots directly. Control
 * runs from either inflate overload into bind, or straight into bind when the root is already
 * inflated. bind checks the children one at a time and constructs the binding only when every one
 * is present. The tire slots are wrapped in ItemTireStatusPortraitBinding objects, so each slot's
 * inner views are reached through that nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class TpmsCardPortraitBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. It is private so that its only access path is the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCarModel;

  @NonNull
  public final ImageView ivLeftFrontTire;

  @NonNull
  public final ImageView ivLeftRearTire;

  @NonNull
  public final ImageView ivRightFrontTire;

  @NonNull
  public final ImageView ivRightRearTire;

  @NonNull
  public final TextView tpmsTitle;

  /**
   * These four slot fields hold nested bindings, not views; the slot's own container view is
   * reached through the nested binding.
   */
  @NonNull
  public final ItemTireStatusPortraitBinding tvLeftFrontTire;

  @NonNull
  public final ItemTireStatusPortraitBinding tvLeftRearTire;

  @NonNull
  public final ItemTireStatusPortraitBinding tvRightFrontTire;

  @NonNull
  public final ItemTireStatusPortraitBinding tvRightRearTire;

  @NonNull
  public final TextView tvWarning;

  private TpmsCardPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCarModel, @NonNull ImageView ivLeftFrontTire,
      @NonNull ImageView ivLeftRearTire, @NonNull ImageView ivRightFrontTire,
      @NonNull ImageView ivRightRearTire, @NonNull TextView tpmsTitle,
      @NonNull ItemTireStatusPortraitBinding tvLeftFrontTire,
      @NonNull ItemTireStatusPortraitBinding tvLeftRearTire,
      @NonNull ItemTireStatusPortraitBinding tvRightFrontTire,
      @NonNull ItemTireStatusPortraitBinding tvRightRearTire, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivCarModel = ivCarModel;
    this.ivLeftFrontTire = ivLeftFrontTire;
    this.ivLeftRearTire = ivLeftRearTire;
    this.ivRightFrontTire = ivRightFrontTire;
    this.ivRightRearTire = ivRightRearTire;
    this.tpmsTitle = tpmsTitle;
    this.tvLeftFrontTire = tvLeftFrontTire;
    this.tvLeftRearTire = tvLeftRearTire;
    this.tvRightFrontTire = tvRightFrontTire;
    this.tvRightRearTire = tvRightRearTire;
    this.tvWarning = tvWarning;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the root's layout params come only from the layout
   * itself.
   */
  @NonNull
  public static TpmsCardPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpmsCardPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params suited
    // to that parent. The root returned is still the inflated view, which is what bind needs.
    View root = inflater.inflate(R.layout.tpms_card_portrait, parent, false);
    // Attaching is a separate step, so it happens after inflation and before any child lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpmsCardPortraitBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a single exit for every missing view. Each lookup writes its ID
    // into id first, so after a break id identifies the first child that could not be found, in
    // the order iv_car_model through tv_warning.
    missingId: {
      id = R.id.iv_car_model;
      ImageView ivCarModel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarModel == null) {
        break missingId;
      }

      id = R.id.iv_left_front_tire;
      ImageView ivLeftFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftFrontTire == null) {
        break missingId;
      }

      id = R.id.iv_left_rear_tire;
      ImageView ivLeftRearTire = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRearTire == null) {
        break missingId;
      }

      id = R.id.iv_right_front_tire;
      ImageView ivRightFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (ivRightFrontTire == null) {
        break missingId;
      }

      id = R.id.iv_right_rear_tire;
      ImageView ivRightRearTire = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRearTire == null) {
        break missingId;
      }

      id = R.id.tpms_title;
      TextView tpmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpmsTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_front_tire;
      View tvLeftFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftFrontTire == null) {
        break missingId;
      }
      // The nested binding is created right after its container is found. A missing container
      // breaks out before this line runs.
      ItemTireStatusPortraitBinding binding_tvLeftFrontTire = ItemTireStatusPortraitBinding.bind(tvLeftFrontTire);

      id = R.id.tv_left_rear_tire;
      View tvLeftRearTire = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRearTire == null) {
        break missingId;
      }
      ItemTireStatusPortraitBinding binding_tvLeftRearTire = ItemTireStatusPortraitBinding.bind(tvLeftRearTire);

      id = R.id.tv_right_front_tire;
      View tvRightFrontTire = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFrontTire == null) {
        break missingId;
      }
      ItemTireStatusPortraitBinding binding_tvRightFrontTire = ItemTireStatusPortraitBinding.bind(tvRightFrontTire);

      id = R.id.tv_right_rear_tire;
      View tvRightRearTire = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRearTire == null) {
        break missingId;
      }
      ItemTireStatusPortraitBinding binding_tvRightRearTire = ItemTireStatusPortraitBinding.bind(tvRightRearTire);

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new TpmsCardPortraitBinding((ConstraintLayout) rootView, ivCarModel, ivLeftFrontTire,
          ivLeftRearTire, ivRightFrontTire, ivRightRearTire, tpmsTitle, binding_tvLeftFrontTire,
          binding_tvLeftRearTire, binding_tvRightFrontTire, binding_tvRightRearTire, tvWarning);
    }
    // Converts the failing ID to its full resource name; for example, a missing tv_warning
    // produces a message ending in the package-qualified id/tv_warning name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
