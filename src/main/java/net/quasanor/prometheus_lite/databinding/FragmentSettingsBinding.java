/*
 * Declares the binding of the fragment_settings layout: the view fields it exposes, its view model
 * variable and the factories that build it. inflate creates the views from the layout and binds
 * them, while bind attaches to views already inflated from that layout. The concrete subclass
 * supplies setViewModel and the work of passing the view model on to the included settings
 * content.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ContentSettingsBinding settingsContent;

  @NonNull
  public final ImageButton toolbarRightButton;

  @Bindable
  protected net.quasanor.prometheus_lite.ui.settings.SettingsViewModel mViewModel;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentSettingsBinding settingsContent, ImageButton toolbarRightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsContent = settingsContent;
    // Registers the included binding as contained in this one, so its rebind requests go through
    // this binding instead of being scheduled on their own.
    setContainedBinding(this.settingsContent);
    this.toolbarRightButton = toolbarRightButton;
  }

  public abstract void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel);

  @Nullable
  public net.quasanor.prometheus_lite.ui.settings.SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_settings layout, because the binding class is picked
    // by that layout id.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
