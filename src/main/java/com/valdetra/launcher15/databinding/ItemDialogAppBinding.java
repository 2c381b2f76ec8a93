/*
 * Binds the item_dialog_app layout, whose LinearLayout root holds a required AppIconView and text
 * view. inflate creates the tree and bind looks up the icon and the name by id. The root itself
 * fills the appItem field, so getRoot and appItem return the same view. A missing child ends bind
 * with an exception that names the first absent id.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.AppIconView;

public final class ItemDialogAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppIconView appIcon;

  /**
   * Holds the same LinearLayout as rootView; no separate child view exists for it.
   */
  @NonNull
  public final LinearLayout appItem;

  @NonNull
  public final TextView appName;

  private ItemDialogAppBinding(@NonNull LinearLayout rootView, @NonNull AppIconView appIcon,
      @NonNull LinearLayout appItem, @NonNull TextView appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appItem = appItem;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; nothing is added to a container until the caller does so.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_dialog_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The icon is checked before the root is cast, so a missing app_icon is reported even when
      // the root is not a LinearLayout.
      id = R.id.app_icon;
      AppIconView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // The root view itself is the app item.
      LinearLayout appItem = (LinearLayout) rootView;

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // rootView and appItem refer to one object, so both constructor parameters receive the same
      // LinearLayout.
      return new ItemDialogAppBinding((LinearLayout) rootView, appIcon, appItem, appName);
    }
    // If app_icon is present but app_name is absent, the cast for appItem has already run, yet
    // bind still throws and names app_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
