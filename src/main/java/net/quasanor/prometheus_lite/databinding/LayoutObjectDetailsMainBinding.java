/*
 * Declares the abstract binding for layout_object_details_main, holding twelve non-null view
 * references (text views, icons and two Barriers) plus a bindable ObjectInfoViewModel. A concrete
 * subclass supplies setViewModel and the binding logic. The static inflate and bind overloads
 * either inflate that layout or wrap an already-inflated view. The overloads without a component
 * argument fill it in with DataBindingUtil's default component.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel;

public abstract class LayoutObjectDetailsMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView addressView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatImageView lastMessageIcon;

  @NonNull
  public final AppCompatTextView lastMessageView;

  @NonNull
  public final AppCompatImageView mileageIcon;

  @NonNull
  public final AppCompatTextView mileageView;

  @NonNull
  public final AppCompatTextView movingStatusMove;

  @NonNull
  public final AppCompatTextView movingStatusParking;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatImageView timeIcon;

  @NonNull
  public final AppCompatTextView timeView;

  /**
   * Holds whatever the subclass's setViewModel last stored; it stays null until that is called.
   */
  @Bindable
  protected ObjectInfoViewModel mViewModel;

  /**
   * The view arguments are stored as given, in the same order as the final fields.
   */
  protected LayoutObjectDetailsMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView addressView, Barrier barrier1, Barrier barrier2,
      AppCompatImageView lastMessageIcon, AppCompatTextView lastMessageView,
      AppCompatImageView mileageIcon, AppCompatTextView mileageView,
      AppCompatTextView movingStatusMove, AppCompatTextView movingStatusParking,
      AppCompatTextView nameView, AppCompatImageView timeIcon, AppCompatTextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.lastMessageIcon = lastMessageIcon;
    this.lastMessageView = lastMessageView;
    this.mileageIcon = mileageIcon;
    this.mileageView = mileageView;
    this.movingStatusMove = movingStatusMove;
    this.movingStatusParking = movingStatusParking;
    this.nameView = nameView;
    this.timeIcon = timeIcon;
    this.timeView = timeView;
  }

  public abstract void setViewModel(@Nullable ObjectInfoViewModel viewModel);

  @Nullable
  public ObjectInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutObjectDetailsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot go through unchanged to the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObjectDetailsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutObjectDetailsMainBinding>inflateInternal(inflater, R.layout.layout_object_details_main, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObjectDetailsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObjectDetailsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is not attached
    // anywhere.
    return ViewDataBinding.<LayoutObjectDetailsMainBinding>inflateInternal(inflater, R.layout.layout_object_details_main, null, false, component);
  }

  public static LayoutObjectDetailsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObjectDetailsMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is bound as the root of layout_object_details_main and the result is cast to this
    // type.
    return (LayoutObjectDetailsMainBinding)bind(component, view, R.layout.layout_object_details_main);
  }
}
