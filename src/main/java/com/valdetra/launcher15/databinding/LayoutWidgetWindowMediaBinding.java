/*
 * Gives typed, final references to the eight required children of the layout_widget_window_media
 * layout (one RotationView, six ImageViews and one TextView) alongside its ConstraintLayout root.
 * Creation always ends in bind, because the constructor is private and only bind calls it. The
 * inflate overloads only produce the view tree and optionally attach it, then bind looks each
 * child up by id and returns a binding only if every one is present.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.RotationView;

public final class LayoutWidgetWindowMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's RotationView; bind assigns the generic lookup result to this type, so a
   * view of another class under btn_loading raises ClassCastException at that assignment rather
   * than failing the null check.
   */
  @NonNull
  public final RotationView btnLoading;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnPre;

  @NonNull
  public final ImageView editRemove;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private LayoutWidgetWindowMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RotationView btnLoading, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnPre, @NonNull ImageView editRemove,
      @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLoading = btnLoading;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPre = btnPre;
    this.editRemove = editRemove;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWindowMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params, and
    // nothing is attached; the caller adds getRoot() to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_window_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWindowMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in declaration order and the first null ends the block, so only one missing
    // id is ever reported even if several are absent.
    missingId: {
      id = R.id.btn_loading;
      RotationView btnLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnLoading == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      ImageView btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new LayoutWidgetWindowMediaBinding((ConstraintLayout) rootView, btnLoading, btnNext,
          btnPlayPause, btnPre, editRemove, ivCover, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
