/*
 * Holds typed references to the views of the tpms_card_land layout so callers can reach them
 * without looking up IDs themselves. The two inflate overloads build the layout and pass its root
 * to bind, and a caller holding an already inflated root can call bind directly. bind resolves
 * each required child in a fixed order and builds the instance only when all of them are present.
 * The four tire slots are held as nested ItemTireStatusBinding objects rather than plain views.
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound from.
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

/** TPMS card, landscape layout */
public final class TpmsCardLandBinding implements ViewBinding {
/**
 * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout type.
 */
@NonNull private final ConstraintLayout rootView;
@NonNull public final ImageView ivCarModel;
@NonNull public final ImageView ivLeftFrontTire;
@NonNull public final ImageView ivLeftRearTire;
@NonNull public final ImageView ivRightFrontTire;
@NonNull public final ImageView ivRightRearTire;
@NonNull public final TextView tpmsTitle;
/**
 * Each tire-status slot is a nested binding built from the child view with the matching ID, so
 * that slot's own views are reached through it and not through this class.
 */
@NonNull public final ItemTireStatusBinding tvLeftFrontTire;
@NonNull public final ItemTireStatusBinding tvLeftRearTire;
@NonNull public final ItemTireStatusBinding tvRightFrontTire;
@NonNull public final ItemTireStatusBinding tvRightRearTire;
@NonNull public final TextView tvWarning;

private TpmsCardLandBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCarModel,
                            @NonNull ImageView ivLeftFrontTire, @NonNull ImageView ivLeftRearTire,
                            @NonNull ImageView ivRightFrontTire, @NonNull ImageView ivRightRearTire,
                            @NonNull TextView tpmsTitle, @NonNull ItemTireStatusBinding tvLeftFrontTire,
                            @NonNull ItemTireStatusBinding tvLeftRearTire,
                            @NonNull ItemTireStatusBinding tvRightFrontTire,
                            @NonNull ItemTireStatusBinding tvRightRearTire, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivCarModel = ivCarModel;
    this.ivLeftFrontTire = ivLeftFrontTire;
    this.ivLeftRearTire = ivLeftRearTire;
    this.ivRightFrontTire = ivRightFrontTire;
    this.ivRightRearTire = ivRightRearTire;
    this.tpmsTitle = tpmsTitle;
    this.tvLeftFrontTire = tvLeftFrontTire;
    this.tvLeftRearTire = tvLeftRearTire;
    this.tvRightFrontTire = tvRightFrontTire;
    this.tvRightRearTire = tvRightRearTire;
    this.tvWarning = tvWarning;
}

@NonNull
@Override public ConstraintLayout getRoot() { return rootView; }

/**
 * Passes a null parent and no attaching, so the inflated root gets no layout params from a parent
 * and belongs to no view group.
 */
@NonNull public static TpmsCardLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull public static TpmsCardLandBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to supply layout params. attachToRoot is false so that
    // attaching happens through the explicit addView below, and so that the inflated root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.tpms_card_land, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
}

@NonNull public static TpmsCardLandBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming exactly the view
    // that was missing. The search stops at the first absence: if iv_car_model is found but
    // iv_left_front_tire is not, id holds R.id.iv_left_front_tire and no later ID is checked.
    missingId: {
        id = R.id.iv_car_model;
        ImageView ivCarModel = ViewBindings.findChildViewById(rootView, id);
        if (ivCarModel == null) break missingId;

        id = R.id.iv_left_front_tire;
        ImageView ivLeftFrontTire = ViewBindings.findChildViewById(rootView, id);
        if (ivLeftFrontTire == null) break missingId;

        id = R.id.iv_left_rear_tire;
        ImageView ivLeftRearTire = ViewBindings.findChildViewById(rootView, id);
        if (ivLeftRearTire == null) break missingId;

        id = R.id.iv_right_front_tire;
        ImageView ivRightFrontTire = ViewBindings.findChildViewById(rootView, id);
        if (ivRightFrontTire == null) break missingId;

        id = R.id.iv_right_rear_tire;
        ImageView ivRightRearTire = ViewBindings.findChildViewById(rootView, id);
        if (ivRightRearTire == null) break missingId;

        id = R.id.tpms_title;
        TextView tpmsTitle = ViewBindings.findChildViewById(rootView, id);
        if (tpmsTitle == null) break missingId;

        id = R.id.tv_left_front_tire;
        View tvLeftFrontTireView = ViewBindings.findChildViewById(rootView, id);
        if (tvLeftFrontTireView == null) break missingId;
        // The slot view is wrapped as soon as it is found, before any of the remaining IDs are
        // checked.
        ItemTireStatusBinding tvLeftFrontTire = ItemTireStatusBinding.bind(tvLeftFrontTireView);

        id = R.id.tv_left_rear_tire;
        View tvLeftRearTireView = ViewBindings.findChildViewById(rootView, id);
        if (tvLeftRearTireView == null) break missingId;
        ItemTireStatusBinding tvLeftRearTire = ItemTireStatusBinding.bind(tvLeftRearTireView);

        id = R.id.tv_right_front_tire;
        View tvRightFrontTireView = ViewBindings.findChildViewById(rootView, id);
        if (tvRightFrontTireView == null) break missingId;
        ItemTireStatusBinding tvRightFrontTire = ItemTireStatusBinding.bind(tvRightFrontTireView);

        id = R.id.tv_right_rear_tire;
        View tvRightRearTireView = ViewBindings.findChildViewById(rootView, id);
        if (tvRightRearTireView == null) break missingId;
        ItemTireStatusBinding tvRightRearTire = ItemTireStatusBinding.bind(tvRightRearTireView);

        id = R.id.tv_warning;
        TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
        if (tvWarning == null) break missingId;

        // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
        // ClassCastException, even when every child was found.
        return new TpmsCardLandBinding((ConstraintLayout) rootView, ivCarModel, ivLeftFrontTire,
            ivLeftRearTire, ivRightFrontTire, ivRightRearTire, tpmsTitle, tvLeftFrontTire,
            tvLeftRearTire, tvRightFrontTire, tvRightRearTire, tvWarning);
    }
    // This point is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the exception message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
