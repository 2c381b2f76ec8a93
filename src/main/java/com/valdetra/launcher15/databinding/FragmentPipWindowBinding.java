/*
 * Binds the fragment_pip_window layout: a ConstraintLayout root with eight required children. They
 * include two FragmentContainerViews, a FlingScrollView, a CellLayout, a Guideline, a nested
 * ConstraintLayout and two image views. inflate creates the tree and hands it to bind, which finds
 * each child by id in a fixed order. bind builds the object only when all eight are found;
 * otherwise it reports the first id that failed.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.FlingScrollView;
import com.valdetra.launcher15.views.cell.CellLayout;

public final class FragmentPipWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPipFun;

  @NonNull
  public final FragmentContainerView customAppContainer;

  @NonNull
  public final FlingScrollView flingContainer;

  /**
   * A Guideline draws nothing but is still a required child here, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FragmentContainerView pipWindowContainer;

  @NonNull
  public final CellLayout widgetVerticalBar;

  /**
   * Unlike rootView, this ConstraintLayout is found by id among the root's descendants, so it is a
   * separate view from the root.
   */
  @NonNull
  public final ConstraintLayout windowCard;

  private FragmentPipWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPipFun, @NonNull FragmentContainerView customAppContainer,
      @NonNull FlingScrollView flingContainer, @NonNull Guideline guideline4,
      @NonNull ImageView ivBg, @NonNull FragmentContainerView pipWindowContainer,
      @NonNull CellLayout widgetVerticalBar, @NonNull ConstraintLayout windowCard) {
    this.rootView = rootView;
    this.btnPipFun = btnPipFun;
    this.customAppContainer = customAppContainer;
    this.flingContainer = flingContainer;
    this.guideline4 = guideline4;
    this.ivBg = ivBg;
    this.pipWindowContainer = pipWindowContainer;
    this.widgetVerticalBar = widgetVerticalBar;
    this.windowCard = windowCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout passed to bind, not windowCard.
    return rootView;
  }

  @NonNull
  public static FragmentPipWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; if attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_pip_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order runs btn_pip_fun, custom_app_container, fling_container, guideline4, iv_bg,
    // pip_window_container, widget_vertical_bar, window_card; a null at any step skips the rest.
    missingId: {
      id = R.id.btn_pip_fun;
      ImageView btnPipFun = ViewBindings.findChildViewById(rootView, id);
      if (btnPipFun == null) {
        break missingId;
      }

      id = R.id.custom_app_container;
      FragmentContainerView customAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (customAppContainer == null) {
        break missingId;
      }

      id = R.id.fling_container;
      FlingScrollView flingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flingContainer == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.pip_window_container;
      FragmentContainerView pipWindowContainer = ViewBindings.findChildViewById(rootView, id);
      if (pipWindowContainer == null) {
        break missingId;
      }

      id = R.id.widget_vertical_bar;
      CellLayout widgetVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetVerticalBar == null) {
        break missingId;
      }

      id = R.id.window_card;
      ConstraintLayout windowCard = ViewBindings.findChildViewById(rootView, id);
      if (windowCard == null) {
        break missingId;
      }

      // Nine views are handed to the constructor in the order of its parameters; the root cast
      // needs a ConstraintLayout root and runs only after all eight children are found.
      return new FragmentPipWindowBinding((ConstraintLayout) rootView, btnPipFun,
          customAppContainer, flingContainer, guideline4, ivBg, pipWindowContainer,
          widgetVerticalBar, windowCard);
    }
    // For example, if the first five children are found but pip_window_container is absent, the
    // message names pip_window_container, and widget_vertical_bar and window_card are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
