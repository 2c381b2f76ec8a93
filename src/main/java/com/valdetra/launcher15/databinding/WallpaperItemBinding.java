/*
 * Wraps the wallpaper_item layout, whose root is itself a WallpaperView with no child views
 * referenced. inflate creates the view and bind only checks it for null and casts it.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.WallpaperView;

public final class WallpaperItemBinding implements ViewBinding {
  @NonNull
  private final WallpaperView rootView;

  private WallpaperItemBinding(@NonNull WallpaperView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WallpaperView getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, with no parent to supply layout params.
   */
  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperItemBinding bind(@NonNull View rootView) {
    // The null check is explicit because there are no child lookups that would otherwise fail
    // first. It throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a WallpaperView.
    return new WallpaperItemBinding((com.valdetra.launcher15.views.WallpaperView) rootView);
  }
}
