/*
 * Binds the fragment_list_of_objects layout: it keeps typed references to seven of the layout's
 * views and a bindable ListOfObjectsViewModel, and offers static factories that either inflate the
 * layout or attach to a view that is already inflated. Each inflate or bind overload that takes no
 * component forwards to its twin with DataBindingUtil.getDefaultComponent(). Those twins pass the
 * layout id to ViewDataBinding, which picks the concrete binding. setViewModel is abstract, so a
 * subclass decides how a new model leads to a rebind.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.list_of_object.ListOfObjectsViewModel;

/**
 * Callers hold this abstract type, and the concrete subclass supplies the reaction to a changed
 * view model.
 */
public abstract class FragmentListOfObjectsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final RelativeLayout headerContainer;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout refresher;

    @NonNull
    public final View searchDivider;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final AppCompatImageView selectAll;

    /**
     * Holds the current view model, null until setViewModel runs; the subclass writes it and
     * getViewModel reads it back.
     */
    @Bindable
    protected ListOfObjectsViewModel mViewModel;

    /**
     * The views are resolved by the subclass from the inflated hierarchy and kept as final fields;
     * _localFieldCount tells the base class how many observable slots the subclass tracks.
     */
    protected FragmentListOfObjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout footer, RelativeLayout headerContainer, RecyclerView recycler,
        SwipeRefreshLayout refresher, View searchDivider, EditText searchText,
        AppCompatImageView selectAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.headerContainer = headerContainer;
        this.recycler = recycler;
        this.refresher = refresher;
        this.searchDivider = searchDivider;
        this.searchText = searchText;
        this.selectAll = selectAll;
    }

    public abstract void setViewModel(@Nullable ListOfObjectsViewModel viewModel);

    @Nullable
    public ListOfObjectsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentListOfObjectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListOfObjectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through unchanged: when true the inflated hierarchy is added to
        // root, otherwise root only supplies layout parameters.
        return ViewDataBinding.<FragmentListOfObjectsBinding>inflateInternal(inflater, R.layout.fragment_list_of_objects, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentListOfObjectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListOfObjectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<FragmentListOfObjectsBinding>inflateInternal(inflater, R.layout.fragment_list_of_objects, null, false, component);
    }

    public static FragmentListOfObjectsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentListOfObjectsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id must match the view's layout, because the base lookup selects the binding
        // class from it; the cast then narrows the result to this type.
        return (FragmentListOfObjectsBinding)bind(component, view, R.layout.fragment_list_of_objects);
    }
}
