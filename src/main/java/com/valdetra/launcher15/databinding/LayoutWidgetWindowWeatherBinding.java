/*
 * Wraps the weather widget window layout: inflate builds the view tree from
 * R.layout.layout_widget_window_weather and always hands its root to bind. bind looks up ten
 * required child views by id and keeps them in public final fields. It returns a binding in which
 * every field is non-null, or it throws and names the first missing id in its lookup order. No
 * state is shared between instances, and the views themselves are not changed.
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

public final class LayoutWidgetWindowWeatherBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. bind casts it to ConstraintLayout, so a
   * root of any other type ends in ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editRemove;

  /**
   * Both Group fields are androidx Group helpers, which act on the visibility of the views they
   * reference rather than containing them.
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
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup returned non-null.
   */
  private LayoutWidgetWindowWeatherBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWindowWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWindowWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_widget_window_weather, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWindowWeatherBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.edit_remove;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when there is no match, which leads to the error path.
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

      // Reached only when all ten lookups succeeded.
      return new LayoutWidgetWindowWeatherBinding((ConstraintLayout) rootView, editRemove,
          groupWeather, groupWeatherLoading, ivWeatherIcon, tvLocation, tvTemperature, tvWeather,
          tvWeatherLoadingMsg, tvWeatherUnit, weatherLoadingView);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing tv_location
    // is named in the message rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
