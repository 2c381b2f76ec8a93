/*
 * Binds the wallpaper_layout layout to typed fields for a DigitTimeView, an image view and a
 * ViewPager2, all under a ConstraintLayout root. Both inflate overloads end in bind, which finds
 * each child by ID in a fixed order. The instance is built only when every child is present, and
 * the first one missing is reported by its resource name in a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.DigitTimeView;

public final class WallpaperLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and mainWallpaper have custom or library view types. A view found under their IDs
   * that is of a different class fails at the assignment in bind, because findChildViewById's
   * result is cast to the declared type.
   */
  @NonNull
  public final DigitTimeView digitTimeView;

  @NonNull
  public final ImageView ivHmi2d;

  @NonNull
  public final ViewPager2 mainWallpaper;

  /**
   * Private, so the only route to an instance is through bind after all three lookups succeed.
   */
  private WallpaperLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DigitTimeView digitTimeView, @NonNull ImageView ivHmi2d,
      @NonNull ViewPager2 mainWallpaper) {
    this.rootView = rootView;
    this.digitTimeView = digitTimeView;
    this.ivHmi2d = ivHmi2d;
    this.mainWallpaper = mainWallpaper;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params, and the method still
    // returns the inflated root. Attaching, when requested, is the separate addView call.
    View root = inflater.inflate(R.layout.wallpaper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves id on the failing view. If
    // main_wallpaper alone is missing, both earlier checks pass and id ends as
    // R.id.main_wallpaper.
    missingId: {
      id = R.id.digit_time_view;
      DigitTimeView digitTimeView = ViewBindings.findChildViewById(rootView, id);
      if (digitTimeView == null) {
        break missingId;
      }

      id = R.id.iv_hmi_2d;
      ImageView ivHmi2d = ViewBindings.findChildViewById(rootView, id);
      if (ivHmi2d == null) {
        break missingId;
      }

      id = R.id.main_wallpaper;
      ViewPager2 mainWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (mainWallpaper == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new WallpaperLayoutBinding((ConstraintLayout) rootView, digitTimeView, ivHmi2d,
          mainWallpaper);
    }
    // getResourceName turns the recorded ID into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
