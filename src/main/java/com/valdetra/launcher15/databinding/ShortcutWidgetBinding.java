/*
 * Wraps the shortcut widget layout R.layout.shortcut_widget: inflate builds the tree and hands it
 * to bind. bind finds an icon, a title, an inner ConstraintLayout and a remove ImageView by id, in
 * that order, and throws NullPointerException naming the first that is missing.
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

import qin.widgets.BubbleImageView;
import qin.widgets.BubbleTextView;

public final class ShortcutWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleImageView appIcon;

  @NonNull
  public final BubbleTextView appTitle;

  /**
   * A nested ConstraintLayout found by id and separate from rootView, since the lookup only
   * searches the root's descendants.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView editRemove;

  private ShortcutWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleImageView appIcon, @NonNull BubbleTextView appTitle,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView editRemove) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appTitle = appTitle;
    this.constraintLayout = constraintLayout;
    this.editRemove = editRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent-based layout params; attaching
    // follows only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.shortcut_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutWidgetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.app_icon;
      BubbleImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_title;
      BubbleTextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // A view with this id that is not a ConstraintLayout throws ClassCastException at this
      // assignment rather than reaching the missing-view path.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      // Every field is non-null here, because each lookup above breaks out on null before
      // construction.
      return new ShortcutWidgetBinding((ConstraintLayout) rootView, appIcon, appTitle,
          constraintLayout, editRemove);
    }
    // Turns the missing id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
