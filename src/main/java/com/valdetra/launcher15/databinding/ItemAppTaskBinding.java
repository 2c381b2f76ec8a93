/*
 * Binds the item_app_task layout: a ConstraintLayout root with a required AppIconView and text
 * view. inflate creates the tree, and bind looks up app_icon and then app_title before wrapping
 * both with the root. bind throws and names the first of the two that is absent.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.AppIconView;

public final class ItemAppTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.app_icon, the same id that ItemCustomAppBinding and ItemDialogAppBinding look
   * up; each search covers only the root it is given.
   */
  @NonNull
  public final AppIconView appIcon;

  @NonNull
  public final TextView appTitle;

  private ItemAppTaskBinding(@NonNull ConstraintLayout rootView, @NonNull AppIconView appIcon,
      @NonNull TextView appTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appTitle = appTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until the caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView, so the returned binding always wraps
    // the inflated root itself.
    View root = inflater.inflate(R.layout.item_app_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      AppIconView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      // Both children must be found before the root is cast to ConstraintLayout; a root of another
      // type throws ClassCastException.
      return new ItemAppTaskBinding((ConstraintLayout) rootView, appIcon, appTitle);
    }
    // If app_icon is absent, app_title is not checked and the message names app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
