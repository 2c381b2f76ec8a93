/*
 * Wraps the navigation bar item layout R.layout.navi_bar_item, keeping its ConstraintLayout root
 * plus an AppIconView and a BubbleImageView looked up by id. bind fails with a
 * NullPointerException naming the first of them that is absent.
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
import com.valdetra.launcher15.views.AppIconView;

import qin.widgets.BubbleImageView;

public final class NaviBarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppIconView appIcon;

  /**
   * Here edit_remove is typed BubbleImageView, while the other bindings that use the same id type
   * it as ImageView; each binding casts to its own field type.
   */
  @NonNull
  public final BubbleImageView editRemove;

  private NaviBarItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppIconView appIcon,
      @NonNull BubbleImageView editRemove) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.editRemove = editRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching is a separate step and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navi_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviBarItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.app_icon;
      // appIcon is checked first, so if both views are missing the error names app_icon.
      AppIconView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.edit_remove;
      BubbleImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      // Only constructed when both lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new NaviBarItemBinding((ConstraintLayout) rootView, appIcon, editRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
