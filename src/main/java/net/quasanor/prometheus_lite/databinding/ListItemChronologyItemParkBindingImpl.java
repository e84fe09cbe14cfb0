/*
 * Binds one park entry. The time of day, duration and address of a ListItemSection go into three
 * text views, and a click on the root layout is passed to the listener with the view model's id.
 * The setters set bits in mDirtyFlags (listener 0x1, view model 0x2) and request a rebind.
 * executeBindings consumes the bits and refreshes the text only when the view model bit or the
 * full-rebind bit 0x4 is set.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.generated.callback.OnClickListener;
import net.quasanor.prometheus_lite.ui.adapters.ListItemClicked;
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem;

public class ListItemChronologyItemParkBindingImpl extends ListItemChronologyItemParkBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // statusIcon and divider carry no expressions and take fixed slots 4 and 5; slots 0 to 3
        // hold the root and the three bound text views.
        sViewsWithIds.put(R.id.statusIcon, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public ListItemChronologyItemParkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemChronologyItemParkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once mapping has read them.
        this.addressTextView.setTag(null);
        this.durationTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeTextView.setTag(null);
        setRootTag(root);
        // The only click callback, with id 1; it routes clicks back to _internalCallbackOnClick.
        mCallback13 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both masks, 0x6 and 0x4, so this pass binds the text and
                // also attaches the click callback.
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
        // Ids other than 6 and 8 return false and leave the binding unchanged.
        if (6 == variableId) {
            setListener((ListItemClicked) variable);
        }
        else if (8 == variableId) {
            setViewModel((ListItem.ListItemSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ListItemClicked Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in neither mask, so changing the listener rebinds nothing; clicks read
            // mListener at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ListItem.ListItemSection ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 & 0x6 = 0x2, so a new view model refreshes address, duration and time, but 0x2 &
            // 0x4 = 0 leaves the click callback alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            // Reading and clearing under one lock means a setter running during binding re-marks
            // its bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        java.lang.String viewModelAddress = null;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection viewModel = mViewModel;
        long viewModelDuration = 0;
        long viewModelTimeMills = 0;
        java.lang.String viewModelTimeText = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // A null view model leaves the address null and duration and time at 0; the time
                // text is still formatted, from 0.
                if (viewModel != null) {
                    viewModelTimeMills = viewModel.getTimeMills();
                    viewModelAddress = viewModel.getAddress();
                    viewModelDuration = viewModel.getDuration();
                }
                viewModelTimeText = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(viewModelTimeMills);
        }
        // Shares mask 0x6 with the block above, so the values it uses were read in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressTextView, viewModelAddress);
            net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindTimeInterval(this.durationTextView, viewModelDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTextView, viewModelTimeText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The callback object never changes, so it is attached only on full invalidation.
            this.mboundView0.setOnClickListener(mCallback13);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSection viewModel = mViewModel;

        // Both must be non-null, otherwise the click is ignored.
        if (listener != null && viewModel != null) {
                listener.onUnitClicked(callbackArg_0, viewModel.getId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
