/*
 * Binds the fragment_main_map layout: it keeps typed references to the location container, the
 * custom map view and the coordinator root, plus two bindable variables, a MainMapViewModel and a
 * MainMapFragment that acts as the click handler. The static inflate and bind factories pass the
 * layout id to ViewDataBinding, and they use the default component when none is given. Both
 * setters are abstract, so a subclass decides how changing either variable leads to a rebind.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.main_map.MainMapFragment;
import net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel;
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView;

public abstract class FragmentMainMapBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout locationFragment;

    @NonNull
    public final MyMapView mapView;

    /**
     * This is the CoordinatorLayout view taken from the layout; the base root view is passed
     * separately as _root.
     */
    @NonNull
    public final CoordinatorLayout root;

    @Bindable
    protected MainMapViewModel mViewModel;

    /**
     * Holds the handler fragment, null until setHandler runs; clicks are routed to it.
     */
    @Bindable
    protected MainMapFragment mHandler;

    /**
     * The views arrive already resolved and are kept as final fields; _localFieldCount is the
     * number of observable slots the subclass tracks.
     */
    protected FragmentMainMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout locationFragment, MyMapView mapView, CoordinatorLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationFragment = locationFragment;
        this.mapView = mapView;
        this.root = root;
    }

    public abstract void setViewModel(@Nullable MainMapViewModel viewModel);

    @Nullable
    public MainMapViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setHandler(@Nullable MainMapFragment handler);

    @Nullable
    public MainMapFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so with true the inflated hierarchy is added to root.
        return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching; the caller adds the root view to a
        // container.
        return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, null, false, component);
    }

    public static FragmentMainMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_main_map, because the layout id selects the binding
        // class before the cast.
        return (FragmentMainMapBinding)bind(component, view, R.layout.fragment_main_map);
    }
}
