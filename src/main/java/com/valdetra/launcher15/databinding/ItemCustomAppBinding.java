/*
 * Binds the item_custom_app layout: a FrameLayout root with one required AppIconView. inflate
 * creates the tree and bind finds the icon by id, so callers get a non-null icon reference or an
 * exception that names app_icon.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.AppIconView;

public final class ItemCustomAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppIconView appIcon;

  private ItemCustomAppBinding(@NonNull FrameLayout rootView, @NonNull AppIconView appIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type is narrowed to FrameLayout, so callers can use the root as a FrameLayout
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemCustomAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller is responsible for placing getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; adding the root to it happens below and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      AppIconView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the icon is found; another root type throws
      // ClassCastException.
      return new ItemCustomAppBinding((FrameLayout) rootView, appIcon);
    }
    // With one required child, any failure message names app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
