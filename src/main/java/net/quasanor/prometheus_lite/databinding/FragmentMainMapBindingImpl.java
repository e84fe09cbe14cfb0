/*
 * Binds the main map layout: it observes three LiveData properties of MainMapViewModel, feeds them
 * to MyMapView through MapBindingUtils, and routes clicks on the location container to the handler
 * fragment. Two InverseBindingListener fields carry changes the other way. They are handed to
 * setLocationProperties and setFocusedId, and when one fires it reads the map's current value and
 * writes it into the matching MutableLiveData. Setters and LiveData callbacks set bits in
 * mDirtyFlags under this object's lock and request a rebind, and executeBindings consumes the bits
 * and refreshes only the affected properties.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class FragmentMainMapBindingImpl extends FragmentMainMapBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * This inner FrameLayout is kept only so its tag can be cleared; executeBindings never writes
     * to it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * One click listener with source id 1, installed on the location container on a full
     * invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentMainMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots hold 0 the coordinator root, 1 the map view, 2 the inner FrameLayout and 3
        // the location container, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMainMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of observed LiveData slots, matching localFieldId 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[3]
            , (net.quasanor.prometheus_lite.ui.widget_map.MyMapView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.locationFragment.setTag(null);
        this.mapView.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.root.setTag(null);
        // Stores this binding on the root view so that a later lookup from that view finds it.
        setRootTag(root);
        // listeners
        mCallback10 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone forces a full pass, because each mask in executeBindings (0x31,
                // 0x32, 0x34, 0x20) contains it.
                mDirtyFlags = 0x20L;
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
        // 1 is the id of the handler variable, 8 the id of the viewModel variable
        if (1 == variableId) {
            setHandler((net.quasanor.prometheus_lite.ui.main_map.MainMapFragment) variable);
        }
        else if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel) variable);
        }
        else {
            // Any other id is left unset and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable net.quasanor.prometheus_lite.ui.main_map.MainMapFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings, so setting a handler schedules a
            // pass that updates no view; the click callback reads mHandler only when a click
            // happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel ViewModel) {
        // The model is stored before bit 0x10 is raised, and 0x10 is in all three property masks,
        // so the next pass re-fetches and re-registers each LiveData from this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as 0 focusedId, 1 units, 2 visibleArea. A true result makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocusedId((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelUnits((androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.main_map.MapObject>>) object, fieldId);
            case 2 :
                return onChangeViewModelVisibleArea((androidx.lifecycle.MutableLiveData<android.location.Location>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocusedId(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelFocusedId, int fieldId) {
        // LiveData value changes arrive with fieldId 0, and only those set bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnits(androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.main_map.MapObject>> ViewModelUnits, int fieldId) {
        // Same pattern for the units list, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibleArea(androidx.lifecycle.MutableLiveData<android.location.Location> ViewModelVisibleArea, int fieldId) {
        // Same pattern for the visible area, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so flags raised during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long viewModelFocusedIdGetValueJavaLangObjectNull = 0;
        androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.main_map.MapObject>> viewModelUnits = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelFocusedId = null;
        net.quasanor.prometheus_lite.ui.main_map.MainMapFragment handler = mHandler;
        java.lang.Long viewModelFocusedIdGetValue = null;
        java.util.List<net.quasanor.prometheus_lite.ui.main_map.MapObject> viewModelUnitsGetValue = null;
        androidx.lifecycle.MutableLiveData<android.location.Location> viewModelVisibleArea = null;
        net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel viewModel = mViewModel;
        android.location.Location viewModelVisibleAreaGetValue = null;

        // 0x37 spans the three property bits plus 0x10 and 0x20. For example, a units change sets
        // only 0x2, so only the 0x32 block runs and only setMapObjects is called.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.focusedId
                        viewModelFocusedId = viewModel.getFocusedId();
                    }
                    // Registering null when the model is missing drops the observer on any earlier
                    // focusedId LiveData.
                    updateLiveDataRegistration(0, viewModelFocusedId);


                    // A missing model, LiveData or value leaves the Long null, and safeUnbox then
                    // turns it into 0, so the map receives 0 whenever no focused id is available.
                    if (viewModelFocusedId != null) {
                        // read ViewModel.focusedId.getValue()
                        viewModelFocusedIdGetValue = viewModelFocusedId.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.focusedId.getValue())
                    viewModelFocusedIdGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedIdGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.units
                        viewModelUnits = viewModel.getUnits();
                    }
                    updateLiveDataRegistration(1, viewModelUnits);


                    if (viewModelUnits != null) {
                        // read ViewModel.units.getValue()
                        viewModelUnitsGetValue = viewModelUnits.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.visibleArea
                        viewModelVisibleArea = viewModel.getVisibleArea();
                    }
                    // The visible area is a MutableLiveData, so the inverse listener below can
                    // write the map's location back into it.
                    updateLiveDataRegistration(2, viewModelVisibleArea);


                    if (viewModelVisibleArea != null) {
                        // read ViewModel.visibleArea.getValue()
                        viewModelVisibleAreaGetValue = viewModelVisibleArea.getValue();
                    }
            }
        }
        // Only bit 0x20 installs the listener, because the same listener object serves every
        // handler.
        if ((dirtyFlags & 0x20L) != 0) {

            this.locationFragment.setOnClickListener(mCallback10);
        }
        // Within one pass the map objects are set first, then the location, then the focused id.
        if ((dirtyFlags & 0x32L) != 0) {

            net.quasanor.prometheus_lite.ui.bindings.MapBindingUtils.setMapObjects(this.mapView, viewModelUnitsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The location, possibly null, is passed with the inverse listener, so the map can
            // report its own center changes back through mapViewcenterLocationAttrChanged.
            net.quasanor.prometheus_lite.ui.bindings.MapBindingUtils.setLocationProperties(this.mapView, viewModelVisibleAreaGetValue, (mapViewcenterLocationAttrChanged));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The unboxed id is passed with the focus listener, so the map can report a changed
            // focus back into focusedId.
            net.quasanor.prometheus_lite.ui.bindings.MapBindingUtils.setFocusedId(this.mapView, viewModelFocusedIdGetValueJavaLangObjectNull, (mapViewfocusUnitIdAttrChanged));
        }
    }
    /**
     * sourceId is not checked, since only one source exists. mHandler is read once into a local,
     * so a click without a handler does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        net.quasanor.prometheus_lite.ui.main_map.MainMapFragment handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onLocationClicked();
        }
    }
    /**
     * When the map reports a change, this reads the location through onLocationPropertiesChanged
     * and stores it in visibleArea. With no model, or a model whose visibleArea is null, the value
     * is discarded.
     */
    private InverseBindingListener mapViewcenterLocationAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.visibleArea.getValue()
            //         is viewModel.visibleArea.setValue((android.location.Location) callbackArg_0)
            // With viewModel being observable

            // callbackArg_0
            android.location.Location callbackArg0 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;
            // viewModel
            net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel viewModel = mViewModel;
            // viewModel.visibleArea
            androidx.lifecycle.MutableLiveData<android.location.Location> viewModelVisibleArea = null;



            // Get value of callback
            callbackArg0 = net.quasanor.prometheus_lite.ui.bindings.MapBindingUtils.onLocationPropertiesChanged(mapView);

            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {




                    // The LiveData is fetched fresh from the current model at callback time, not
                    // taken from the last binding pass.
                    viewModelVisibleArea = viewModel.getVisibleArea();
                if (viewModelVisibleArea != null) {

                        viewModelVisibleArea.setValue(callbackArg0);
                }
            }
        }
    };
    /**
     * Works the same way for focus. captureFocusedId supplies a Long that may be null, and it is
     * stored as is, while the forward direction turns null into 0.
     */
    private InverseBindingListener mapViewfocusUnitIdAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.focusedId.getValue()
            //         is viewModel.focusedId.setValue((java.lang.Long) callbackArg_0)
            // With viewModel being observable

            // callbackArg_0
            java.lang.Long callbackArg0 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;
            // viewModel
            net.quasanor.prometheus_lite.ui.main_map.MainMapViewModel viewModel = mViewModel;
            // viewModel.focusedId
            androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelFocusedId = null;



            // Get value of callback
            callbackArg0 = net.quasanor.prometheus_lite.ui.bindings.MapBindingUtils.captureFocusedId(mapView);

            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {




                    // The LiveData is fetched from the model current at callback time, so a model
                    // swapped since the last pass receives the value.
                    viewModelFocusedId = viewModel.getFocusedId();
                if (viewModelFocusedId != null) {

                        viewModelFocusedId.setValue(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focusedId
        flag 1 (0x2L): viewModel.units
        flag 2 (0x4L): viewModel.visibleArea
        flag 3 (0x8L): handler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
