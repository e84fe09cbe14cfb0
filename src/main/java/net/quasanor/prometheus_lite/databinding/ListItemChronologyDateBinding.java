/*
 * Declares the binding for the chronology date row: day and month text views, a nullable time
 * value and a nullable click listener. Static factories inflate or attach the
 * list_item_chronology_date layout and return the matching binding instance.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemClicked;

public abstract class ListItemChronologyDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView monthTextView;

  /**
   * The implementation's click handler hands this value to the listener; it may be null.
   */
  @Bindable
  protected Long mTimeMillis;

  @Bindable
  protected ListItemClicked mListener;

  /**
   * _localFieldCount is how many observable slots the subclass watches; the date row
   * implementation passes 0.
   */
  protected ListItemChronologyDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dayTextView, TextView monthTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTextView = dayTextView;
    this.monthTextView = monthTextView;
  }

  /**
   * Abstract; only the plain field reads of the getters are defined here.
   */
  public abstract void setTimeMillis(@Nullable Long timeMillis);

  @Nullable
  public Long getTimeMillis() {
    return mTimeMillis;
  }

  public abstract void setListener(@Nullable ListItemClicked listener);

  @Nullable
  public ListItemClicked getListener() {
    return mListener;
  }

  /**
   * Delegates with the default binding component held by DataBindingUtil.
   */
  @NonNull
  public static ListItemChronologyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChronologyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<ListItemChronologyDateBinding>inflateInternal(inflater, R.layout.list_item_chronology_date, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemChronologyDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChronologyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must add the returned root view itself.
    return ViewDataBinding.<ListItemChronologyDateBinding>inflateInternal(inflater, R.layout.list_item_chronology_date, null, false, component);
  }

  public static ListItemChronologyDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChronologyDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view is the root of
    // list_item_chronology_date.
    return (ListItemChronologyDateBinding)bind(component, view, R.layout.list_item_chronology_date);
  }
}
