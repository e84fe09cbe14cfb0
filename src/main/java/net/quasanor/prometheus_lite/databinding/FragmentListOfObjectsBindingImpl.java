/*
 * Binds the list-of-objects layout: it maps views from the inflated hierarchy, observes four
 * LiveData properties of ListOfObjectsViewModel and pushes their values into the recycler, the
 * swipe refresher, the search field and the select-all image. Changes are recorded as bits in
 * mDirtyFlags under this object's lock: setViewModel, invalidateAll and each change handler set
 * bits, then request a rebind. executeBindings takes and clears the bits in one step, re-reads
 * only the affected LiveData, re-registers their observers and applies the values. A click on the
 * select-all image reaches _internalCallbackOnClick, which calls selectAll on the current view
 * model.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.quasanor.prometheus_lite.R;

public class FragmentListOfObjectsBindingImpl extends FragmentListOfObjectsBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get indices 5 to 7, after the root at 0
        // and the four expression-bound views at 1 to 4; this is why mapBindings below is asked
        // for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 5);
        sViewsWithIds.put(R.id.search_divider, 6);
        sViewsWithIds.put(R.id.footer, 7);
    }
    /**
     * The root ConstraintLayout is kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener with source id 1, created once and installed only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentListOfObjectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the views of root into an 8-slot array indexed as above, which the private
        // constructor then unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentListOfObjectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 here is the number of observed LiveData slots, matching localFieldId 0 to 3 in
        // onFieldChange and the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These views were matched by their tags during mapping; the tags are cleared once each
        // view is held in a field.
        this.mboundView0.setTag(null);
        this.recycler.setTag(null);
        this.refresher.setTag(null);
        this.searchText.setTag(null);
        this.selectAll.setTag(null);
        // Stores this binding on the root view so that a later lookup from that view finds it.
        setRootTag(root);
        // listeners
        mCallback11 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x20 alone, which is enough for a
                // full pass because every mask in executeBindings (0x31, 0x32, 0x34, 0x38, 0x20)
                // contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has been flagged that executeBindings has not
            // consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.list_of_object.ListOfObjectsViewModel) variable);
        }
        else {
            // An unknown id leaves the binding untouched and returns false, so the caller learns
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.list_of_object.ListOfObjectsViewModel ViewModel) {
        // The model is stored before bit 0x10 is raised. 0x10 is part of all four property masks,
        // so the pass that follows re-fetches every LiveData from the new model and moves each
        // observer to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells callbacks registered on this binding that property id 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 dataObjects, 1 filter, 2
        // updateProgress, 3 allSelectedState. A true result makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataObjects((androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.list_of_object.ListItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelFilter((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateProgress((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAllSelectedState((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataObjects(androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.list_of_object.ListItem>> ViewModelDataObjects, int fieldId) {
        // LiveData value changes arrive with fieldId 0; only those set bit 0x1, and any other id
        // is reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilter(androidx.lifecycle.LiveData<java.lang.String> ViewModelFilter, int fieldId) {
        // Same pattern for the filter, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateProgress(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelUpdateProgress, int fieldId) {
        // Same pattern for the update progress, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllSelectedState(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelAllSelectedState, int fieldId) {
        // Same pattern for the select-all state, using bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so a flag set while the views are being
            // updated survives until the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.list_of_object.ListItem>> viewModelDataObjects = null;
        java.util.List<net.quasanor.prometheus_lite.ui.list_of_object.ListItem> viewModelDataObjectsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFilter = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewModelUpdateProgress = null;
        java.lang.String viewModelFilterGetValue = null;
        java.lang.Integer viewModelUpdateProgressGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelAllSelectedState = null;
        net.quasanor.prometheus_lite.ui.list_of_object.ListOfObjectsViewModel viewModel = mViewModel;
        java.lang.Integer viewModelAllSelectedStateGetValue = null;

        // 0x3f covers bits 0 to 5. Each nested block runs when its own bit, the model bit 0x10 or
        // the invalidate bit 0x20 is set. For example, a filter change sets only 0x2, so only the
        // 0x32 block runs and only searchText is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.dataObjects
                        viewModelDataObjects = viewModel.getDataObjects();
                    }
                    // This runs even when the model or the LiveData is null, so replacing or
                    // clearing the model drops the observer on the old LiveData in slot 0.
                    updateLiveDataRegistration(0, viewModelDataObjects);


                    // With no model or no LiveData the list stays null and is still handed to the
                    // recycler setter below.
                    if (viewModelDataObjects != null) {
                        // read ViewModel.dataObjects.getValue()
                        viewModelDataObjectsGetValue = viewModelDataObjects.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.filter
                        viewModelFilter = viewModel.getFilter();
                    }
                    // Slot 1 is re-registered the same way, so a new model's filter LiveData
                    // replaces the old one.
                    updateLiveDataRegistration(1, viewModelFilter);


                    if (viewModelFilter != null) {
                        // read ViewModel.filter.getValue()
                        viewModelFilterGetValue = viewModelFilter.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.updateProgress
                        viewModelUpdateProgress = viewModel.getUpdateProgress();
                    }
                    // The progress source is a MediatorLiveData, and it is observed in slot 2 like
                    // the plain LiveData.
                    updateLiveDataRegistration(2, viewModelUpdateProgress);


                    if (viewModelUpdateProgress != null) {
                        // read ViewModel.updateProgress.getValue()
                        viewModelUpdateProgressGetValue = viewModelUpdateProgress.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.allSelectedState
                        viewModelAllSelectedState = viewModel.getAllSelectedState();
                    }
                    // Slot 3 tracks the select-all state; as above, null unregisters it.
                    updateLiveDataRegistration(3, viewModelAllSelectedState);


                    if (viewModelAllSelectedState != null) {
                        // read ViewModel.allSelectedState.getValue()
                        viewModelAllSelectedStateGetValue = viewModelAllSelectedState.getValue();
                    }
            }
        }
        // Views are touched only after all reads, and only for the groups that were dirty, so an
        // unchanged property is not pushed to its view again.
        if ((dirtyFlags & 0x31L) != 0) {

            net.quasanor.prometheus_lite.ui.bindings.RecyclerViewBindings.setRecyclerViewPropertiesO(this.recycler, viewModelDataObjectsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The boxed progress value, possibly null, is passed straight to setSwipeProgress
            // without unboxing.
            net.quasanor.prometheus_lite.ui.bindings.RecyclerViewBindings.setSwipeProgress(this.refresher, viewModelUpdateProgressGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The filter text, possibly null, goes through TextViewBindingAdapter.setText, which
            // leaves the field alone when its text already equals the value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, viewModelFilterGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 installs the listener, because the same listener object serves every
            // view model.
            this.selectAll.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The Integer from allSelectedState, possibly null, sets the select-all image through
            // ObjectsAdapter.setUnitChecked.
            net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitChecked(this.selectAll, viewModelAllSelectedStateGetValue);
        }
    }
    /**
     * sourceId is not checked, since id 1 is the only source here. mViewModel is read into a local
     * once, so the null check and the call use the same reference; a click with no model does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.quasanor.prometheus_lite.ui.list_of_object.ListOfObjectsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.selectAll();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataObjects
        flag 1 (0x2L): viewModel.filter
        flag 2 (0x4L): viewModel.updateProgress
        flag 3 (0x8L): viewModel.allSelectedState
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
