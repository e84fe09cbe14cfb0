/*
 * Declares the public side of the track-options layout binding: a holder for the view model, the
 * five buttons, and static factories. The inflate overloads inflate R.layout.content_track_options
 * through ViewDataBinding.inflateInternal, and bind wraps a view that already exists. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete subclass
 * fills the button fields and implements setViewModel.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.object_info.track_options.TrackOptionsViewModel;

public abstract class ContentTrackOptionsBinding extends ViewDataBinding
{

    // bindable
    @Bindable
    protected TrackOptionsViewModel mViewModel;

    // views
    public final Button buildButton;
    public final Button trackFromDateButton;
    public final Button trackFromTimeButton;
    public final Button trackToDateButton;
    public final Button trackToTimeButton;

    /**
     * Stores the views resolved by the subclass; _localFieldCount is how many LiveData observer
     * slots the base class reserves.
     */
    protected ContentTrackOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buildButton
        , Button trackFromDateButton
        , Button trackFromTimeButton
        , Button trackToDateButton
        , Button trackToTimeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buildButton = buildButton;
        this.trackFromDateButton = trackFromDateButton;
        this.trackFromTimeButton = trackFromTimeButton;
        this.trackToDateButton = trackToDateButton;
        this.trackToTimeButton = trackToTimeButton;
    }


    /**
     * Left to the subclass, which stores the model in mViewModel and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable TrackOptionsViewModel viewModel);

    /**
     * Returns the model last set, or null before any setViewModel call or after a null one.
     */
    @Nullable
    public TrackOptionsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters, and the caller adds the
     * view itself.
     */
    @NonNull
    public static ContentTrackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentTrackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContentTrackOptionsBinding>inflateInternal(inflater, R.layout.content_track_options, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static ContentTrackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentTrackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContentTrackOptionsBinding>inflateInternal(inflater, R.layout.content_track_options, null, false, component);
    }
    /**
     * The view must come from content_track_options; the result is cast to this type.
     */
    @NonNull
    public static ContentTrackOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentTrackOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentTrackOptionsBinding)bind(component, view, R.layout.content_track_options);
    }
}
