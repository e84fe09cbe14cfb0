/*
 * Exposes the views and bindable values of the list_item_group layout, a row for one Group made of
 * an indicator image, a name text and a count text. Callers get an instance from inflate or bind,
 * then pass a Group, a selection value, a unit count and a ListItemExpClicked listener to the
 * abstract setters; the concrete subclass stores them and refreshes the views. Each getter only
 * returns the protected field that the subclass setter last wrote.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus.core_feature_objects.domain.entity.Group;
import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked;

public abstract class ListItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView indicatorViewContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView parentCountTextView;

  /**
   * Group last passed to setViewModel; null until one is set.
   */
  @Bindable
  protected Group mViewModel;

  @Bindable
  protected Integer mIsSelected;

  @Bindable
  protected Integer mUnitCount;

  @Bindable
  protected ListItemExpClicked mListener;

  /**
   * Receives views that the subclass has already located in the inflated layout; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected ListItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView indicatorViewContainer, TextView nameTextView,
      TextView parentCountTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorViewContainer = indicatorViewContainer;
    this.nameTextView = nameTextView;
    this.parentCountTextView = parentCountTextView;
  }

  public abstract void setViewModel(@Nullable Group viewModel);

  @Nullable
  public Group getViewModel() {
    return mViewModel;
  }

  public abstract void setIsSelected(@Nullable Integer isSelected);

  @Nullable
  public Integer getIsSelected() {
    return mIsSelected;
  }

  public abstract void setUnitCount(@Nullable Integer unitCount);

  @Nullable
  public Integer getUnitCount() {
    return mUnitCount;
  }

  public abstract void setListener(@Nullable ListItemExpClicked listener);

  @Nullable
  public ListItemExpClicked getListener() {
    return mListener;
  }

  /**
   * Inflates list_item_group with root as the parent; with attachToRoot false the row takes root's
   * layout params but is not added to it.
   */
  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component; the overloads without one pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGroupBinding>inflateInternal(inflater, R.layout.list_item_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row's root view gets no layout params from a container.
   */
  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemGroupBinding>inflateInternal(inflater, R.layout.list_item_group, null, false, component);
  }

  /**
   * Wraps a view already inflated from list_item_group; the layout id lets the library select the
   * matching binding class.
   */
  public static ListItemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemGroupBinding)bind(component, view, R.layout.list_item_group);
  }
}
