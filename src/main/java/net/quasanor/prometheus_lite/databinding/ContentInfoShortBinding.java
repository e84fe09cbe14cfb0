/*
 * Declares the binding for the content_info_short layout: it exposes the layout's RecyclerView and
 * a bindable ObjectDetailsViewModel, and leaves setViewModel to a concrete subclass. The static
 * inflate and bind methods create or attach an instance through ViewDataBinding. Each overload
 * without a component argument forwards to its twin with DataBindingUtil.getDefaultComponent().
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.object_info.details.ObjectDetailsViewModel;

public abstract class ContentInfoShortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @Bindable
  protected ObjectDetailsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the concrete
   * subclass passes 1, for its single LiveData.
   */
  protected ContentInfoShortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setViewModel(@Nullable ObjectDetailsViewModel viewModel);

  @Nullable
  public ObjectDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentInfoShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated tree is added to root, otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_info_short, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ContentInfoShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentInfoShortBinding>inflateInternal(inflater, R.layout.content_info_short, root, attachToRoot, component);
  }

  @NonNull
  public static ContentInfoShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_info_short, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ContentInfoShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is never attached, so the caller must add binding.getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ContentInfoShortBinding>inflateInternal(inflater, R.layout.content_info_short, null, false, component);
  }

  public static ContentInfoShortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ContentInfoShortBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentInfoShortBinding)bind(component, view, R.layout.content_info_short);
  }
}
