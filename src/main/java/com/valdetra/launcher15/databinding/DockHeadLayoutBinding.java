/*
 * Binds dock_head_layout, a ConstraintLayout root holding two required BubbleImageViews, btnApps
 * and btnHome. The inflate overloads inflate the layout, add it to the parent only when
 * attachToParent is true, and call bind. bind finds btn_apps and then btn_home below the root. It
 * returns the binding when both exist and otherwise throws a NullPointerException that names the
 * first missing ID.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

import qin.widgets.BubbleImageView;

public final class DockHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleImageView btnApps;

  @NonNull
  public final BubbleImageView btnHome;

  private DockHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleImageView btnApps, @NonNull BubbleImageView btnHome) {
    this.rootView = rootView;
    this.btnApps = btnApps;
    this.btnHome = btnHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DockHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DockHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dock_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DockHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_apps is absent, the block breaks before btn_home is searched, and the
    // message names btn_apps even when btn_home is missing too.
    missingId: {
      id = R.id.btn_apps;
      BubbleImageView btnApps = ViewBindings.findChildViewById(rootView, id);
      if (btnApps == null) {
        break missingId;
      }

      id = R.id.btn_home;
      BubbleImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed.
      return new DockHeadLayoutBinding((ConstraintLayout) rootView, btnApps, btnHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
