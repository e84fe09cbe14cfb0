/*
 * Binds one move entry of the chronology list. A ListItemSection view model and two unit switches,
 * useMile and useMph, fill a root ConstraintLayout's text views with time of day, duration,
 * distance and maximum speed. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose masks overlap them. A click on the root reaches the listener with the view model's id.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements OnClickListener.Listener so the click callback object can call back into
 * _internalCallbackOnClick.
 */
public class ListItemChronologyItemMoveBindingImpl extends ListItemChronologyItemMoveBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    /**
     * Null because no other layouts are included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed slots 5 to 8 in the bindings
        // array; the lower slots hold the root and the four bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.statusIcon, 5);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.divider, 6);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.distanceLabel, 7);
        sViewsWithIds.put(net.quasanor.prometheus_lite.R.id.speedLabel, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click callback, created with source id 1; it is attached to the root only on a
     * full rebind (bit 0x10).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ListItemChronologyItemMoveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 9 slots, one per mapped view, which the
        // private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemChronologyItemMoveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once mapping has read them, and setRootTag then associates this binding
        // with the root view.
        this.distanceTextView.setTag(null);
        this.durationTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedTextView.setTag(null);
        this.timeTextView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first executeBindings has a callback to attach.
        mCallback12 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is contained in every mask of executeBindings, so
                // this bit alone updates every view, e.g. 0x10 & 0x1a = 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable by id to its typed setter; a value of the wrong type throws
        // ClassCastException on the cast, and an unknown id returns false without changing
        // anything.
        if (6 == variableId) {
            setListener((net.quasanor.prometheus_lite.ui.adapters.ListItemClicked) variable);
        }
        else if (4 == variableId) {
            setUseMile((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setUseMph((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable net.quasanor.prometheus_lite.ui.adapters.ListItemClicked Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in no mask of executeBindings, so a new listener changes no view; the
            // click callback reads mListener when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setUseMile(@Nullable java.lang.Boolean UseMile) {
        this.mUseMile = UseMile;
        synchronized(this) {
            // 0x2 is only in mask 0x1a, so changing the mile switch rebinds just the distance
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setUseMph(@Nullable java.lang.Boolean UseMph) {
        this.mUseMph = UseMph;
        synchronized(this) {
            // Example: dirty 0x4 gives 0x4 & 0x1c = 0x4 but 0x4 & 0x1a = 0 and 0x4 & 0x18 = 0, so
            // only the speed text changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every text mask (0x1a, 0x1c, 0x18), so a new view model refreshes
            // distance, speed, duration and time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a setter that runs during
        // binding sets its bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMaxSpeed = 0;
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        java.lang.Boolean useMile = mUseMile;
        java.lang.Boolean useMph = mUseMph;
        float viewModelDistance = 0f;
        long viewModelTimeMills = 0;
        long viewModelDuration = 0;
        java.lang.String viewModelTimeText = null;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection viewModel = mViewModel;
        boolean safeUnboxUseMile = false;
        boolean safeUnboxUseMph = false;

        if ((dirtyFlags & 0x1aL) != 0) {
                    // safeUnbox turns a null Boolean into false, so an unset switch is bound as
                    // false.
                    safeUnboxUseMile = androidx.databinding.ViewDataBinding.safeUnbox(useMile);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                    safeUnboxUseMph = androidx.databinding.ViewDataBinding.safeUnbox(useMph);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // With a null view model, max speed, distance, time and duration keep their
                // defaults of 0.
                if (viewModel != null) {
                    viewModelMaxSpeed = viewModel.getMaxSpeed();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelTimeMills = viewModel.getTimeMills();
                    viewModelDuration = viewModel.getDuration();
                }
                // Formatted even when the view model is null, in that case from 0, the epoch
                // instant, as a short time in the default locale and zone.
                viewModelTimeText = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(viewModelTimeMills);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelDistance = viewModel.getDistance();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // Distance depends on both the view model and useMile, hence mask 0x1a = 0x2 | 0x8
                // | 0x10.
                net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindDistance(this.distanceTextView, viewModelDistance, safeUnboxUseMile);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindTimeInterval(this.durationTextView, viewModelDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTextView, viewModelTimeText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // mCallback12 never changes, so it is attached only on a full invalidation.
            this.mboundView0.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindSpeed(this.speedTextView, viewModelMaxSpeed, safeUnboxUseMph);
        }
    }
    /**
     * sourceId is not checked because this binding has one callback, id 1. A click is ignored
     * unless both listener and view model are set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection viewModel = mViewModel;

        if (listener != null && viewModel != null) {
                listener.onUnitClicked(callbackArg_0, viewModel.getId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): useMile
        flag 2 (0x4L): useMph
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
