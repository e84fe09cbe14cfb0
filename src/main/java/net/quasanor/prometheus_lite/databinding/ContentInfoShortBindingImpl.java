/*
 * Binds the ObjectDetailsViewModel's sensor LiveData to the RecyclerView of content_info_short.
 * setViewModel or a LiveData change sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads
 * viewModel.getDataSensor(), re-registers the observer in slot 0 and hands the current list to
 * RecyclerViewBindings.setRecyclerViewPropertiesS. The flag mapping at the end of the class gives
 * the meaning of each bit.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ContentInfoShortBindingImpl extends ContentInfoShortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentInfoShortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-element array; slot 0 is the RecyclerView, with no includes or
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ContentInfoShortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-invalidate bit 0x4; since executeBindings tests
                // 0x7, any single bit already forces a full re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id setViewModel also passes to notifyPropertyChanged; any other id returns
        // false, so the caller can tell the variable is not used here.
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.details.ObjectDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.details.ObjectDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataSensor((androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataSensor(androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor>> ViewModelDataSensor, int fieldId) {
        // fieldId 0 is a change of the LiveData's value; returning true after setting bit 0x1 lets
        // the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so flags set while the bindings run are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor> viewModelDataSensorGetValue = null;
        net.quasanor.prometheus_lite.ui.object_info.details.ObjectDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor>> viewModelDataSensor = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dataSensor
                    viewModelDataSensor = viewModel.getDataSensor();
                }
                // Called even with null, so switching to a null or different view model drops the
                // observer on the old LiveData.
                updateLiveDataRegistration(0, viewModelDataSensor);


                if (viewModelDataSensor != null) {
                    // read viewModel.dataSensor.getValue()
                    viewModelDataSensorGetValue = viewModelDataSensor.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a new list emitted by dataSensor sets 0x1, 0x1 & 0x7 is non-zero, and that
            // list is passed on; with no view model the call receives null.
            net.quasanor.prometheus_lite.ui.bindings.RecyclerViewBindings.setRecyclerViewPropertiesS(this.recycler, viewModelDataSensorGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataSensor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
