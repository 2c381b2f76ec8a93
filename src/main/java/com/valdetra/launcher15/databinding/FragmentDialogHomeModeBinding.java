/*
 * Binds the fragment_dialog_home_mode layout: a FrameLayout root with three image views and two
 * text views, all required. inflate creates the view tree and bind looks up the five ids in a
 * fixed order. bind returns a filled object only when every lookup succeeds; otherwise it throws
 * with the name of the first absent id.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class FragmentDialogHomeModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPipFullMode;

  @NonNull
  public final ImageView ivWallpaperMode;

  @NonNull
  public final ImageView ivWindowMode;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvConfirm;

  private FragmentDialogHomeModeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPipFullMode, @NonNull ImageView ivWallpaperMode,
      @NonNull ImageView ivWindowMode, @NonNull TextView textView, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivPipFullMode = ivPipFullMode;
    this.ivWallpaperMode = ivWallpaperMode;
    this.ivWindowMode = ivWindowMode;
    this.textView = textView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogHomeModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, so no container is involved
    // and the result comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogHomeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent is kept out of the inflater so that bind always receives the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_dialog_home_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogHomeModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The three image views are looked up before the two text views; this order decides which id
      // a failure reports.
      id = R.id.iv_pip_full_mode;
      ImageView ivPipFullMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPipFullMode == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_mode;
      ImageView ivWallpaperMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperMode == null) {
        break missingId;
      }

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast is checked only after all five children are
      // found.
      return new FragmentDialogHomeModeBinding((FrameLayout) rootView, ivPipFullMode,
          ivWallpaperMode, ivWindowMode, textView, tvConfirm);
    }
    // getResources is read from the root, so the id is resolved against the resources of the
    // root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
