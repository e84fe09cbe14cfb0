/*
 * Binds one sensor list row: a view model's name and value go into two text views, and a copy icon
 * is shown only when the model enables copying. Clicks on the icon go to a copy listener along
 * with the value. The two setters set dirty bits and ask for a rebind. executeBindings then takes
 * and clears those bits under the object lock and updates only the views whose inputs changed. Bit
 * 0x1 means the listener changed, 0x2 the view model, and 0x4 a full refresh.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemSensorBindingImpl extends ListItemSensorBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to the
     * full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1L;
    public ListItemSensorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected; from the casts below, index 0 is the root layout, 1 the name
        // text, 2 the value text and 3 the copy icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemSensorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.copyIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.valueTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already covers every bound view: it
                // lies inside the 0x6 mask for text and visibility and also triggers attaching the
                // click listener.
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
        // These ids match the ones the setters pass to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (6 == variableId) {
            setListener((net.quasanor.prometheus_lite.ui.adapters.SensorAdapter.CopyListener) variable);
        }
        else if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable net.quasanor.prometheus_lite.ui.adapters.SensorAdapter.CopyListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Setting this bit alone updates no view in executeBindings, since the click callback
            // reads mListener only when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so a field change never marks it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during binding
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        net.quasanor.prometheus_lite.ui.adapters.SensorAdapter.CopyListener listener = mListener;
        net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor viewModel = mViewModel;
        int viewModelEnableCopyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelValue = null;

        // Mask 0x6 covers a view model change or a full refresh. For example, after only
        // setViewModel the flags are 0x2, so the texts and visibility update but the click
        // listener is not attached again.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean viewModelEnableCopy = false;

                // A null view model leaves name and value null and copying off, so both texts are
                // cleared and the icon becomes GONE.
                if (viewModel != null) {
                    // read viewModel.enableCopy
                    viewModelEnableCopy = viewModel.getEnableCopy();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.value
                    viewModelValue = viewModel.getValue();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelEnableCopy) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.enableCopy ? View.VISIBLE : View.GONE
                    viewModelEnableCopyViewGONEViewVISIBLE = ((viewModelEnableCopy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.copyIcon.setVisibility(viewModelEnableCopyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTextView, viewModelValue);
        }
        // The same mCallback1 instance is attached only on a full refresh; it finds the current
        // listener and model itself at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.copyIcon.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor viewModel = mViewModel;
        // listener
        net.quasanor.prometheus_lite.ui.adapters.SensorAdapter.CopyListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The fields are read when the click happens, so the latest listener and model are used;
        // if either is null the click is dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                listener.onCopy(callbackArg_0, viewModel.getValue());
            }
        }
    }
}
