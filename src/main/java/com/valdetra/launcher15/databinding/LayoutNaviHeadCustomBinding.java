/*
 * Holds typed references to the layout_navi_head_custom view tree: a ConstraintLayout root, two
 * BubbleImageView children and a ViewSwitcher. Both inflate overloads end in bind, which looks up
 * btn_func, btn_home and btn_switcher in that order and builds the holder only when all three are
 * present.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

import qin.widgets.BubbleImageView;

public final class LayoutNaviHeadCustomBinding implements ViewBinding {
  /**
   * The same view bind was given, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleImageView btnFunc;

  @NonNull
  public final BubbleImageView btnHome;

  @NonNull
  public final ViewSwitcher btnSwitcher;

  private LayoutNaviHeadCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleImageView btnFunc, @NonNull BubbleImageView btnHome,
      @NonNull ViewSwitcher btnSwitcher) {
    this.rootView = rootView;
    this.btnFunc = btnFunc;
    this.btnHome = btnHome;
    this.btnSwitcher = btnSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNaviHeadCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNaviHeadCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root for bind. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_navi_head_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNaviHeadCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    missingId: {
      id = R.id.btn_func;
      // findChildViewById is generic, so a view with this ID that is not a BubbleImageView throws
      // ClassCastException on assignment instead of coming back null.
      BubbleImageView btnFunc = ViewBindings.findChildViewById(rootView, id);
      if (btnFunc == null) {
        break missingId;
      }

      id = R.id.btn_home;
      BubbleImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_switcher;
      ViewSwitcher btnSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitcher == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new LayoutNaviHeadCustomBinding((ConstraintLayout) rootView, btnFunc, btnHome,
          btnSwitcher);
    }
    // Resolves the last assigned id, which is the first one not found, to its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
