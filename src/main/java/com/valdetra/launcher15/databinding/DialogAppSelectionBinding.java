/*
 * Binds dialog_app_selection, a CardView root holding a RecyclerView and a title TextView. The
 * inflate overloads inflate with the parent used only for layout params, attach when asked, and
 * pass the root to bind. bind finds all_apps_list and then dialog_title by ID. It returns the
 * binding once both exist and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class DialogAppSelectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView allAppsList;

  @NonNull
  public final TextView dialogTitle;

  private DialogAppSelectionBinding(@NonNull CardView rootView, @NonNull RecyclerView allAppsList,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.allAppsList = allAppsList;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a true attachToParent the parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.dialog_app_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_apps_list;
      RecyclerView allAppsList = ViewBindings.findChildViewById(rootView, id);
      if (allAppsList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new DialogAppSelectionBinding((CardView) rootView, allAppsList, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
