/*
 * Wraps the navigation bar layout R.layout.navi_bar, whose root is a FlingLayout rather than a
 * ConstraintLayout, so getRoot returns FlingLayout. bind looks up two FragmentContainerView docks,
 * a CellLayout, a LinearLayout and a TextView in that order. It throws NullPointerException naming
 * the first missing id. inflate always routes through bind.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.FlingLayout;
import com.valdetra.launcher15.views.cell.CellLayout;

public final class NaviBarBinding implements ViewBinding {
  @NonNull
  private final FlingLayout rootView;

  @NonNull
  public final FragmentContainerView dockHead;

  @NonNull
  public final FragmentContainerView dockTail;

  @NonNull
  public final CellLayout hotSeat;

  /**
   * Found by id among the descendants and distinct from rootView, since findChildViewById does not
   * match the root itself.
   */
  @NonNull
  public final LinearLayout naviBarRoot;

  @NonNull
  public final TextView tvToast;

  private NaviBarBinding(@NonNull FlingLayout rootView,
      @NonNull FragmentContainerView dockHead, @NonNull FragmentContainerView dockTail,
      @NonNull CellLayout hotSeat, @NonNull LinearLayout naviBarRoot, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.dockHead = dockHead;
    this.dockTail = dockTail;
    this.hotSeat = hotSeat;
    this.naviBarRoot = naviBarRoot;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public FlingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.navi_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviBarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.dock_head;
      // Both docks must be present as views; this binding only finds them and adds no fragment.
      FragmentContainerView dockHead = ViewBindings.findChildViewById(rootView, id);
      if (dockHead == null) {
        break missingId;
      }

      id = R.id.dock_tail;
      FragmentContainerView dockTail = ViewBindings.findChildViewById(rootView, id);
      if (dockTail == null) {
        break missingId;
      }

      id = R.id.hot_seat;
      CellLayout hotSeat = ViewBindings.findChildViewById(rootView, id);
      if (hotSeat == null) {
        break missingId;
      }

      id = R.id.navi_bar_root;
      LinearLayout naviBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (naviBarRoot == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The cast to FlingLayout happens only after all five children were found; a root of another
      // type throws ClassCastException.
      return new NaviBarBinding((FlingLayout) rootView, dockHead, dockTail, hotSeat, naviBarRoot,
          tvToast);
    }
    // id still holds the first missing view's id, which getResourceName turns into its
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
