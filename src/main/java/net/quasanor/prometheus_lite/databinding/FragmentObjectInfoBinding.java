/*
 * Base of the binding for fragment_object_info: it holds the layout's views as final fields, keeps
 * the view model, and offers static inflate and bind methods that return this type. Both inflate
 * overloads go through ViewDataBinding.inflateInternal with the layout id, and both bind overloads
 * go through ViewDataBinding.bind, so the mapper registered with DataBindingUtil builds the
 * concrete binding. The one-argument forms pass DataBindingUtil's default component.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public abstract class FragmentObjectInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeView;

  /**
   * header is the binding of the included layout, not a view. The constructor registers it with
   * setContainedBinding so it is rebound along with this one.
   */
  @NonNull
  public final LayoutObjectDetailsMainBinding header;

  @NonNull
  public final TabLayout tabsView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Kept here for getViewModel. setViewModel is abstract, so the subclass stores the model and
   * schedules the rebind.
   */
  @Bindable
  protected net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel mViewModel;

  protected FragmentObjectInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeView, LayoutObjectDetailsMainBinding header, TabLayout tabsView,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.header = header;
    setContainedBinding(this.header);
    this.tabsView = tabsView;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel viewModel);

  @Nullable
  public net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentObjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated forms take an explicit binding component, although the app's
   * DataBindingComponent declares no adapters.
   */
  @NonNull
  @Deprecated
  public static FragmentObjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObjectInfoBinding>inflateInternal(inflater, R.layout.fragment_object_info, root, attachToRoot, component);
  }

  public static FragmentObjectInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObjectInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentObjectInfoBinding)bind(component, view, R.layout.fragment_object_info);
  }
}
