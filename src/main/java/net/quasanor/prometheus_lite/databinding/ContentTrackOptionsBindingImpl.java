/*
 * Binds the track-options form to a TrackOptionsViewModel in both directions. From model to view,
 * startDate feeds the two "from" buttons, endDate feeds the two "to" buttons through
 * CalendarViewBinding, and executeEnable switches the build button on or off. From view to model,
 * each date or time button has an InverseBindingListener that reads its Calendar back and stores
 * it in the matching MutableLiveData; that change marks the binding dirty and rebinds both buttons
 * of the pair. A click on the build button goes through the OnClickListener made in the
 * constructor to _internalCallbackOnClick, which calls executeCreateTrack on the current model.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import net.quasanor.prometheus_lite.ui.bindings.CalendarViewBinding;
import net.quasanor.prometheus_lite.ui.object_info.track_options.TrackOptionsViewModel;

public class ContentTrackOptionsBindingImpl extends ContentTrackOptionsBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All six views that need slots are bound ones, so no id-only views are mapped.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor with source id 1, and attached to buildButton only in a pass
     * that has the full-refresh bit 0x10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // Inverse Binding Event Handlers
    private InverseBindingListener trackFromDateButtonselectedDateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.startDate.getValue()
            Calendar selectedDate = CalendarViewBinding.setTextDateBinding(trackFromDateButton);
            TrackOptionsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Calendar> viewModelStartDate = viewModel.getStartDate();
                if (viewModelStartDate != null) {
                    viewModelStartDate.setValue(selectedDate);
                }
            }
        }
    };
    /**
     * Writes to the same startDate as the date button, so the Calendar this button returns
     * replaces the stored start value as a whole.
     */
    private InverseBindingListener trackFromTimeButtonselectedTimeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.startDate.getValue()
            Calendar selectedTime = CalendarViewBinding.setTextTimeBinding(trackFromTimeButton);
            TrackOptionsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Calendar> viewModelStartDate = viewModel.getStartDate();
                if (viewModelStartDate != null) {
                    viewModelStartDate.setValue(selectedTime);
                }
            }
        }
    };
    /**
     * Same pattern for endDate; the setValue fires observer slot 0 and so rebinds both "to"
     * buttons.
     */
    private InverseBindingListener trackToDateButtonselectedDateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.endDate.getValue()
            Calendar selectedDate = CalendarViewBinding.setTextDateBinding(trackToDateButton);
            TrackOptionsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Calendar> viewModelEndDate = viewModel.getEndDate();
                if (viewModelEndDate != null) {
                    viewModelEndDate.setValue(selectedDate);
                }
            }
        }
    };
    /**
     * Stores the "to" time button's Calendar in endDate, replacing whatever the date button wrote
     * there.
     */
    private InverseBindingListener trackToTimeButtonselectedTimeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.endDate.getValue()
            Calendar selectedTime = CalendarViewBinding.setTextTimeBinding(trackToTimeButton);
            TrackOptionsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Calendar> viewModelEndDate = viewModel.getEndDate();
                if (viewModelEndDate != null) {
                    viewModelEndDate.setValue(selectedTime);
                }
            }
        }
    };

    /**
     * mapBindings fills six slots: the LinearLayout root at 0 and the buttons at 1 to 5.
     */
    public ContentTrackOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentTrackOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: endDate 0, startDate 1, executeEnable 2. The build button is slot
        // 5, the from date and time buttons are 1 and 2, and the to date and time buttons are 3
        // and 4.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.buildButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trackFromDateButton.setTag(null);
        this.trackFromTimeButton.setTag(null);
        this.trackToDateButton.setTag(null);
        this.trackToTimeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x10, the one bit that attaches the click listener; it is also in every
        // read mask, so the first pass fills all buttons.
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x10, since that bit alone already selects every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 8 as the view model; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.track_options.TrackOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in every per-field mask, so the new model's three LiveData are re-read and their
     * observer slots moved on the next pass.
     */
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.track_options.TrackOptionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Slot order here is endDate 0, startDate 1, executeEnable 2, matching the registrations in
     * executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEndDate((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 1 :
                return onChangeViewModelStartDate((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 2 :
                return onChangeViewModelExecuteEnable((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for fieldId 0 and returns true to request a rebind; an
     * endDate change sets 0x1, which only mask 0x19 contains, so only the two "to" buttons are
     * rewritten.
     */
    private boolean onChangeViewModelEndDate(androidx.lifecycle.MutableLiveData<java.util.Calendar> ViewModelEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(androidx.lifecycle.MutableLiveData<java.util.Calendar> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExecuteEnable(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelExecuteEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, and the read and write phases use the same
     * masks. Example: startDate changes, so the flags are 0x2. 0x2 & 0x1a is nonzero, so startDate
     * is re-read and both "from" buttons are rebound. Masks 0x19 and 0x1c miss, and bit 0x10 is
     * clear, so the click listener is not attached again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.Calendar> viewModelEndDate = null;
        java.util.Calendar viewModelEndDateGetValue = null;
        boolean viewModelExecuteEnableGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> viewModelStartDate = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelExecuteEnable = null;
        java.util.Calendar viewModelStartDateGetValue = null;
        TrackOptionsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                        // read viewModel.endDate
                        viewModelEndDate = null;
                    if (viewModel != null) {
                        // read viewModel.endDate
                        viewModelEndDate = viewModel.getEndDate();
                    }
                    updateLiveDataRegistration(0, viewModelEndDate);


                    if (viewModelEndDate != null) {
                        // read viewModel.endDate.getValue()
                        viewModelEndDateGetValue = viewModelEndDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.startDate
                    viewModelStartDate = null;
                    // read viewModel.startDate.getValue()
                    viewModelStartDateGetValue = null;
                if (viewModel != null) {
                    // read viewModel.startDate
                    viewModelStartDate = viewModel.getStartDate();
                }
                    updateLiveDataRegistration(1, viewModelStartDate);


                    if (viewModelStartDate != null) {
                        // read viewModel.startDate.getValue()
                        viewModelStartDateGetValue = viewModelStartDate.getValue();
                    }
            }
            // executeEnable stays false when the model, its LiveData or its value is null, which
            // disables the build button.
            if ((dirtyFlags & 0x1cL) != 0) {


                // read viewModel.executeEnable
                viewModelExecuteEnable = null;
                // read viewModel.executeEnable.getValue()
                viewModelExecuteEnableGetValueBoolean = false;
            if (viewModel != null) {
                // read viewModel.executeEnable
                viewModelExecuteEnable = viewModel.getExecuteEnable();
            }
                    updateLiveDataRegistration(2, viewModelExecuteEnable);


                    if (viewModelExecuteEnable != null) {
                        // read viewModel.executeEnable.getValue()
                        viewModelExecuteEnableGetValueBoolean = ViewDataBinding.safeUnbox(viewModelExecuteEnable.getValue());
                    }
            }
        }
        // Only a full refresh attaches the listener; setViewModel does not need to, because the
        // listener looks up the current model at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buildButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.buildButton.setEnabled(viewModelExecuteEnableGetValueBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both "from" buttons get the same start Calendar along with their inverse listener,
            // through which a user choice flows back into startDate.
            net.quasanor.prometheus_lite.ui.bindings.CalendarViewBinding.setTextDateBinding(this.trackFromDateButton, viewModelStartDateGetValue, (java.lang.Integer)null, trackFromDateButtonselectedDateAttrChanged);
            net.quasanor.prometheus_lite.ui.bindings.CalendarViewBinding.setTextTimeBinding(this.trackFromTimeButton, viewModelStartDateGetValue, (java.lang.Integer)null, trackFromTimeButtonselectedTimeAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            net.quasanor.prometheus_lite.ui.bindings.CalendarViewBinding.setTextDateBinding(this.trackToDateButton, viewModelEndDateGetValue, (java.lang.Integer)null, trackToDateButtonselectedDateAttrChanged);
            net.quasanor.prometheus_lite.ui.bindings.CalendarViewBinding.setTextTimeBinding(this.trackToTimeButton, viewModelEndDateGetValue, (java.lang.Integer)null, trackToTimeButtonselectedTimeAttrChanged);
        }
    }
    /**
     * A click with no model set does nothing; otherwise executeCreateTrack runs on the model
     * current at click time.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.quasanor.prometheus_lite.ui.object_info.track_options.TrackOptionsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.executeCreateTrack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.endDate
        flag 1 (0x2L): viewModel.startDate
        flag 2 (0x4L): viewModel.executeEnable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
