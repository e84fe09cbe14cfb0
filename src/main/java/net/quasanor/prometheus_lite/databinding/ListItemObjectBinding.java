/*
 * Exposes the views and bindable values of the list_item_object layout, a row for one ObjectShort
 * with three icons, a selection indicator, name, address and below-icon texts, plus a Barrier that
 * shapes the layout. The ObjectShort, a nullable mph flag and a ListItemExpClicked listener are
 * passed through abstract setters, which the concrete subclass implements by storing the value and
 * refreshing the views. The getters only return the stored fields. Instances come from the inflate
 * and bind methods, all of which target list_item_object.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort;
import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked;

public abstract class ListItemObjectBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView childAddressTextView;

  @NonNull
  public final TextView childBelowIconTextView;

  @NonNull
  public final ImageView childIconIgnView;

  @NonNull
  public final ImageView childIconStateView;

  @NonNull
  public final ImageView childIconView;

  @NonNull
  public final AppCompatImageView childIndicatorView;

  @NonNull
  public final TextView nameTextView;

  /**
   * ObjectShort last passed to setViewModel; null until one is set.
   */
  @Bindable
  protected ObjectShort mViewModel;

  /**
   * Boxed flag stored exactly as given, so it can be null as well as true or false.
   */
  @Bindable
  protected Boolean mUseMph;

  @Bindable
  protected ListItemExpClicked mListener;

  /**
   * Receives views that the subclass has already located; each argument is assigned to the field
   * of the same name, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected ListItemObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView childAddressTextView, TextView childBelowIconTextView,
      ImageView childIconIgnView, ImageView childIconStateView, ImageView childIconView,
      AppCompatImageView childIndicatorView, TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.childAddressTextView = childAddressTextView;
    this.childBelowIconTextView = childBelowIconTextView;
    this.childIconIgnView = childIconIgnView;
    this.childIconStateView = childIconStateView;
    this.childIconView = childIconView;
    this.childIndicatorView = childIndicatorView;
    this.nameTextView = nameTextView;
  }

  public abstract void setViewModel(@Nullable ObjectShort viewModel);

  @Nullable
  public ObjectShort getViewModel() {
    return mViewModel;
  }

  public abstract void setUseMph(@Nullable Boolean useMph);

  @Nullable
  public Boolean getUseMph() {
    return mUseMph;
  }

  public abstract void setListener(@Nullable ListItemExpClicked listener);

  @Nullable
  public ListItemExpClicked getListener() {
    return mListener;
  }

  /**
   * Inflates list_item_object with root as the parent; with attachToRoot false the row takes
   * root's layout params but is not added to it.
   */
  @NonNull
  public static ListItemObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component; the overloads without one pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ListItemObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemObjectBinding>inflateInternal(inflater, R.layout.list_item_object, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row's root view gets no layout params from a container.
   */
  @NonNull
  public static ListItemObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemObjectBinding>inflateInternal(inflater, R.layout.list_item_object, null, false, component);
  }

  /**
   * Wraps a view already inflated from list_item_object; the layout id lets the library select the
   * matching binding class.
   */
  public static ListItemObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemObjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemObjectBinding)bind(component, view, R.layout.list_item_object);
  }
}
