/*
 * Holds typed references to the layout_navi_tail_custom view tree: a ConstraintLayout root and
 * four BubbleImageView children. inflate builds the tree and hands it to bind, which finds
 * btn_apps, btn_bt, btn_map and btn_media in order. It stops at the first one absent, so no holder
 * is built with a null field.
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

import qin.widgets.BubbleImageView;

public final class LayoutNaviTailCustomBinding implements ViewBinding {
  /**
   * The bound view after its ConstraintLayout cast; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleImageView btnApps;

  @NonNull
  public final BubbleImageView btnBt;

  @NonNull
  public final BubbleImageView btnMap;

  @NonNull
  public final BubbleImageView btnMedia;

  private LayoutNaviTailCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleImageView btnApps, @NonNull BubbleImageView btnBt,
      @NonNull BubbleImageView btnMap, @NonNull BubbleImageView btnMedia) {
    this.rootView = rootView;
    this.btnApps = btnApps;
    this.btnBt = btnBt;
    this.btnMap = btnMap;
    this.btnMedia = btnMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNaviTailCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout attributes get no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNaviTailCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false yields the inflated root, not parent. The
    // separate addView requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_navi_tail_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNaviTailCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report the ID it was looked up by.
    int id;
    // Example: with btn_bt and btn_media both absent, the block exits after the second lookup with
    // id at R.id.btn_bt. btn_map and btn_media are never searched.
    missingId: {
      id = R.id.btn_apps;
      BubbleImageView btnApps = ViewBindings.findChildViewById(rootView, id);
      if (btnApps == null) {
        break missingId;
      }

      id = R.id.btn_bt;
      BubbleImageView btnBt = ViewBindings.findChildViewById(rootView, id);
      if (btnBt == null) {
        break missingId;
      }

      id = R.id.btn_map;
      BubbleImageView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btn_media;
      BubbleImageView btnMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnMedia == null) {
        break missingId;
      }

      return new LayoutNaviTailCustomBinding((ConstraintLayout) rootView, btnApps, btnBt, btnMap,
          btnMedia);
    }
    // getResourceName turns that first missing id into package:type/entry form, and only that one
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
