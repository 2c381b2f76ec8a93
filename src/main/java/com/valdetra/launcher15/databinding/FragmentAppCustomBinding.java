/*
 * Binds the fragment_app_custom layout, whose ConstraintLayout root must contain one RecyclerView.
 * inflate creates the tree and bind checks for that single child, so callers get a ready
 * RecyclerView or an exception that names its id.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class FragmentAppCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCustomApps;

  private FragmentAppCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCustomApps) {
    this.rootView = rootView;
    this.rvCustomApps = rvCustomApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must place getRoot into a container before it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_custom_apps;
      RecyclerView rvCustomApps = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomApps == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after the RecyclerView is found; a root of
      // another type throws ClassCastException.
      return new FragmentAppCustomBinding((ConstraintLayout) rootView, rvCustomApps);
    }
    // rv_custom_apps is the only id checked, so any failure message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
