/*
 * Makes the whole date row clickable and, on a click, reports the clicked view and the current
 * timeMillis to the listener. No LiveData is observed, and neither setter changes a view.
 * executeBindings installs the click callback only when the full-rebind bit 0x4 is set, which
 * invalidateAll does in the constructor. Because the callback reads mTimeMillis and mListener at
 * click time, values set later still take effect.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public class ListItemChronologyDateBindingImpl extends ListItemChronologyDateBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are found by id and slot 0 is the root, so mapBindings fills three slots.
        sViewsWithIds.put(R.id.dayTextView, 1);
        sViewsWithIds.put(R.id.monthTextView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback9;

    public ListItemChronologyDateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemChronologyDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback9 is built, because the first pass installs that callback; its id 1
        // comes back as sourceId on each click.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings checks.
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
        // 9 is timeMillis and 6 is listener, the same ids given to notifyPropertyChanged; other
        // ids return false.
        if (9 == variableId) {
            setTimeMillis((java.lang.Long) variable);
        }
        else if (6 == variableId) {
            setListener((net.quasanor.prometheus_lite.ui.adapters.ListItemClicked) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeMillis(@Nullable java.lang.Long TimeMillis) {
        this.mTimeMillis = TimeMillis;
        synchronized(this) {
            // Bit 0x1 never matches the 0x4 check, so this rebind changes no view; the new value
            // is read at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable net.quasanor.prometheus_lite.ui.adapters.ListItemClicked Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long timeMillis = mTimeMillis;
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;

        // Only the first pass, or a pass after invalidateAll, sets the listener on the root
        // layout.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // timeMillis
        java.lang.Long timeMillis = mTimeMillis;
        // listener
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Both fields are copied to locals first, so the null check and the call use the same
        // listener; with no listener the click is dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            // Passes the clicked view and the time, which is null if setTimeMillis was never
            // called with a value.
            listener.onUnitClicked(callbackArg_0, timeMillis);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeMillis
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
