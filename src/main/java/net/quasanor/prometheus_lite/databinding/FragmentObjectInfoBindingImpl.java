/*
 * Builds the binding from a root view. mapBindings walks the tree once into a five-slot array:
 * slot 0 holds the root RelativeLayout, slot 1 the header's binding, and slots 2 to 4 the views
 * with ids. Setting the view model only marks a flag, and executeBindings later hands the model to
 * the header and runs the header's bindings. Nothing is observed, so field changes never trigger
 * work here.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quasanor.prometheus_lite.R;

/**
 * Binds the view model to the included layout_object_details_main layout: it gets the same view model and lifecycle
 * owner. mDirtyFlags bits: 0x1 the view model, 0x2 a full rebind.
 */
public class FragmentObjectInfoBindingImpl extends FragmentObjectInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"layout_object_details_main"},
            new int[] {1},
            new int[] {R.layout.layout_object_details_main});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its array slot, so bindings[2] to bindings[4] in the constructor match
        // closeView, tabsView and viewPager.
        sViewsWithIds.put(R.id.closeView, 2);
        sViewsWithIds.put(R.id.tabsView, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentObjectInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentObjectInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (net.quasanor.prometheus_lite.databinding.LayoutObjectDetailsMainBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag then stores this binding on the view,
        // where DataBindingUtil.getBinding finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings pushes the view model to the header
        // even when it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the header as well, so a full rebind reaches the included layout too.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (net.quasanor.prometheus_lite.BR.viewModel == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(net.quasanor.prometheus_lite.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (the local field count is 0), so no change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setViewModel during the bind
            // sets a fresh flag for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel viewModel = mViewModel;

        // The 0x3 mask covers both bits. For example, a view model change (0x1) or invalidateAll
        // (0x2) each push the model to the header.
        if ((dirtyFlags & 0x3L) != 0) {
            this.header.setViewModel(viewModel);
        }
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
