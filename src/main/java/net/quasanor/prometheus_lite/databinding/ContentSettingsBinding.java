/*
 * Declares the binding for the content_settings layout: public references to four SwitchCompat
 * toggles and four row layouts, each row paired with a value TextView, plus a bindable
 * SettingsViewModel. A concrete subclass supplies setViewModel and the actual binding logic. The
 * static inflate and bind methods build or attach instances through ViewDataBinding, and the
 * overloads without a component argument forward with DataBindingUtil.getDefaultComponent().
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.settings.SettingsViewModel;

public abstract class ContentSettingsBinding extends ViewDataBinding {
  /**
   * The four switches are the only views the implementation binds: each mirrors a Boolean LiveData
   * of the view model and writes user toggles back to it.
   */
  @NonNull
  public final SwitchCompat prefAutoRefresh;

  /**
   * The row layouts and value TextViews get no binding expressions; any click handling or text
   * they show has to be set by the code that owns the binding.
   */
  @NonNull
  public final LinearLayout prefMap;

  @NonNull
  public final TextView prefMapValue;

  @NonNull
  public final SwitchCompat prefNotification;

  @NonNull
  public final LinearLayout prefRefreshInterval;

  @NonNull
  public final TextView prefRefreshIntervalValue;

  @NonNull
  public final SwitchCompat prefSwitchTraffic;

  @NonNull
  public final SwitchCompat prefSwitchUnitGrouts;

  @NonNull
  public final LinearLayout prefTrackColor;

  @NonNull
  public final TextView prefTrackColorValue;

  @NonNull
  public final LinearLayout prefTrackWidth;

  @NonNull
  public final TextView prefTrackWidthValue;

  /**
   * Null until the subclass's setViewModel stores a model; while it is null the switches show
   * unchecked and user toggles are not recorded.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The view arguments must arrive in the positions the implementation passes them; several share
   * a type, so swapping two would compile yet wire the wrong view to a field.
   */
  protected ContentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat prefAutoRefresh, LinearLayout prefMap, TextView prefMapValue,
      SwitchCompat prefNotification, LinearLayout prefRefreshInterval,
      TextView prefRefreshIntervalValue, SwitchCompat prefSwitchTraffic,
      SwitchCompat prefSwitchUnitGrouts, LinearLayout prefTrackColor,
      TextView prefTrackColorValue, LinearLayout prefTrackWidth,
      TextView prefTrackWidthValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prefAutoRefresh = prefAutoRefresh;
    this.prefMap = prefMap;
    this.prefMapValue = prefMapValue;
    this.prefNotification = prefNotification;
    this.prefRefreshInterval = prefRefreshInterval;
    this.prefRefreshIntervalValue = prefRefreshIntervalValue;
    this.prefSwitchTraffic = prefSwitchTraffic;
    this.prefSwitchUnitGrouts = prefSwitchUnitGrouts;
    this.prefTrackColor = prefTrackColor;
    this.prefTrackColorValue = prefTrackColorValue;
    this.prefTrackWidth = prefTrackWidth;
    this.prefTrackWidthValue = prefTrackWidthValue;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater semantics: true adds the inflated tree to root, false
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentSettingsBinding>inflateInternal(inflater, R.layout.content_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<ContentSettingsBinding>inflateInternal(inflater, R.layout.content_settings, null, false, component);
  }

  public static ContentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ContentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentSettingsBinding)bind(component, view, R.layout.content_settings);
  }
}
