/*
 * Exposes the views and bindable values of the list_item_sensor layout: a copy icon, a name text
 * and a value text for one ListItemSensor, plus a SensorAdapter.CopyListener. The two setters are
 * abstract, so the concrete subclass decides how the values reach the views; each getter returns
 * the field that setter last wrote. Instances come from the inflate and bind methods, all of which
 * target list_item_sensor.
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

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.SensorAdapter;
import net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor;

public abstract class ListItemSensorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView copyIcon;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * ListItemSensor last passed to setViewModel; null until one is set.
   */
  @Bindable
  protected ListItemSensor mViewModel;

  /**
   * Copy listener last passed to setListener; null until one is set.
   */
  @Bindable
  protected SensorAdapter.CopyListener mListener;

  /**
   * Receives views that the subclass has already located; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ListItemSensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView copyIcon, TextView nameTextView, TextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyIcon = copyIcon;
    this.nameTextView = nameTextView;
    this.valueTextView = valueTextView;
  }

  public abstract void setViewModel(@Nullable ListItemSensor viewModel);

  @Nullable
  public ListItemSensor getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable SensorAdapter.CopyListener listener);

  @Nullable
  public SensorAdapter.CopyListener getListener() {
    return mListener;
  }

  /**
   * Inflates list_item_sensor with root as the parent; with attachToRoot false the row takes
   * root's layout params but is not added to it.
   */
  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component; the overloads without one pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSensorBinding>inflateInternal(inflater, R.layout.list_item_sensor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row's root view gets no layout params from a container.
   */
  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSensorBinding>inflateInternal(inflater, R.layout.list_item_sensor, null, false, component);
  }

  /**
   * Wraps a view already inflated from list_item_sensor; the layout id lets the library select the
   * matching binding class.
   */
  public static ListItemSensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSensorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSensorBinding)bind(component, view, R.layout.list_item_sensor);
  }
}
