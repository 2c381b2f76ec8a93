/*
 * Binds dock_bar, whose root FlingHorizontalScrollView is exposed both as the root and as dockRoot
 * and contains a required CellLayout. Both inflate overloads inflate without attaching, add the
 * root to the parent on request, and call bind. bind casts the root, then finds widget_dock_bar
 * below it. If that view is absent, bind throws a NullPointerException with its resource name.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.FlingHorizontalScrollView;
import com.valdetra.launcher15.views.cell.CellLayout;

public final class DockBarBinding implements ViewBinding {
  @NonNull
  private final FlingHorizontalScrollView rootView;

  @NonNull
  public final FlingHorizontalScrollView dockRoot;

  @NonNull
  public final CellLayout widgetDockBar;

  private DockBarBinding(@NonNull FlingHorizontalScrollView rootView,
      @NonNull FlingHorizontalScrollView dockRoot, @NonNull CellLayout widgetDockBar) {
    this.rootView = rootView;
    this.dockRoot = dockRoot;
    this.widgetDockBar = widgetDockBar;
  }

  @Override
  @NonNull
  public FlingHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DockBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DockBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflater; with attachToParent true it must be
    // non-null.
    View root = inflater.inflate(R.layout.dock_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DockBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches only beneath the root;
      // a root of another type throws ClassCastException here.
      FlingHorizontalScrollView dockRoot = (FlingHorizontalScrollView) rootView;

      id = R.id.widget_dock_bar;
      CellLayout widgetDockBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetDockBar == null) {
        break missingId;
      }

      // rootView and dockRoot receive the same object.
      return new DockBarBinding((FlingHorizontalScrollView) rootView, dockRoot, widgetDockBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
