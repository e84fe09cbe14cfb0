/*
 * Implements the chronology binding by recording which inputs changed in a bit mask and refreshing
 * only the views that depend on them. Setting either view model, or a change in any observed
 * LiveData value, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears the mask, rereads the affected LiveData, re-registers observers on them, and pushes
 * values into the two RecyclerViews and the status TextView. Selection flows the other way through
 * an inverse listener that copies the recycler's selected part into viewModel.selectedPartId. Bit
 * 0x200 makes every group run, which is how the first pass after construction happens.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import kotlin.Pair;

import net.quasanor.prometheus_lite.ui.bindings.RecyclerViewBindings;
import net.quasanor.prometheus_lite.ui.bindings.TextViewBinding;
import net.quasanor.prometheus_lite.ui.object_info.history.HistoryOptionsViewModel;
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem;
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel;

public class ContentChronologyBindingImpl extends ContentChronologyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both are null: the layout has no included layouts and no id-only views, so the bindings
    // array holds only the bound views.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Status text view at bindings[2]; it has no public field and is written only by
   * TextViewBinding.bindStatus.
   */
  @NonNull
  private final TextView mboundView2;
  /**
   * Handed to setSelectedPart on each run of the selection group; when the recycler reports a
   * change, the captured pair is written to the model, or dropped if the view model or its
   * selectedPartId is null.
   */
  private InverseBindingListener recyclerselectedPartAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of RecyclerViewBindings.captureSelectedPart(recycler)
      //         is viewModel.selectedPartId.setValue((Pair<Long, ItemType>) callbackArg)
      Pair<Long, ListItem.ItemType> callbackArg_0 = RecyclerViewBindings.captureSelectedPart(recycler);
      // localize variables for thread safety
      // viewModel
      TrackViewModel viewModel = mViewModel;
      // viewModel.selectedPartId
      MutableLiveData<Pair<Long, ListItem.ItemType>> viewModelSelectedPartId = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.selectedPartId != null
      boolean viewModelSelectedPartIdJavaLangObjectNull = false;



      // mViewModel was read once into a local above, so the null check and the write below use the
      // same instance even if setViewModel runs meanwhile.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelSelectedPartId = viewModel.getSelectedPartId();

        viewModelSelectedPartIdJavaLangObjectNull = (viewModelSelectedPartId) != (null);
        if (viewModelSelectedPartIdJavaLangObjectNull) {




          // Once the observer registered on slot 1 is notified of this value, bit 0x2 is set and
          // the next pass sends the pair back to the recycler through setSelectedPart.
          viewModelSelectedPartId.setValue(callbackArg_0);
        }
      }
    }
  };
  // 0 = ViewModelUseMph
  // 5 = OptionsViewModelCurrentDate
  // 2 = OptionsViewModelStartDate
  // 3 = ViewModelTrack
  // 6 = ViewModelUseMile
  // 1 = ViewModelSelectedPartId
  // 4 = ViewModelLoadStatus
  // 8 = ViewModel
  private long mDirtyFlags = -1L;

  /**
   * mapBindings collects the layout's four views into an array indexed 0 to 3; mDirtyFlags starts
   * at -1 (all bits set) until invalidateAll narrows it to 0x200.
   */
  public ContentChronologyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ContentChronologyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Seven local fields match the seven LiveData slots 0 to 6 used by updateLiveDataRegistration;
    // bindings[3] is the main recycler and bindings[1] the date recycler.
    super(bindingComponent, root, 7
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Each bound view's tag is cleared once the view has been located.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.recycler.setTag(null);
    this.recyclerDate.setTag(null);
    setRootTag(root);
    // Schedules the first full pass; without it nothing is bound until some input changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: bit 0x200 is in every group mask (0x284, 0x2a0, 0x349, 0x302,
      // 0x310), so it alone reruns every update.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1, means a pass is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only ids 3 and 8 are accepted; any other id returns false.
    if (3 == variableId) {
      setOptionsViewModel((HistoryOptionsViewModel) variable);
    }
    else if (8 == variableId) {
      setViewModel((TrackViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOptionsViewModel(@Nullable HistoryOptionsViewModel OptionsViewModel) {
    // Bit 0x80 matches only the two date groups (0x284 and 0x2a0), so replacing the options model
    // leaves the TrackViewModel views untouched.
    this.mOptionsViewModel = OptionsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable TrackViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x100 matches the three view-model groups (0x349, 0x302, 0x310), which reread every
      // TrackViewModel LiveData and move the observers to the new instance.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1<<n; for
    // example slot 4 (loadStatus) sets 0x10. An unknown slot returns false and sets nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUseMph((LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelSelectedPartId((MutableLiveData<Pair<java.lang.Long, net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ItemType>>) object, fieldId);
      case 2 :
        return onChangeOptionsViewModelStartDate((MutableLiveData<Calendar>) object, fieldId);
      case 3 :
        return onChangeViewModelTrack((LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.track.ListItem>>) object, fieldId);
      case 4 :
        return onChangeViewModelLoadStatus((LiveData<net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel.LoadStatus>) object, fieldId);
      case 5 :
        return onChangeOptionsViewModelCurrentDate((MutableLiveData<Calendar>) object, fieldId);
      case 6 :
        return onChangeViewModelUseMile((LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUseMph(LiveData<java.lang.Boolean> ViewModelUseMph, int fieldId) {
    // Only fieldId 0 sets the bit and returns true; any other field id returns false. The handlers
    // below follow the same rule.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelectedPartId(MutableLiveData<Pair<java.lang.Long, net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ItemType>> ViewModelSelectedPartId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOptionsViewModelStartDate(MutableLiveData<Calendar> OptionsViewModelStartDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTrack(LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.track.ListItem>> ViewModelTrack, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadStatus(LiveData<net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel.LoadStatus> ViewModelLoadStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOptionsViewModelCurrentDate(MutableLiveData<Calendar> OptionsViewModelCurrentDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUseMile(LiveData<java.lang.Boolean> ViewModelUseMile, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock: a change that lands while views are being updated sets a
    // fresh bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.Calendar optionsViewModelStartDateGet = null;
    java.util.Calendar optionsViewModelCurrentDateGet = null;
    net.quasanor.prometheus_lite.ui.object_info.history.HistoryOptionsViewModel optionsViewModel = mOptionsViewModel;
    net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel.LoadStatus viewModelLoadStatusGet = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUseMph = null;
    java.lang.Boolean viewModelUseMphGet = null;
    java.lang.Boolean viewModelUseMileGet = null;
    java.util.List<net.quasanor.prometheus_lite.ui.object_info.track.ListItem> viewModelTrackGet = null;
    androidx.lifecycle.MutableLiveData<java.util.Calendar> optionsViewModelStartDate = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUseMile = null;
    androidx.lifecycle.LiveData<java.util.List<net.quasanor.prometheus_lite.ui.object_info.track.ListItem>> viewModelTrack = null;
    boolean viewModelUseMileJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean = false;
    boolean viewModelUseMphJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean = false;
    androidx.lifecycle.LiveData<net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel.LoadStatus> viewModelLoadStatus = null;
    androidx.lifecycle.MutableLiveData<java.util.Calendar> optionsViewModelCurrentDate = null;
    kotlin.Pair<java.lang.Long, net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ItemType> viewModelSelectedPartIdGet = null;
    androidx.lifecycle.MutableLiveData<kotlin.Pair<java.lang.Long, net.quasanor.prometheus_lite.ui.object_info.track.ListItem.ItemType>> viewModelSelectedPartId = null;
    net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel viewModel = mViewModel;

    // 0x284 is start date 0x4, options model 0x80 and full pass 0x200. Re-registering slot 2 with
    // the current LiveData, or with null, moves the observer when the options model is replaced.
    if ((dirtyFlags & 0x284L) != 0) {

        if (optionsViewModel != null) {
          // read optionsViewModel.startDate
          optionsViewModelStartDate = optionsViewModel.getStartDate();
        }
        updateLiveDataRegistration(2, optionsViewModelStartDate);


        if (optionsViewModelStartDate != null) {
          // read optionsViewModel.startDate.getValue()
          optionsViewModelStartDateGet = optionsViewModelStartDate.getValue();
        }
    }
    // 0x2a0 is current date 0x20 plus 0x80 and 0x200, using the same pattern on slot 5.
    if ((dirtyFlags & 0x2a0L) != 0) {

        if (optionsViewModel != null) {
          // read optionsViewModel.currentDate
          optionsViewModelCurrentDate = optionsViewModel.getCurrentDate();
        }
        updateLiveDataRegistration(5, optionsViewModelCurrentDate);


        if (optionsViewModelCurrentDate != null) {
          // read optionsViewModel.currentDate.getValue()
          optionsViewModelCurrentDateGet = optionsViewModelCurrentDate.getValue();
        }
    }
    // 0x349 groups useMph 0x1, track 0x8, useMile 0x40, the view model 0x100 and 0x200, because
    // all three values feed one setRecyclerViewPropertiesChr call. Example: only useMile changes,
    // so dirtyFlags is 0x40; 0x40 & 0x349 is nonzero while every other mask gives 0, so only the
    // recycler properties are refreshed.
    if ((dirtyFlags & 0x349L) != 0) {

        if (viewModel != null) {
          // read viewModel.useMph
          viewModelUseMph = viewModel.getUseMph();
          // read viewModel.track
          viewModelTrack = viewModel.getTrack();
          // read viewModel.useMile
          viewModelUseMile = viewModel.getUseMile();
        }
        updateLiveDataRegistration(0, viewModelUseMph);
        updateLiveDataRegistration(3, viewModelTrack);
        updateLiveDataRegistration(6, viewModelUseMile);


        if (viewModelUseMph != null) {
          // read viewModel.useMph.getValue()
          viewModelUseMphGet = viewModelUseMph.getValue();
        }
        if (viewModelTrack != null) {
          // read viewModel.track.getValue()
          viewModelTrackGet = viewModelTrack.getValue();
        }
        // safeUnbox below turns a missing or null flag into false, so a null view model yields a
        // null track with both unit flags false.
        if (viewModelUseMile != null) {
          // read viewModel.useMile.getValue()
          viewModelUseMileGet = viewModelUseMile.getValue();
        }


        // unbox viewModel.useMile.getValue(), null as false
        viewModelUseMileJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseMileGet);
        // unbox viewModel.useMph.getValue(), null as false
        viewModelUseMphJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseMphGet);
    }
    // 0x302 is selectedPartId 0x2 together with 0x100 and 0x200.
    if ((dirtyFlags & 0x302L) != 0) {

        if (viewModel != null) {
          // read viewModel.selectedPartId
          viewModelSelectedPartId = viewModel.getSelectedPartId();
        }
        updateLiveDataRegistration(1, viewModelSelectedPartId);


        if (viewModelSelectedPartId != null) {
          // read viewModel.selectedPartId.getValue()
          viewModelSelectedPartIdGet = viewModelSelectedPartId.getValue();
        }
    }
    // 0x310 is loadStatus 0x10 with 0x100 and 0x200; a null view model still runs this group and
    // passes a null status on.
    if ((dirtyFlags & 0x310L) != 0) {

        if (viewModel != null) {
          // read viewModel.loadStatus
          viewModelLoadStatus = viewModel.getLoadStatus();
        }
        updateLiveDataRegistration(4, viewModelLoadStatus);


        if (viewModelLoadStatus != null) {
          // read viewModel.loadStatus.getValue()
          viewModelLoadStatusGet = viewModelLoadStatus.getValue();
        }
    }
    // batch finished

    if ((dirtyFlags & 0x310L) != 0) {

        // Receives null when the view model or its loadStatus is absent.
        TextViewBinding.bindStatus(this.mboundView2, viewModelLoadStatusGet);
    }
    if ((dirtyFlags & 0x349L) != 0) {

        // When a view-model replacement sets 0x100, this call runs before setSelectedPart in the
        // same pass, so the list is set before the selection.
        RecyclerViewBindings.setRecyclerViewPropertiesChr(this.recycler, viewModelTrackGet, viewModelUseMileJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean, viewModelUseMphJavaLangBooleanViewModelUseMphJavaLangBooleanViewModelUseMileBooleanViewModelUseMphBoolean);
    }
    if ((dirtyFlags & 0x302L) != 0) {

        // The inverse listener is passed on each run of this group, together with the selected
        // pair or null.
        RecyclerViewBindings.setSelectedPart(this.recycler, viewModelSelectedPartIdGet, (androidx.databinding.InverseBindingListener) recyclerselectedPartAttrChanged);
    }
    if ((dirtyFlags & 0x284L) != 0) {

        // Both date setters target recyclerDate; when the options model changes, the start date is
        // applied before the current date.
        RecyclerViewBindings.setSelectedDate(this.recyclerDate, optionsViewModelStartDateGet);
    }
    if ((dirtyFlags & 0x2a0L) != 0) {

        RecyclerViewBindings.setCurrentDate(this.recyclerDate, optionsViewModelCurrentDateGet);
    }
  }
  /* flag mapping
    flag 0 (0x1L): viewModel.useMph
    flag 1 (0x2L): viewModel.selectedPartId
    flag 2 (0x4L): optionsViewModel.startDate
    flag 3 (0x8L): viewModel.track
    flag 4 (0x10L): viewModel.loadStatus
    flag 5 (0x20L): optionsViewModel.currentDate
    flag 6 (0x40L): viewModel.useMile
    flag 7 (0x80L): optionsViewModel
    flag 8 (0x100L): viewModel
    flag 9 (0x200L): null
  flag mapping end*/
}
