/*
 * Binds one daily summary row. A ListItemSummary supplies a formatted date, the day's move and
 * park times and the day's mileage, which the useMile switch adjusts. The setters set bits in
 * mDirtyFlags (listener 0x1, summary 0x2, useMile 0x4) and request a rebind. executeBindings then
 * takes and clears the bits and updates each view only when its mask overlaps them. A click on the
 * root reaches the listener with the summary's id.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.generated.callback.OnClickListener;
import net.quasanor.prometheus_lite.ui.adapters.ListItemClicked;
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem;

public class ListItemChronologySumBindingImpl extends ListItemChronologySumBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so every slot comes from a tagged
        // view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click callback, with id 1, attached to the root on full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ListItemChronologySumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, as the casts show: root at 0, date at 1, time in move at 2, mileage at 3,
        // park time at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemChronologySumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags are cleared once mapping has read them.
        this.dateTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mileageTextView.setTag(null);
        this.timeInMoveTextView.setTag(null);
        this.timeParkTextView.setTag(null);
        setRootTag(root);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask (0xe, 0xa, 0x8), so one call refreshes all views and
                // attaches the click callback.
                mDirtyFlags = 0x8L;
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
        // Ids 6, 8 and 4 go to their typed setters; a wrongly typed value fails the cast, and any
        // other id returns false.
        if (6 == variableId) {
            setListener((ListItemClicked) variable);
        }
        else if (8 == variableId) {
            setViewModel((ListItem.ListItemSummary) variable);
        }
        else if (4 == variableId) {
            setUseMile((java.lang.Boolean) variable);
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
            // Bit 0x1 is in no mask, so a new listener updates no view; the callback reads
            // mListener at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ListItem.ListItemSummary ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both 0xe and 0xa, so a new summary refreshes the date, both times and the
            // mileage.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setUseMile(@Nullable java.lang.Boolean UseMile) {
        this.mUseMile = UseMile;
        synchronized(this) {
            // 0x4 & 0xe = 0x4 but 0x4 & 0xa = 0, so switching units rebinds only the mileage.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock keeps changes made during binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        java.lang.Float viewModelDayMileage = null;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSummary viewModel = mViewModel;
        java.lang.Long viewModelDayParkTime = null;
        java.lang.String dateText = null;
        java.lang.Boolean useMile = mUseMile;
        java.lang.Long viewModelDayMoveTime = null;
        boolean safeUnboxUseMile = false;

        if ((dirtyFlags & 0xeL) != 0) {
                // The mileage is read again even when only useMile changed, because both feed the
                // same call below.
                if (viewModel != null) {
                    viewModelDayMileage = viewModel.getDayMileage();
                }
                // safeUnbox binds a null useMile as false.
                safeUnboxUseMile = androidx.databinding.ViewDataBinding.safeUnbox(useMile);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // Starts at 0 so that a missing summary formats 0 into the template; a present one
                // is scaled from seconds to milliseconds, e.g. 90 becomes 90000.
                long viewModelTime = 0;
                // With a null summary the two Long times stay null and are passed on as null.
                if (viewModel != null) {
                    viewModelDayMoveTime = viewModel.getDayMoveTime();
                    viewModelTime = viewModel.getTime();
                    viewModelDayParkTime = viewModel.getDayParkTime();
                }
                // the time is stored in seconds
                dateText = java.lang.String.format(this.dateTextView.getResources().getString(R.string.chronology_template), viewModelTime * 1000L);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // The date and both durations depend only on the summary, hence mask 0xa = 0x2 |
                // 0x8.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, dateText);
                net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindTimeInterval(this.timeInMoveTextView, viewModelDayMoveTime);
                net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindTimeInterval(this.timeParkTextView, viewModelDayParkTime);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback4 never changes, so it is attached only on full invalidation.
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // The mileage needs both the summary and useMile, hence mask 0xe = 0x2 | 0x4 |
                // 0x8.
                net.quasanor.prometheus_lite.ui.bindings.TextViewBinding.bindDistance(this.mileageTextView, viewModelDayMileage, safeUnboxUseMile);
        }
    }
    /**
     * sourceId is not checked because there is one callback. The click is ignored unless both
     * listener and summary are set, and otherwise it is forwarded with the summary's id.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.quasanor.prometheus_lite.ui.adapters.ListItemClicked listener = mListener;
        net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ListItemSummary viewModel = mViewModel;

        if (listener != null && viewModel != null) {
                listener.onUnitClicked(callbackArg_0, viewModel.getId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): useMile
        flag 3 (0x8L): null
    flag mapping end*/
}
