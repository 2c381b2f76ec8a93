/*
 * Binds the fragment_pip_full layout, whose FrameLayout root must contain one
 * FragmentContainerView. inflate creates the tree and bind checks for that one child before
 * wrapping it with the root.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class FragmentPipFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FragmentContainerView is a layout that fragments can be placed into; the binding only holds
   * the reference and adds no fragment.
   */
  @NonNull
  public final FragmentContainerView fullPipContainer;

  private FragmentPipFullBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fullPipContainer) {
    this.rootView = rootView;
    this.fullPipContainer = fullPipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is given and nothing is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pip_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.full_pip_container;
      FragmentContainerView fullPipContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullPipContainer == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentPipFullBinding((FrameLayout) rootView, fullPipContainer);
    }
    // With one required child, the message always names full_pip_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
