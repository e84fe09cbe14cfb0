/*
 * Declares the binding for a park entry of the chronology list. It holds the address, duration and
 * time text views, the status icon and the divider, and it keeps the listener and the
 * ListItemSection view model as bindable fields. A subclass implements the setters, which schedule
 * a rebind. The static inflate and bind methods create or attach a binding for
 * R.layout.list_item_chronology_item_park.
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
import net.quasanor.prometheus_lite.ui.adapters.ListItemClicked;
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem;

public abstract class ListItemChronologyItemParkBinding extends ViewDataBinding {
  /**
   * View references are final and set once by the constructor from the mapped views, so callers
   * read them directly.
   */
  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView timeTextView;

  /**
   * Written only through the subclass setter; getListener returns the last value set, null before
   * any set.
   */
  @Bindable
  protected ListItemClicked mListener;

  @Bindable
  protected ListItem.ListItemSection mViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; subclasses must
   * pass the views in this parameter order.
   */
  protected ListItemChronologyItemParkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressTextView, View divider, TextView durationTextView,
      AppCompatImageView statusIcon, TextView timeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTextView = addressTextView;
    this.divider = divider;
    this.durationTextView = durationTextView;
    this.statusIcon = statusIcon;
    this.timeTextView = timeTextView;
  }

  public abstract void setListener(@Nullable ListItemClicked listener);

  @Nullable
  public ListItem.ListItemSection getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ListItem.ListItemSection viewModel);

  @Nullable
  public ListItemClicked getListener() {
    return mListener;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ListItemChronologyItemParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads are deprecated; the others reach them by passing
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static ListItemChronologyItemParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemChronologyItemParkBinding>inflateInternal(inflater, R.layout.list_item_chronology_item_park, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached to any container.
   */
  @NonNull
  public static ListItemChronologyItemParkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemChronologyItemParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemChronologyItemParkBinding>inflateInternal(inflater, R.layout.list_item_chronology_item_park, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ListItemChronologyItemParkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChronologyItemParkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class result is cast to this type before returning.
    return (ListItemChronologyItemParkBinding)bind(component, view, R.layout.list_item_chronology_item_park);
  }
}
