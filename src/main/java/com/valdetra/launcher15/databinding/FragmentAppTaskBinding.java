/*
 * Binds the fragment_app_task layout, whose FrameLayout root holds five required children: a
 * LinearLayout, a FrameLayout, a TaskView, an image view and a RecyclerView. The inflate overloads
 * create the tree and pass it to bind. bind checks the children in a fixed order and stops at the
 * first one it cannot find. On success every field is non-null, so callers need no further null
 * checks.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.embed.TaskView;
import com.valdetra.launcher15.R;

public final class FragmentAppTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout appTaskContainer;

  @NonNull
  public final FrameLayout appTaskContainerBg;

  @NonNull
  public final TaskView embedTask;

  @NonNull
  public final ImageView maskView;

  @NonNull
  public final RecyclerView rvAppTask;

  private FragmentAppTaskBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appTaskContainer, @NonNull FrameLayout appTaskContainerBg,
      @NonNull TaskView embedTask, @NonNull ImageView maskView, @NonNull RecyclerView rvAppTask) {
    this.rootView = rootView;
    this.appTaskContainer = appTaskContainer;
    this.appTaskContainerBg = appTaskContainerBg;
    this.embedTask = embedTask;
    this.maskView = maskView;
    this.rvAppTask = rvAppTask;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters but is never attached here; a true attachToParent
    // adds the root with a separate addView call.
    View root = inflater.inflate(R.layout.fragment_app_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is container, background, TaskView, mask and RecyclerView, and a null at
    // any step skips all later steps.
    missingId: {
      id = R.id.app_task_container;
      LinearLayout appTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (appTaskContainer == null) {
        break missingId;
      }

      id = R.id.app_task_container_bg;
      FrameLayout appTaskContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (appTaskContainerBg == null) {
        break missingId;
      }

      id = R.id.embed_task;
      TaskView embedTask = ViewBindings.findChildViewById(rootView, id);
      if (embedTask == null) {
        break missingId;
      }

      id = R.id.mask_view;
      ImageView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rv_app_task;
      RecyclerView rvAppTask = ViewBindings.findChildViewById(rootView, id);
      if (rvAppTask == null) {
        break missingId;
      }

      // All five children are found before the root is cast, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new FragmentAppTaskBinding((FrameLayout) rootView, appTaskContainer,
          appTaskContainerBg, embedTask, maskView, rvAppTask);
    }
    // For example, if embed_task is absent, id is still R.id.embed_task here, mask_view and
    // rv_app_task are not checked, and the message names embed_task.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
