/*
 * Keeps four SwitchCompat toggles of the settings screen in two-way sync with four
 * MutableLiveData<Boolean> values of SettingsViewModel. From view model to view, setViewModel or a
 * LiveData change ORs a bit into mDirtyFlags, and requestRebind later runs executeBindings, which
 * re-reads only the LiveData whose masks match and calls setChecked on the matching switch. From
 * view to view model, an InverseBindingListener per switch, installed once on the full-invalidate
 * pass, copies isChecked() back into its LiveData. mDirtyFlags is guarded by synchronized(this),
 * and its bits follow the flag mapping at the end of the class.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public class ContentSettingsBindingImpl extends ContentSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 5 to 12; slots 0 to 4 hold
        // the tagged root ScrollView and the four switches, which is why mapBindings is asked for
        // 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pref_refresh_interval, 5);
        sViewsWithIds.put(R.id.pref_refresh_interval_value, 6);
        sViewsWithIds.put(R.id.pref_map, 7);
        sViewsWithIds.put(R.id.pref_map_value, 8);
        sViewsWithIds.put(R.id.pref_track_width, 9);
        sViewsWithIds.put(R.id.pref_track_width_value, 10);
        sViewsWithIds.put(R.id.pref_track_color, 11);
        sViewsWithIds.put(R.id.pref_track_color_value, 12);
    }
    /**
     * The layout root; it is held only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * Runs when prefAutoRefresh changes state and writes the new state into
     * viewModel.getAutoRefreshOn(); the value is dropped if the view model or its LiveData is
     * null. Because it uses setValue it must run on the main thread, which is where the button's
     * check listener is called.
     */
    private androidx.databinding.InverseBindingListener prefAutoRefreshandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean bindingCaseMiddleAutoRefresh = prefAutoRefresh.isChecked();
            // viewModel
            net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.getAutoRefreshOn()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetAutoRefreshOn = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getAutoRefreshOn()
                viewModelGetAutoRefreshOn = viewModel.getAutoRefreshOn();
                // viewModel.getAutoRefreshOn() != null
                boolean viewModelGetAutoRefreshOnJavaLangObjectNull = false;

                viewModelGetAutoRefreshOnJavaLangObjectNull = (viewModelGetAutoRefreshOn) != (null);
                if (viewModelGetAutoRefreshOnJavaLangObjectNull) {



                    // Writing the LiveData notifies the observer in slot 1, which sets flag 0x2
                    // and makes executeBindings call setChecked with the value the switch already
                    // shows; the adapter only toggles when the state differs, so the round trip
                    // ends there.
                    viewModelGetAutoRefreshOn.setValue(((boolean) (bindingCaseMiddleAutoRefresh)));
                }
            }
        }
    };
    /**
     * Same pattern as the auto-refresh listener, writing to viewModel.getNotificationsOn()
     * (observer slot 0, flag 0x1).
     */
    private androidx.databinding.InverseBindingListener prefNotificationandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean bindingCaseMiddleNotification = prefNotification.isChecked();
            // viewModel
            net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.getNotificationsOn()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetNotificationsOn = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getNotificationsOn()
                viewModelGetNotificationsOn = viewModel.getNotificationsOn();
                // viewModel.getNotificationsOn() != null
                boolean viewModelGetNotificationsOnJavaLangObjectNull = false;

                viewModelGetNotificationsOnJavaLangObjectNull = (viewModelGetNotificationsOn) != (null);
                if (viewModelGetNotificationsOnJavaLangObjectNull) {



                    viewModelGetNotificationsOn.setValue(((boolean) (bindingCaseMiddleNotification)));
                }
            }
        }
    };
    /**
     * Same pattern, writing to viewModel.getShowTrafficOn() (observer slot 2, flag 0x4).
     */
    private androidx.databinding.InverseBindingListener prefSwitchTrafficandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean bindingCaseMiddleTraffic = prefSwitchTraffic.isChecked();
            // viewModel
            net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.getShowTrafficOn()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetShowTrafficOn = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getShowTrafficOn()
                viewModelGetShowTrafficOn = viewModel.getShowTrafficOn();
                // viewModel.getShowTrafficOn() != null
                boolean viewModelGetShowTrafficOnJavaLangObjectNull = false;

                viewModelGetShowTrafficOnJavaLangObjectNull = (viewModelGetShowTrafficOn) != (null);
                if (viewModelGetShowTrafficOnJavaLangObjectNull) {



                    viewModelGetShowTrafficOn.setValue(((boolean) (bindingCaseMiddleTraffic)));
                }
            }
        }
    };
    /**
     * Same pattern for prefSwitchUnitGrouts, writing to viewModel.getShowUnitGroup() (observer
     * slot 3, flag 0x8).
     */
    private androidx.databinding.InverseBindingListener prefSwitchUnitGroutsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean bindingCaseMiddleUnit = prefSwitchUnitGrouts.isChecked();
            // viewModel
            net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.getShowUnitGroup()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetShowUnitGroup = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getShowUnitGroup()
                viewModelGetShowUnitGroup = viewModel.getShowUnitGroup();
                // viewModel.getShowUnitGroup() != null
                boolean viewModelGetShowUnitGroupJavaLangObjectNull = false;

                viewModelGetShowUnitGroupJavaLangObjectNull = (viewModelGetShowUnitGroup) != (null);
                if (viewModelGetShowUnitGroupJavaLangObjectNull) {



                    viewModelGetShowUnitGroup.setValue(((boolean) (bindingCaseMiddleUnit)));
                }
            }
        }
    };

    public ContentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ContentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, one per switch LiveData; the array indices cast
        // here must stay in step with the ids listed in sViewsWithIds and the tags in the layout.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clear the tags mapBindings used to locate these views, so they no longer carry binding
        // markers.
        this.prefAutoRefresh.setTag(null);
        this.prefNotification.setTag(null);
        this.prefSwitchTraffic.setTag(null);
        this.prefSwitchUnitGrouts.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The first pass runs with only bit 0x20 set, which matches every mask in executeBindings
        // and is the only time the inverse listeners are installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x20 alone already selects every block, including listener
                // installation, so the other bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit, including one from a view model set before the first pass,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the same id passed to notifyPropertyChanged in setViewModel; any other id returns
        // false, so the caller can tell the variable is not used here.
        if (8 == variableId) {
            setViewModel((net.quasanor.prometheus_lite.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every read mask (0x31, 0x32, 0x34, 0x38), so a new view model
            // re-reads and re-registers all four LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 notifications, 1 auto
        // refresh, 2 traffic, 3 unit group. Unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotificationsOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAutoRefreshOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowTrafficOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowUnitGroup((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotificationsOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotificationsOn, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only then is the bit set and true
        // returned, so the library requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoRefreshOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAutoRefreshOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTrafficOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTrafficOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowUnitGroup(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowUnitGroup, int fieldId) {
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
        // Take the flags and reset them under the lock; bits set by other threads while this runs
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or LiveData is null: every switch is shown unchecked.
        boolean viewModelNotificationsOnGetValue = false;
        boolean viewModelAutoRefreshOnGetValue = false;
        boolean viewModelShowTrafficOnGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAutoRefreshOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotificationsOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowUnitGroup = null;
        net.quasanor.prometheus_lite.ui.settings.SettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTrafficOn = null;
        boolean viewModelShowUnitGroupGetValue = false;

        // 0x31 combines flag 0x1 (notificationsOn changed), 0x10 (new view model) and 0x20 (full
        // invalidate); the next three blocks use 0x32, 0x34 and 0x38 the same way for their own
        // bits.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.notificationsOn
                    viewModelNotificationsOn = viewModel.getNotificationsOn();
                }
                // Registering null removes any observer left in slot 0 on a previous view model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelNotificationsOn);


                // safeUnbox turns a null Boolean into false, so an unset LiveData shows the switch
                // off.
                if (viewModelNotificationsOn != null) {
                    // read viewModel.notificationsOn.getValue()
                    viewModelNotificationsOnGetValue = ViewDataBinding.safeUnbox(viewModelNotificationsOn.getValue());
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.autoRefreshOn
                    viewModelAutoRefreshOn = viewModel.getAutoRefreshOn();
                }
                // Slot 1 pairs with case 1 in onFieldChange, whose handler sets 0x2; changing one
                // side without the other would leave the switch stale.
                updateLiveDataRegistration(1, viewModelAutoRefreshOn);


                if (viewModelAutoRefreshOn != null) {
                    // read viewModel.autoRefreshOn.getValue()
                    viewModelAutoRefreshOnGetValue = ViewDataBinding.safeUnbox(viewModelAutoRefreshOn.getValue());
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showTrafficOn
                    viewModelShowTrafficOn = viewModel.getShowTrafficOn();
                }
                updateLiveDataRegistration(2, viewModelShowTrafficOn);


                if (viewModelShowTrafficOn != null) {
                    // read viewModel.showTrafficOn.getValue()
                    viewModelShowTrafficOnGetValue = ViewDataBinding.safeUnbox(viewModelShowTrafficOn.getValue());
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showUnitGroup
                    viewModelShowUnitGroup = viewModel.getShowUnitGroup();
                }
                updateLiveDataRegistration(3, viewModelShowUnitGroup);


                if (viewModelShowUnitGroup != null) {
                    // read viewModel.showUnitGroup.getValue()
                    viewModelShowUnitGroupGetValue = ViewDataBinding.safeUnbox(viewModelShowUnitGroup.getValue());
                }
        }
        // Example: toggling only auto refresh leaves dirtyFlags at 0x2; 0x2 & 0x32 is non-zero
        // while 0x31, 0x34, 0x38 and 0x20 all give zero, so only prefAutoRefresh is updated.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.prefAutoRefresh, viewModelAutoRefreshOnGetValue);
        }
        // Only the full-invalidate bit installs the inverse listeners, so they are attached once,
        // on the constructor's pass; the null OnCheckedChangeListener means no other check
        // listener is set through this binding.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.prefAutoRefresh, (android.widget.CompoundButton.OnCheckedChangeListener)null, prefAutoRefreshandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.prefNotification, (android.widget.CompoundButton.OnCheckedChangeListener)null, prefNotificationandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.prefSwitchTraffic, (android.widget.CompoundButton.OnCheckedChangeListener)null, prefSwitchTrafficandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.prefSwitchUnitGrouts, (android.widget.CompoundButton.OnCheckedChangeListener)null, prefSwitchUnitGroutsandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.prefNotification, viewModelNotificationsOnGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.prefSwitchTraffic, viewModelShowTrafficOnGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.prefSwitchUnitGrouts, viewModelShowUnitGroupGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notificationsOn
        flag 1 (0x2L): viewModel.autoRefreshOn
        flag 2 (0x4L): viewModel.showTrafficOn
        flag 3 (0x8L): viewModel.showUnitGroup
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
