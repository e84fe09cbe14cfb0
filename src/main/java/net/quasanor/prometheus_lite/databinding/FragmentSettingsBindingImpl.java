/*
 * The constructor maps the three views of the layout into an array, fills the fields from it and
 * schedules a first full bind. Setting the view model marks it dirty and requests a rebind. A
 * later executeBindings hands the view model to the included content binding and then runs that
 * binding's pending work in the same pass. Invalidation, pending checks and the lifecycle owner
 * are all forwarded to the included binding, so the two are always refreshed together.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quasanor.prometheus_lite.R;

/**
 * Binds the view model to the included content_settings layout: it gets the same view model and lifecycle
 * owner. mDirtyFlags bits: 0x1 the view model, 0x2 a full rebind.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the three mapped views: the root at index 0 includes content_settings, whose
        // binding lands in slot 1, and the button takes slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"content_settings"},
            new int[] {1},
            new int[] {R.layout.content_settings});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_right_button, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are declared, so there is nothing for onFieldChange to
        // track, and it returns false.
        super(bindingComponent, root, 0
            , (net.quasanor.prometheus_lite.databinding.ContentSettingsBinding) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for binding, once mapping has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit set, so the first pass pushes the view model even while
        // it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        settingsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return settingsContent.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, and a value of another
        // type fails the cast.
        if (net.quasanor.prometheus_lite.BR.viewModel == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.settings.SettingsViewModel ViewModel) {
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
        settingsContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;

        // 0x3 covers both bits: after the constructor the flags are 0x2, and 0x2 & 0x3 is
        // non-zero, so the child still gets the view model.
        if ((dirtyFlags & 0x3L) != 0) {
            this.settingsContent.setViewModel(viewModel);
        }
        // Flushes the included binding now, so its views reflect the new view model within this
        // same pass.
        executeBindingsOn(settingsContent);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
