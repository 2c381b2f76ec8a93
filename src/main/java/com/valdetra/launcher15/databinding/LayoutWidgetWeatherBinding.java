/*
 * Gives typed access to the children of R.layout.layout_widget_weather: two ImageViews, two
 * ConstraintLayout Groups, five TextViews and a RotationView under a ConstraintLayout root.
 * inflate builds the tree and hands its root to bind, which resolves the ten ids one by one in a
 * fixed order and returns a binding only if all are present. The first id that cannot be found
 * stops the search and is named in the NullPointerException that bind throws.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.launcher15.R;
import com.valdetra.launcher15.views.RotationView;

public final class LayoutWidgetWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Group is a ConstraintLayout helper that is itself a view with an id, so bind must find it like
   * any other child.
   */
  @NonNull
  public final Group groupWeather;

  @NonNull
  public final Group groupWeatherLoading;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeatherLoadingMsg;

  @NonNull
  public final TextView tvWeatherUnit;

  @NonNull
  public final RotationView weatherLoadingView;

  /**
   * Private; bind calls it only after all ten lookups returned non-null, so each field is set once
   * to a real view.
   */
  private LayoutWidgetWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editRemove, @NonNull Group groupWeather,
      @NonNull Group groupWeatherLoading, @NonNull ImageView ivWeatherIcon,
      @NonNull TextView tvLocation, @NonNull TextView tvTemperature, @NonNull TextView tvWeather,
      @NonNull TextView tvWeatherLoadingMsg, @NonNull TextView tvWeatherUnit,
      @NonNull RotationView weatherLoadingView) {
    this.rootView = rootView;
    this.editRemove = editRemove;
    this.groupWeather = groupWeather;
    this.groupWeatherLoading = groupWeatherLoading;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvLocation = tvLocation;
    this.tvTemperature = tvTemperature;
    this.tvWeather = tvWeather;
    this.tvWeatherLoadingMsg = tvWeatherLoadingMsg;
    this.tvWeatherUnit = tvWeatherUnit;
    this.weatherLoadingView = weatherLoadingView;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes LayoutInflater return the new root itself rather than the parent, while
    // parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.layout_widget_weather, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root containing all ten ids. The check order below fixes which id is
   * reported when several are missing.
   */
  @NonNull
  public static LayoutWidgetWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is written before each lookup, so after a break it names the failed one. If everything
      // up to tv_location exists but tv_temperature does not, id ends as R.id.tv_temperature.
      id = R.id.edit_remove;
      ImageView editRemove = ViewBindings.findChildViewById(rootView, id);
      if (editRemove == null) {
        break missingId;
      }

      id = R.id.group_weather;
      Group groupWeather = ViewBindings.findChildViewById(rootView, id);
      if (groupWeather == null) {
        break missingId;
      }

      id = R.id.group_weather_loading;
      Group groupWeatherLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupWeatherLoading == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_weather_loading_msg;
      TextView tvWeatherLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherLoadingMsg == null) {
        break missingId;
      }

      id = R.id.tv_weather_unit;
      TextView tvWeatherUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherUnit == null) {
        break missingId;
      }

      id = R.id.weather_loading_view;
      RotationView weatherLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (weatherLoadingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even after every
      // child was found.
      return new LayoutWidgetWeatherBinding((ConstraintLayout) rootView, editRemove, groupWeather,
          groupWeatherLoading, ivWeatherIcon, tvLocation, tvTemperature, tvWeather,
          tvWeatherLoadingMsg, tvWeatherUnit, weatherLoadingView);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
