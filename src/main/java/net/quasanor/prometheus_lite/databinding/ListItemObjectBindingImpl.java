/*
 * Keeps an object row in step with its bound values and routes its clicks. Setters store a value,
 * set one bit in mDirtyFlags and request a rebind; executeBindings takes and clears the flags and
 * redraws only what those bits reach. Bit 0x1 is the listener, 0x2 the mph flag, 0x4 the
 * ObjectShort, and 0x8 a full refresh that also installs the click relays. The object's last
 * message drives the ignition icon, the address, the icon background, the moving indicator and,
 * together with the mph flag, the text below the icon.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus.core_feature_objects.domain.entity.MessageShort;
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort;
import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked;

public class ListItemObjectBindingImpl extends ListItemObjectBinding implements net.quasanor.prometheus_lite.generated.callback.OnClickListener.Listener {

    /**
     * The barrier carries no bound values, so it is collected by its id into slot 8 instead of by
     * a tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click relays: mCallback5 carries source id 1 and goes on the root layout, mCallback6 carries
     * id 2 and goes on the selection indicator.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ListItemObjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects nine views: 0 root, 1 indicator, 2 icon, 3 ignition icon, 4 state icon, 5
        // below-icon text, 6 name, 7 address, 8 barrier.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemObjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared on every bound view once mapped; the barrier is left out, matching its
        // lookup by id.
        this.childAddressTextView.setTag(null);
        this.childBelowIconTextView.setTag(null);
        this.childIconIgnView.setTag(null);
        this.childIconStateView.setTag(null);
        this.childIconView.setTag(null);
        this.childIndicatorView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 2);
        mCallback5 = new net.quasanor.prometheus_lite.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with every input treated as changed; only this pass attaches
        // the click relays.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches every mask in executeBindings.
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
        // Routes a variable id to its typed setter: 6 listener, 2 mph flag, 8 ObjectShort; any
        // other id changes nothing and returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setListener((ListItemExpClicked) variable);
        }
        else if (2 == variableId) {
            setUseMph((Boolean) variable);
        }
        else if (8 == variableId) {
            setViewModel((ObjectShort) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ListItemExpClicked Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings contains 0x1, so a new listener redraws nothing; the
            // relays read mListener when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setUseMph(@Nullable Boolean useMph) {
        this.mUseMph = useMph;
        synchronized(this) {
            // Bit 0x2 reaches only the below-icon text, through the 0xe masks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ObjectShort ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 reaches every view, since it is in both 0xe and 0xc.
            mDirtyFlags |= 0x4L;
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
        net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked listener = mListener;
        java.lang.Boolean useMph = mUseMph;
        net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort viewModel = mViewModel;
        boolean lastMessageIgnition = false;
        java.lang.String viewModelIcon = null;
        java.lang.String viewModelName = null;
        int lastMessageIgnitionViewGoneViewVISIBLEChildIconIgnViewChildIconIgnViewInt0Viewview = 0;
        boolean viewModelSelected = false;
        java.lang.String lastMessageAddress = null;
        boolean safeUnboxUseMph = false;
        MessageShort lastMessage = null;

        // Mph flag, object or full refresh; a null flag unboxes to false, and the last message is
        // read here so both later groups of updates use the same value.
        if ((dirtyFlags & 0xeL) != 0) {

                // read safeUnbox(useMph)
                safeUnboxUseMph = androidx.databinding.ViewDataBinding.safeUnbox(useMph);

                if (viewModel != null) {
                    // read viewModel.lastMessage
                    lastMessage = viewModel.getLastMessage();
                }

            // Object or full refresh only; a null message leaves ignition false and address null,
            // so the ignition icon becomes GONE, while ignition true makes it VISIBLE.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (lastMessage != null) {
                        // read lastMessage.ignition
                        lastMessageIgnition = lastMessage.getIgnition();
                        // read lastMessage.address
                        lastMessageAddress = lastMessage.getAddress();
                    }
                if(lastMessageIgnition) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                    // read lastMessage.ignition ? View.VISIBLE : View.GONE
                    lastMessageIgnitionViewGoneViewVISIBLEChildIconIgnViewChildIconIgnViewInt0Viewview = ((lastMessageIgnition) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // A null ObjectShort leaves icon and name null and selected false, so the indicator shows
        // as unchecked.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }

        // Redraws the below-icon text from the last message and the mph flag; when only the flag
        // changes (0x2) this is the only view updated.
        if ((dirtyFlags & 0xeL) != 0) {

            net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitExtra(this.childBelowIconTextView, lastMessage, safeUnboxUseMph);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                this.childIconIgnView.setVisibility(lastMessageIgnitionViewGoneViewVISIBLEChildIconIgnViewChildIconIgnViewInt0Viewview);
        }
        // Icon, background, moving indicator, selection and both texts are refreshed together
        // whenever the object changes.
        if ((dirtyFlags & 0xcL) != 0) {

                net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitIcon(this.childIconView, viewModelIcon);
                net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitBackground(this.childIconView, lastMessage);
                net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setMovingIndicator(this.childIconStateView, lastMessage);
                net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter.setUnitChecked(this.childIndicatorView, viewModelSelected);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, viewModelName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.childAddressTextView, lastMessageAddress);
        }
        // Reached only on a full refresh, so each relay is attached once per invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.childIndicatorView.setOnClickListener(mCallback6);
            this.mboundView0.setOnClickListener(mCallback5);
        }
    }

    /**
     * Reads mViewModel and mListener once into locals; source id 2 (indicator) calls onUnitChecked
     * and id 1 (row) calls onUnitClicked, each with the clicked view and the object's id. When
     * either value is null the click is dropped, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort viewModel = mViewModel;
        // listener
        net.quasanor.prometheus_lite.ui.adapters.ListItemExpClicked listener = mListener;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if(!viewModelJavaLangObjectNull) {
                        return;
                }
                if(!listenerJavaLangObjectNull) {
                        return;
                }

                // invoke listener.onUnitChecked(callbackArg_0, viewModel.objectId)
                listener.onUnitChecked(callbackArg_0, (viewModel != null) ? (viewModel.getObjectId()) : (0L));
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if(!viewModelJavaLangObjectNull) {
                        return;
                }
                if(!listenerJavaLangObjectNull) {
                        return;
                }

                // invoke listener.onUnitClicked(callbackArg_0, viewModel.objectId)
                listener.onUnitClicked(callbackArg_0, (viewModel != null) ? (viewModel.getObjectId()) : (0L));
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
