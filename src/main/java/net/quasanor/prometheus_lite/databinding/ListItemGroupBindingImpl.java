/*
 * Keeps a group row in step with its bound values and routes its clicks. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears
 * the flags under the lock and updates only the views whose inputs changed. Bit 0x1 is the
 * selection, 0x2 the unit count, 0x4 the listener, 0x8 the Group, and 0x10 a full refresh that
 * every mask includes and that alone installs the click relays. Clicks on the root and on the
 * indicator come back through _internalCallbackOnClick as source ids 1 and 2 and reach the
 * listener with the group's id.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus.core_feature_objects.domain.entity.Group;
import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked;

public class ListItemGroupBindingImpl extends ListItemGroupBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    /**
     * Both null: the layout has no included layouts and no views to collect by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click relays: mCallback7 carries source id 1 and goes on the root layout, mCallback8 carries
     * id 2 and goes on the indicator image.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ListItemGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views into the array the private constructor reads: 0 root layout, 1
        // indicator, 2 count text, 3 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Once the views are mapped their tags are cleared, and setRootTag gives the root view the
        // binding's own tag.
        this.indicatorViewContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.parentCountTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        mCallback8 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with every input treated as changed; this pass also attaches
        // the click relays, since only bit 0x10 does that.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone matches every mask in executeBindings, so
                // pending per-input bits need not be kept.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll has left a bit that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter: 7 selection, 5 unit count, 6 listener, 8
        // Group; any other id leaves everything unchanged and returns false. A value of the wrong
        // type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setIsSelected((Integer) variable);
        }
        else if (5 == variableId) {
            setUnitCount((Integer) variable);
        }
        else if (6 == variableId) {
            setListener((ListItemExpClicked) variable);
        }
        else if (8 == variableId) {
            setViewModel((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Integer IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 feeds only the indicator update, whose mask is 0x11.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setUnitCount(@Nullable Integer unitCount) {
        this.mUnitCount = unitCount;
        synchronized(this) {
            // Bit 0x2 feeds only the count text, whose masks are 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable ListItemExpClicked Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, so a new listener redraws nothing; the
            // relays read mListener when a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable Group ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 feeds the name text through the 0x18 masks.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no bound value is observed for its own field changes, so rebinds come only
        // from the setters and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer isSelected = mIsSelected;
        java.lang.Integer unitCount = mUnitCount;
        net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked listener = mListener;
        net.quasanor.prometheus.core_feature_objects.domain.entity.Group viewModel = mViewModel;
        java.lang.String nameTextViewViewModelName = null;
        java.lang.String parentCountTextViewJavaLangStringValueOfUnitCount = null;
        boolean viewModelGroupId0Viewview = false;
        java.lang.String viewModelName = null;
        long viewModelGroupId = 0L;

        // Unit count changed or full refresh; safeUnbox turns a null count into 0, so the text
        // becomes "0", while 12 becomes "12".
        if ((dirtyFlags & 0x12L) != 0) {

                    // read String.valueOf(safeUnbox(unitCount))
                    parentCountTextViewJavaLangStringValueOfUnitCount = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(unitCount));
        }
        // A null Group leaves groupId at 0 and is therefore shown like group id 0, with the
        // default name.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.groupId
                    viewModelGroupId = viewModel.getGroupId();
                }

                // read (viewModel.groupId) == (0L)
                viewModelGroupId0Viewview = (viewModelGroupId) == (0L);
            // Marks the chosen branch in the local copy only: 0x40 for id 0, 0x20 for any other
            // id.
            if((dirtyFlags & 0x18L) != 0) {
                if(viewModelGroupId0Viewview) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Reads the Group's name only on the non-zero branch; for example groupId 42 sets 0x20 and
        // shows getName(), while groupId 0 sets 0x40 and skips it.
        if ((dirtyFlags & 0x20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
        }

        // Picks the default_group_name string resource for id 0, otherwise the name read above.
        if ((dirtyFlags & 0x18L) != 0) {

                // read viewModel.groupId == 0L ? @string/default_group_name : viewModel.name
                nameTextViewViewModelName = ((viewModelGroupId0Viewview) ? (this.nameTextView.getResources().getString(R.string.default_group_name)) : (viewModelName));
        }

        // Views are written only after every value has been computed.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentCountTextView, parentCountTextViewJavaLangStringValueOfUnitCount);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, nameTextViewViewModelName);
        }
        // Passes the raw Integer, which may be null, to ObjectsAdapter.setUnitChecked on the
        // indicator.
        if ((dirtyFlags & 0x11L) != 0) {

            net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitChecked(this.indicatorViewContainer, isSelected);
        }
        // Reached only on a full refresh, so each relay is attached once per invalidateAll rather
        // than on every change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.indicatorViewContainer.setOnClickListener(mCallback8);
            this.mboundView0.setOnClickListener(mCallback7);
        }
    }

    /**
     * Reads mViewModel and mListener once into locals; source id 2 (indicator) calls
     * onGroupChecked and id 1 (row) calls onGroupClicked, each with the clicked view and the
     * group's id. When either value is null the click is dropped, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        net.quasanor.prometheus.core_feature_objects.domain.entity.Group viewModel = mViewModel;
        // listener
        net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(!viewModelJavaLangObjectNull) {
                        return;
                }
                if(!listenerJavaLangObjectNull) {
                        return;
                }

                // invoke listener.onGroupChecked(callbackArg_0, viewModel.groupId)
                listener.onGroupChecked(callbackArg_0, (viewModel != null) ? (viewModel.getGroupId()) : (0L));
                break;
            }
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(!viewModelJavaLangObjectNull) {
                        return;
                }
                if(!listenerJavaLangObjectNull) {
                        return;
                }

                // invoke listener.onGroupClicked(callbackArg_0, viewModel.groupId)
                listener.onGroupClicked(callbackArg_0, (viewModel != null) ? (viewModel.getGroupId()) : (0L));
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
