/*
 * Declares the binding for the content_track_details layout: it exposes ten views of that layout
 * as final fields and a bindable TrackViewModel whose setter is left abstract for a concrete
 * subclass. The static inflate and bind methods create or attach an instance through
 * ViewDataBinding. The overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent().
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel;

public abstract class ContentTrackDetailsBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier is a virtual helper that lines up against the views it references;
   * it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * Text views come in ...Name and ...Value pairs for mileage, time in move and time interval;
   * which of them receive data depends on the concrete binding and its layout expressions.
   */
  @NonNull
  public final TextView mileageViewName;

  @NonNull
  public final TextView mileageViewValue;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timeInMoveViewName;

  @NonNull
  public final TextView timeInMoveViewValue;

  @NonNull
  public final TextView timeIntervalName;

  @NonNull
  public final TextView timeIntervalValue;

  @Bindable
  protected TrackViewModel mViewModel;

  /**
   * The view arguments are assigned in the order given; the subclass must pass them in the same
   * order, since several share the TextView type and a swap would compile yet wire the wrong view.
   */
  protected ContentTrackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatImageView closeView, TextView mileageViewName,
      TextView mileageViewValue, TextView nameView, ProgressBar progressBar,
      TextView timeInMoveViewName, TextView timeInMoveViewValue, TextView timeIntervalName,
      TextView timeIntervalValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.closeView = closeView;
    this.mileageViewName = mileageViewName;
    this.mileageViewValue = mileageViewValue;
    this.nameView = nameView;
    this.progressBar = progressBar;
    this.timeInMoveViewName = timeInMoveViewName;
    this.timeInMoveViewValue = timeInMoveViewValue;
    this.timeIntervalName = timeIntervalName;
    this.timeIntervalValue = timeIntervalValue;
  }

  public abstract void setViewModel(@Nullable TrackViewModel viewModel);

  @Nullable
  public TrackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated tree to root, false uses root
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_track_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ContentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentTrackDetailsBinding>inflateInternal(inflater, R.layout.content_track_details, root, attachToRoot, component);
  }

  @NonNull
  public static ContentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.content_track_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ContentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach binding.getRoot() to a hierarchy.
    return ViewDataBinding.<ContentTrackDetailsBinding>inflateInternal(inflater, R.layout.content_track_details, null, false, component);
  }

  public static ContentTrackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ContentTrackDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentTrackDetailsBinding)bind(component, view, R.layout.content_track_details);
  }
}
