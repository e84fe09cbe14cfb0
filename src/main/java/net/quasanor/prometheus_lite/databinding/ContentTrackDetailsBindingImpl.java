/*
 * Keeps the track-details screen in step with a TrackViewModel. The model arrives through
 * setVariable or setViewModel, and each of its seven LiveData values is watched in its own
 * observer slot. A change in any of them sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes the accumulated bits, re-reads only the LiveData whose bits are set,
 * moves the observers to them, and writes name, date range, mileage, time in motion and
 * progress-bar visibility into the views. The flag word is shared by every setter and observer
 * callback and is only touched under the object's lock.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ContentTrackDetailsBindingImpl extends ContentTrackDetailsBinding 
{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Views that have an id but no bound expression get fixed slots 6 to 10 in the bindings array,
     * after the root at 0 and the five bound views at 1 to 5.
     */
    static
    {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.closeView, 6);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.timeIntervalName, 7);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.mileageViewName, 8);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.timeInMoveViewName, 9);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.barrier, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills an 11-slot array (indices 0 to 10), which the
     * private constructor unpacks by index.
     */
    public ContentTrackDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContentTrackDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observer slots, one per LiveData numbered 0 to 6 in onFieldChange and
        // updateLiveDataRegistration; the array slots are cast to the view type expected at each
        // parameter position.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the tags of the root and the five bound views to null once they are held in
        // fields.
        this.mboundView0.setTag(null);
        this.mileageViewValue.setTag(null);
        this.nameView.setTag(null);
        this.progressBar.setTag(null);
        this.timeInMoveViewValue.setTag(null);
        this.timeIntervalValue.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from that view.
        setRootTag(root);
        // Sets only the 0x100 bit and schedules the first pass; because every mask in
        // executeBindings contains 0x100, that pass writes every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is part of every per-field mask, so the next pass re-reads all seven LiveData from
     * the new model and moves each observer slot to them; with a null model the progress bar ends
     * up GONE and null values reach the text setters.
     */
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells property listeners on this binding that id 8 changed before the rebind is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTrackMileage((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeViewModelEndDate((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 3 :
                return onChangeViewModelTrackTimeInMove((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeViewModelStartDate((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 5 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelUseMile((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, setting its own bit and returning true so the base
     * class schedules a rebind; a progress change sets 0x1, which only mask 0x181 contains, so the
     * next pass touches just the progress bar.
     */
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrackMileage(androidx.lifecycle.LiveData<java.lang.Float> ViewModelTrackMileage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDate(androidx.lifecycle.MutableLiveData<java.util.Calendar> ViewModelEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrackTimeInMove(androidx.lifecycle.LiveData<java.lang.Long> ViewModelTrackTimeInMove, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(androidx.lifecycle.MutableLiveData<java.util.Calendar> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUseMile(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUseMile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a change arriving during the pass sets fresh
     * bits and causes another pass instead of being lost. Each block re-reads its LiveData only
     * when its own bit, the model bit 0x80 or the full-refresh bit 0x100 is set. Example:
     * trackMileage changes, so the flags are 0x2. 0x2 & 0x1c2 is nonzero, so mileage and useMile
     * are re-read and the distance rebound. 0x2 & 0x181, 0x194, 0x188 and 0x1a0 are all zero, so
     * those views keep their content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewModelTrackMileageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelTrackMileage = null;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> viewModelEndDate = null;
        boolean viewModelProgressGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgress = null;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> viewModelStartDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGetValue = null;
        int viewModelProgressGetValueViewVISIBLEViewGONE = 0;
        java.lang.Long viewModelTrackTimeInMoveGetValue = null;
        java.util.Calendar viewModelEndDateGetValue = null;
        java.util.Calendar viewModelStartDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelTrackTimeInMove = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUseMile = null;
        boolean viewModelUseMileGetValueBoolean = false;
        java.lang.String javaLangStringFormatViewTimeIntervalValueResourcesGetStringLTViewModelGetStartDateValueViewModelGetEndDateValue = null;
        java.lang.String javaLangStringFormatViewNameResourcesGetString6810925 = null;
        net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                        // read viewModel.progress
                        viewModelProgress = null;
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    // Registration comes before the read: it moves observer slot 0 to the current
                    // LiveData, or releases it when that is null, so a later change in a LiveData
                    // from a previous model no longer marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelProgress);


                    // safeUnbox turns a null Boolean into false, so a missing model, a missing
                    // LiveData or an unset value all hide the progress bar.
                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGetValueBoolean = ViewDataBinding.safeUnbox(viewModelProgress.getValue());
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelProgressGetValueBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                        // read viewModel.progress.getValue() ? View.VISIBLE : View.GONE
                        viewModelProgressGetValueViewVISIBLEViewGONE = ((viewModelProgressGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mileage text depends on two LiveData, trackMileage and useMile, so bits 0x2 and
            // 0x40 share one mask and both values are re-read whenever either changes.
            if ((dirtyFlags & 0x1c2L) != 0) {


                // read viewModel.trackMileage
                viewModelTrackMileage = null;
                // read viewModel.useMile
                viewModelUseMile = null;
                // read viewModel.trackMileage.getValue()
                viewModelTrackMileageGetValue = null;
            if (viewModel != null) {
                // read viewModel.trackMileage
                viewModelTrackMileage = viewModel.getTrackMileage();
                // read viewModel.useMile
                viewModelUseMile = viewModel.getUseMile();
            }
                    updateLiveDataRegistration(1, viewModelTrackMileage);
                    updateLiveDataRegistration(6, viewModelUseMile);


                    if (viewModelTrackMileage != null) {
                        // read viewModel.trackMileage.getValue()
                        viewModelTrackMileageGetValue = viewModelTrackMileage.getValue();
                    }
                    // useMile stays false when absent, and bindDistance then receives false
                    // together with a possibly null mileage.
                    if (viewModelUseMile != null) {
                        // read viewModel.useMile.getValue()
                        viewModelUseMileGetValueBoolean = ViewDataBinding.safeUnbox(viewModelUseMile.getValue());
                    }
            }
            // Start and end dates feed one formatted string, so bits 0x4 and 0x10 share mask
            // 0x194, and either change re-reads both.
            if ((dirtyFlags & 0x194L) != 0) {


                    // read viewModel.endDate
                    viewModelEndDate = null;
                    // read viewModel.startDate
                    viewModelStartDate = null;
                    // read viewModel.endDate.getValue()
                    viewModelEndDateGetValue = null;
                    // read viewModel.startDate.getValue()
                    viewModelStartDateGetValue = null;
                if (viewModel != null) {
                    // read viewModel.endDate
                    viewModelEndDate = viewModel.getEndDate();
                    // read viewModel.startDate
                    viewModelStartDate = viewModel.getStartDate();
                }
                    updateLiveDataRegistration(2, viewModelEndDate);
                    updateLiveDataRegistration(4, viewModelStartDate);


                    if (viewModelEndDate != null) {
                        // read viewModel.endDate.getValue()
                        viewModelEndDateGetValue = viewModelEndDate.getValue();
                    }
                    // Either Calendar may still be null here (no model, no LiveData or no value)
                    // and is passed as it is to String.format with the track_interval_template
                    // resource.
                    if (viewModelStartDate != null) {
                        // read viewModel.startDate.getValue()
                        viewModelStartDateGetValue = viewModelStartDate.getValue();
                    }
                        // read String.format(timeIntervalValue.getResources().getString(R.string.track_interval_template), viewModel.startDate.getValue(), viewModel.endDate.getValue())
                        javaLangStringFormatViewTimeIntervalValueResourcesGetStringLTViewModelGetStartDateValueViewModelGetEndDateValue = java.lang.String.format(timeIntervalValue.getResources().getString(net.quasanor.prometheus_lite.R.string.track_interval_template), viewModelStartDateGetValue, viewModelEndDateGetValue);
            }
            // Time in motion has its own mask 0x188; the Long may be null and is handed to
            // bindTimeInterval unchanged.
            if ((dirtyFlags & 0x188L) != 0) {


                // read viewModel.trackTimeInMove
                viewModelTrackTimeInMove = null;
            if (viewModel != null) {
                // read viewModel.trackTimeInMove
                viewModelTrackTimeInMove = viewModel.getTrackTimeInMove();
            }
                    updateLiveDataRegistration(3, viewModelTrackTimeInMove);


                    if (viewModelTrackTimeInMove != null) {
                        // read viewModel.trackTimeInMove.getValue()
                        viewModelTrackTimeInMoveGetValue = viewModelTrackTimeInMove.getValue();
                    }
            }
            // Name changes use mask 0x1a0; the possibly null name is formatted into the
            // title_track_name resource.
            if ((dirtyFlags & 0x1a0L) != 0) {


                    // read viewModel.name
                    viewModelName = null;
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                    updateLiveDataRegistration(5, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
                        // read String.format(nameView.getResources().getString(R.string.title_track_name), viewModel.name.getValue())
                        javaLangStringFormatViewNameResourcesGetString6810925 = java.lang.String.format(nameView.getResources().getString(net.quasanor.prometheus_lite.R.string.title_track_name), viewModelNameGetValue);
            }
        }
        // The write phase repeats the read masks, so a view is written only in a pass where the
        // values it shows were just recomputed.
        if ((dirtyFlags & 0x1c2L) != 0) {

            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindDistance(this.mileageViewValue, viewModelTrackMileageGetValue, viewModelUseMileGetValueBoolean);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, javaLangStringFormatViewNameResourcesGetString6810925);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // GONE rather than INVISIBLE when false, so the hidden bar takes no space in the
            // layout.
            this.progressBar.setVisibility(viewModelProgressGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindTimeInterval(this.timeInMoveViewValue, viewModelTrackTimeInMoveGetValue);
        }
        if ((dirtyFlags & 0x194L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeIntervalValue, javaLangStringFormatViewTimeIntervalValueResourcesGetStringLTViewModelGetStartDateValueViewModelGetEndDateValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.trackMileage
        flag 2 (0x4L): viewModel.endDate
        flag 3 (0x8L): viewModel.trackTimeInMove
        flag 4 (0x10L): viewModel.startDate
        flag 5 (0x20L): viewModel.name
        flag 6 (0x40L): viewModel.useMile
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): android.view.View.GONE
        flag 10 (0x400L): android.view.View.VISIBLE
    flag mapping end*/
}
