/*
 * Declares the binding for a daily summary row of the chronology list. It holds a date text view
 * and three AppCompatTextViews for mileage, time in move and park time, plus bindable listener,
 * ListItemSummary view model and useMile fields. A subclass implements the setters so that each
 * change is marked and rebound. The static inflate and bind methods create or attach a binding for
 * R.layout.list_item_chronology_sum.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemClicked;
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem;

public abstract class ListItemChronologySumBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final AppCompatTextView mileageTextView;

  @NonNull
  public final AppCompatTextView timeInMoveTextView;

  @NonNull
  public final AppCompatTextView timeParkTextView;

  /**
   * Written only through the subclass setters and read back by the getters, which return null
   * before the first set.
   */
  @Bindable
  protected ListItemClicked mListener;

  @Bindable
  protected ListItem.ListItemSummary mViewModel;

  /**
   * A Boolean rather than a boolean, so it can be unset; the subclass binds null as false.
   */
  @Bindable
  protected Boolean mUseMile;

  /**
   * The views arrive already cast from the mapped bindings array; _localFieldCount counts the
   * observable fields the base class tracks.
   */
  protected ListItemChronologySumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateTextView, AppCompatTextView mileageTextView,
      AppCompatTextView timeInMoveTextView, AppCompatTextView timeParkTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.mileageTextView = mileageTextView;
    this.timeInMoveTextView = timeInMoveTextView;
    this.timeParkTextView = timeParkTextView;
  }

  public abstract void setListener(@Nullable ListItemClicked listener);

  @Nullable
  public ListItem.ListItemSummary getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ListItem.ListItemSummary viewModel);

  @Nullable
  public ListItemClicked getListener() {
    return mListener;
  }

  public abstract void setUseMile(@Nullable Boolean useMile);

  @Nullable
  public Boolean getUseMile() {
    return mUseMile;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(); with attachToRoot true the inflated view
   * is added to root.
   */
  @NonNull
  public static ListItemChronologySumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemChronologySumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemChronologySumBinding>inflateInternal(inflater, R.layout.list_item_chronology_sum, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemChronologySumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the view comes back detached.
   */
  @Deprecated
  @NonNull
  public static ListItemChronologySumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemChronologySumBinding>inflateInternal(inflater, R.layout.list_item_chronology_sum, null, false, component);
  }

  public static ListItemChronologySumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view of this layout rather than inflating one; the result is cast to this
   * type.
   */
  @Deprecated
  public static ListItemChronologySumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemChronologySumBinding)bind(component, view, R.layout.list_item_chronology_sum);
  }
}
