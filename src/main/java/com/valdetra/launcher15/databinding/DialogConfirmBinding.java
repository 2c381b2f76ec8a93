/*
 * Binds dialog_confirm: a CardView root with a message TextView and two Buttons, one for cancel
 * and one for ok. The inflate overloads inflate the layout, add it to the parent only when
 * attachToParent is true, and hand it to bind. bind looks up the cancel button, the message and
 * the ok button in that order. It throws a NullPointerException naming the first one absent.
 */
package com.valdetra.launcher15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button confirmCancelBtn;

  @NonNull
  public final TextView confirmMsgTv;

  @NonNull
  public final Button confirmOkBtn;

  private DialogConfirmBinding(@NonNull CardView rootView, @NonNull Button confirmCancelBtn,
      @NonNull TextView confirmMsgTv, @NonNull Button confirmOkBtn) {
    this.rootView = rootView;
    this.confirmCancelBtn = confirmCancelBtn;
    this.confirmMsgTv = confirmMsgTv;
    this.confirmOkBtn = confirmOkBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's ID; a full pass falls through to
    // the return instead.
    missingId: {
      id = R.id.confirm_cancel_btn;
      Button confirmCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelBtn == null) {
        break missingId;
      }

      // Example: if confirm_cancel_btn resolves but confirm_msg_tv does not, the ok button is
      // never searched and the error names confirm_msg_tv.
      id = R.id.confirm_msg_tv;
      TextView confirmMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmMsgTv == null) {
        break missingId;
      }

      id = R.id.confirm_ok_btn;
      Button confirmOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmOkBtn == null) {
        break missingId;
      }

      return new DialogConfirmBinding((CardView) rootView, confirmCancelBtn, confirmMsgTv,
          confirmOkBtn);
    }
    // getResourceName gives the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
