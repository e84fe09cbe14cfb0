/*
 * Declares the typed handle for the chronology layout. It holds two RecyclerView references filled
 * in at construction, two bindable view-model slots, and static factories that inflate or bind
 * that layout. Callers get an instance through inflate or bind, then pass a TrackViewModel and a
 * HistoryOptionsViewModel to the abstract setters, which a concrete subclass implements to push
 * their data into the views. The getters only return whatever was last stored in the protected
 * fields.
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
import net.quasanor.prometheus_lite.ui.object_info.history.HistoryOptionsViewModel;
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel;

public abstract class ContentChronologyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerDate;

  @Bindable
  protected TrackViewModel mViewModel;

  @Bindable
  protected HistoryOptionsViewModel mOptionsViewModel;

  /**
   * Both RecyclerViews arrive already located inside the root, so these final fields are never
   * reassigned.
   */
  protected ContentChronologyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, RecyclerView recyclerDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.recyclerDate = recyclerDate;
  }

  public abstract void setViewModel(@Nullable TrackViewModel viewModel);

  @Nullable
  public TrackViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOptionsViewModel(@Nullable HistoryOptionsViewModel optionsViewModel);

  @Nullable
  public HistoryOptionsViewModel getOptionsViewModel() {
    return mOptionsViewModel;
  }

  @NonNull
  public static ContentChronologyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated overload, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChronologyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.content_chronology and returns its binding; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ContentChronologyBinding>inflateInternal(inflater, R.layout.content_chronology, root, attachToRoot, component);
  }

  @NonNull
  public static ContentChronologyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChronologyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching leave the inflated view detached.
    return ViewDataBinding.<ContentChronologyBinding>inflateInternal(inflater, R.layout.content_chronology, null, false, component);
  }

  public static ContentChronologyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentChronologyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast presumes that view came from content_chronology.
    return (ContentChronologyBinding)bind(component, view, R.layout.content_chronology);
  }
}
