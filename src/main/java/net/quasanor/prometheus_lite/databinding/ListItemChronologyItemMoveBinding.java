/*
 * Declares the binding for the list_item_chronology_item_move row. It holds eight views: a status
 * icon, time, duration, distance and speed texts with their labels, and a divider. It also holds
 * four nullable bindable variables (the row's section data, a click listener and two unit flags)
 * and static factories that inflate or attach the layout.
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

public abstract class ListItemChronologyItemMoveBinding extends ViewDataBinding {
  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView distanceTextView;

  /**
   * Typed only as View, so any view class in the layout can fill this slot.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView timeTextView;

  /**
   * The row's data is a ListItem.ListItemSection, not a whole ListItem.
   */
  @Bindable
  protected ListItem.ListItemSection mViewModel;

  @Bindable
  protected ListItemClicked mListener;

  /**
   * A boxed Boolean, so an unset flag is null rather than false.
   */
  @Bindable
  protected Boolean mUseMile;

  @Bindable
  protected Boolean mUseMph;

  /**
   * Each view argument is stored in the public field of the same name, so subclasses must pass
   * them in exactly this order.
   */
  protected ListItemChronologyItemMoveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView distanceLabel, TextView distanceTextView, View divider,
      TextView durationTextView, TextView speedLabel, TextView speedTextView,
      AppCompatImageView statusIcon, TextView timeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceLabel = distanceLabel;
    this.distanceTextView = distanceTextView;
    this.divider = divider;
    this.durationTextView = durationTextView;
    this.speedLabel = speedLabel;
    this.speedTextView = speedTextView;
    this.statusIcon = statusIcon;
    this.timeTextView = timeTextView;
  }

  /**
   * Each setter is abstract; this class defines only the plain field reads of the getters.
   */
  public abstract void setViewModel(@Nullable ListItem.ListItemSection viewModel);

  @Nullable
  public ListItem.ListItemSection getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable ListItemClicked listener);

  @Nullable
  public ListItemClicked getListener() {
    return mListener;
  }

  public abstract void setUseMile(@Nullable Boolean useMile);

  @Nullable
  public Boolean getUseMile() {
    return mUseMile;
  }

  public abstract void setUseMph(@Nullable Boolean useMph);

  @Nullable
  public Boolean getUseMph() {
    return mUseMph;
  }

  /**
   * Delegates with the default binding component held by DataBindingUtil.
   */
  @NonNull
  public static ListItemChronologyItemMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChronologyItemMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_chronology_item_move under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<ListItemChronologyItemMoveBinding>inflateInternal(inflater, R.layout.list_item_chronology_item_move, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemChronologyItemMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChronologyItemMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view itself.
    return ViewDataBinding.<ListItemChronologyItemMoveBinding>inflateInternal(inflater, R.layout.list_item_chronology_item_move, null, false, component);
  }

  public static ListItemChronologyItemMoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChronologyItemMoveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of list_item_chronology_item_move.
    return (ListItemChronologyItemMoveBinding)bind(component, view, R.layout.list_item_chronology_item_move);
  }
}
