/*
 * Pushes the values of an ObjectInfoViewModel's LiveData fields into the views of the object
 * details layout. Setting the view model, or a change in any observed LiveData, ORs a bit into
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits and
 * re-reads only the groups whose mask matches. It re-registers each LiveData under its slot 0–8,
 * so later changes come back through onFieldChange, and finally writes text, icons and visibility.
 * The speedVisible value switches between the moving and parking views, and the speed text is
 * written into the moving view.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public class LayoutObjectDetailsMainBindingImpl extends LayoutObjectDetailsMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and put in slots 9–12 of the bindings
     * array; slots 0–8 hold the root and the eight bound views, which are found by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.barrier1, 9);
        sViewsWithIds.put(R.id.barrier2, 10);
        sViewsWithIds.put(R.id.timeIcon, 11);
        sViewsWithIds.put(R.id.mileageIcon, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutObjectDetailsMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array: slots 0–8 from the
        // tagged views and slots 9–12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutObjectDetailsMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of LiveData slots this binding can observe, matching ids 0–8 in
        // onFieldChange. The casts follow the superclass constructor's parameter order, not slot
        // order, so bindings[8] comes first; a wrong view type here throws ClassCastException at
        // creation.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The tags were needed only to locate these views during mapping, so they are cleared once
        // the views are held.
        this.addressView.setTag(null);
        this.lastMessageIcon.setTag(null);
        this.lastMessageView.setTag(null);
        // Slot 0 is the root layout; it is not passed to the superclass constructor, so it is held
        // here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mileageView.setTag(null);
        this.movingStatusMove.setTag(null);
        this.movingStatusParking.setTag(null);
        this.nameView.setTag(null);
        this.timeView.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Must run after every view field is assigned, because the rebind it requests writes into
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value. 0x400 alone is
                // enough: every group mask in executeBindings (0x605, 0x602, 0x708, 0x610, 0x620,
                // 0x640, 0x680) contains it, so the next pass rebinds everything.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change has not reached the views yet, because
            // executeBindings zeroes the field when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable, the same number passed to notifyPropertyChanged.
        // Any other id returns false, so setVariable(8, vm) returns true while setVariable(9, x)
        // returns false and sets nothing.
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every group mask, so a new view model makes the next pass re-read all
            // nine LiveData fields and move each observer slot onto the new instances.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1<<n:
        // slot 3 (distanceToday) sets 0x8 and slot 8 (useMile) sets 0x100. An unknown slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUseMph((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSpeedVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSpeed((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDistanceToday((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLastMessageTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 6 :
                return onChangeViewModelLastTimeInMove((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 7 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelUseMile((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUseMph(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUseMph, int fieldId) {
        // fieldId 0 stands for the LiveData value as a whole, and returning true makes the base
        // class schedule a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelSpeedVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeed(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSpeed, int fieldId) {
        // Speed shares mask 0x605 with useMph, so a speed change also re-reads the unit flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceToday(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelDistanceToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastMessageTime(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelLastMessageTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastTimeInMove(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelLastTimeInMove, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * useMile's bit 0x100 belongs to the distance mask 0x708, so a unit change redraws the
     * distance.
     */
    private boolean onChangeViewModelUseMile(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUseMile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives while views are being written therefore sets a fresh bit and triggers another
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUseMph = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSpeed = null;
        boolean viewModelSpeedVisibleBoolean = false;
        int viewModelSpeedVisibleViewVISIBLEViewGONE = 0;
        java.lang.Integer viewModelSpeedGetValue = null;
        int viewModelSpeedVisibleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelDistanceToday = null;
        java.lang.Boolean viewModelSpeedVisibleGetValue = null;
        java.lang.Float viewModelDistanceTodayGetValue = null;
        java.lang.Boolean viewModelUseMileGetValue = null;
        java.lang.String viewModelAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelLastMessageTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUseMile = null;
        boolean viewModelUseMileBoolean = false;
        java.lang.Boolean viewModelUseMphGetValue = null;
        // mViewModel is read once, so every group below works on the same instance even if
        // setViewModel runs during this pass.
        net.quasanor.prometheus_lite.ui.object_info.ObjectInfoViewModel viewModel = mViewModel;
        java.lang.Long viewModelLastMessageTimeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelLastTimeInMove = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelSpeedVisible1 = null;
        boolean viewModelUseMphBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress = null;
        java.lang.Long viewModelLastTimeInMoveGetValue = null;
        java.lang.String viewModelNameGetValue = null;

        // 0x7ff covers bits 0–10, which are all the bits that can come from outside this method;
        // bits 11–14 are set only on the local copy below.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x605 is useMph 0x1, speed 0x4, viewModel 0x200 and full rebind 0x400, because the
            // speed text needs both the number and the unit.
            if ((dirtyFlags & 0x605L) != 0) {

                    // With no view model both references stay null. Registering null releases the
                    // slot, and the values stay null.
                    if (viewModel != null) {
                        // read ViewModel.useMph
                        viewModelUseMph = viewModel.getUseMph();
                        // read ViewModel.speed
                        viewModelSpeed = viewModel.getSpeed();
                    }
                    // Points slots 0 and 2 at the current LiveData objects; if the view model
                    // changed, the observers move off the old instances.
                    updateLiveDataRegistration(0, viewModelUseMph);
                    updateLiveDataRegistration(2, viewModelSpeed);


                    // Each getValue is guarded. A missing view model or LiveData leaves the value
                    // null, so bindSpeed gets a null Integer, and safeUnbox turns the null unit
                    // into false.
                    if (viewModelUseMph != null) {
                        // read ViewModel.useMph.getValue()
                        viewModelUseMphGetValue = viewModelUseMph.getValue();
                    }
                    if (viewModelSpeed != null) {
                        // read ViewModel.speed.getValue()
                        viewModelSpeedGetValue = viewModelSpeed.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.useMph.getValue())
                    viewModelUseMphBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseMphGetValue);
            }
            // Mask 0x602 selects the speedVisible group, which drives the two status views.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.speedVisible
                        viewModelSpeedVisible1 = viewModel.getSpeedVisible();
                    }
                    updateLiveDataRegistration(1, viewModelSpeedVisible1);


                    if (viewModelSpeedVisible1 != null) {
                        // read ViewModel.speedVisible.getValue()
                        viewModelSpeedVisibleGetValue = viewModelSpeedVisible1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.speedVisible.getValue())
                    viewModelSpeedVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeedVisibleGetValue);
                // Bits 11–14 record which way the visibility choice went, as in the flag table
                // below; they are set only on the local copy, never on mDirtyFlags.
                if((dirtyFlags & 0x602L) != 0) {
                    // One boolean gives two opposite visibilities: true shows the moving view and
                    // hides the parking view, and false or a null value does the reverse.
                    if(viewModelSpeedVisibleBoolean) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.speedVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelSpeedVisibleViewVISIBLEViewGONE = ((viewModelSpeedVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.speedVisible.getValue()) ? View.GONE : View.VISIBLE
                    viewModelSpeedVisibleViewGONEViewVISIBLE = ((viewModelSpeedVisibleBoolean) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x708 joins distanceToday 0x8 and useMile 0x100, since the distance text needs both
            // the figure and the unit.
            if ((dirtyFlags & 0x708L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.distanceToday
                        viewModelDistanceToday = viewModel.getDistanceToday();
                        // read ViewModel.useMile
                        viewModelUseMile = viewModel.getUseMile();
                    }
                    // Slots 3 and 8 are watched. A null view model releases both, and bindDistance
                    // then gets a null Float and false.
                    updateLiveDataRegistration(3, viewModelDistanceToday);
                    updateLiveDataRegistration(8, viewModelUseMile);


                    if (viewModelDistanceToday != null) {
                        // read ViewModel.distanceToday.getValue()
                        viewModelDistanceTodayGetValue = viewModelDistanceToday.getValue();
                    }
                    if (viewModelUseMile != null) {
                        // read ViewModel.useMile.getValue()
                        viewModelUseMileGetValue = viewModelUseMile.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.useMile.getValue())
                    viewModelUseMileBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseMileGetValue);
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    updateLiveDataRegistration(4, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read ViewModel.address.getValue()
                        viewModelAddressGetValue = viewModelAddress.getValue();
                    }
            }
            // lastMessageTime (0x620) feeds two views below, so the icon and the text are both
            // refreshed from one read.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.lastMessageTime
                        viewModelLastMessageTime = viewModel.getLastMessageTime();
                    }
                    updateLiveDataRegistration(5, viewModelLastMessageTime);


                    if (viewModelLastMessageTime != null) {
                        // read ViewModel.lastMessageTime.getValue()
                        viewModelLastMessageTimeGetValue = viewModelLastMessageTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.lastTimeInMove
                        viewModelLastTimeInMove = viewModel.getLastTimeInMove();
                    }
                    updateLiveDataRegistration(6, viewModelLastTimeInMove);


                    if (viewModelLastTimeInMove != null) {
                        // read ViewModel.lastTimeInMove.getValue()
                        viewModelLastTimeInMoveGetValue = viewModelLastTimeInMove.getValue();
                    }
            }
            // name (0x680) uses slot 7; a null value is passed to setText unchanged.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(7, viewModelName);


                    if (viewModelName != null) {
                        // read ViewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
        }
        // Writing starts only after every read group has run. Each check repeats its group's mask,
        // so a view is touched only when one of its inputs or the view model changed; for example,
        // a name change (0x80) reaches no other view.
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, viewModelAddressGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The same Long is passed to both helpers, one for the icon and one for the text view.
            net.quasanor.prometheus_lite.ui.bindings.ImageViewBinding.bindLastActionColor(this.lastMessageIcon, viewModelLastMessageTimeGetValue);
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindLastMessageTime(this.lastMessageView, viewModelLastMessageTimeGetValue);
        }
        if ((dirtyFlags & 0x708L) != 0) {

            // The distance and the unboxed unit flag travel together, so a change to either reruns
            // this call.
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindDistance(this.mileageView, viewModelDistanceTodayGetValue, viewModelUseMileBoolean);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.movingStatusMove.setVisibility(viewModelSpeedVisibleViewVISIBLEViewGONE);
            this.movingStatusParking.setVisibility(viewModelSpeedVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x605L) != 0) {

            // Runs on mask 0x605, independent of the visibility group, so movingStatusMove gets
            // its speed text even while it is hidden.
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindSpeed(this.movingStatusMove, viewModelSpeedGetValue, viewModelUseMphBoolean);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The value may be null when the view model or its LiveData value is missing; the
            // helper receives it as is.
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindLastTimeInMove(this.timeView, viewModelLastTimeInMoveGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.useMph
        flag 1 (0x2L): viewModel.speedVisible
        flag 2 (0x4L): viewModel.speed
        flag 3 (0x8L): viewModel.distanceToday
        flag 4 (0x10L): viewModel.address
        flag 5 (0x20L): viewModel.lastMessageTime
        flag 6 (0x40L): viewModel.lastTimeInMove
        flag 7 (0x80L): viewModel.name
        flag 8 (0x100L): viewModel.useMile
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.speedVisible is false
        flag 12 (0x1000L): viewModel.speedVisible is true
        flag 13 (0x2000L): viewModel.speedVisible is false
        flag 14 (0x4000L): viewModel.speedVisible is true
    flag mapping end*/
}
