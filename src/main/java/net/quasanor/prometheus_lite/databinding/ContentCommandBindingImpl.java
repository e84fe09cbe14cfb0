/*
 * Implements the command binding. It keeps the edit text, its enabled state and the execute
 * button's enabled state in step with three LiveData fields of CommandViewModel, and sends edits
 * and clicks back to the model. Changes set bits in mDirtyFlags, and executeBindings refreshes
 * only the matching views. Bit 0x10 is reserved for the full pass, which also installs the text
 * watcher and the click listener. Typing flows back through an inverse listener into customText,
 * and a click on the execute button calls executeCommand when a view model is set.
 */
package net.quasanor.prometheus_lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.generated.callback.OnClickListener;
import net.quasanor.prometheus_lite.ui.object_info.commands.CommandViewModel;

public class ContentCommandBindingImpl extends ContentCommandBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The spinner and progress bar have no bound expressions, so they are found by id and placed
    // at indices 3 and 4 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.report_template_spinner, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Built once in the constructor and attached to the button only during a full pass (bit 0x10).
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  /**
   * Called through the text watcher installed in executeBindings; the current text is copied into
   * customText, or dropped when the view model or its customText is null.
   */
  private InverseBindingListener commandEditTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of TextViewBindingAdapter.getTextString(commandEditText)
      //         is viewModel.customText.setValue((String) callbackArg)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(commandEditText);
      // localize variables for thread safety
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.customText != null
      boolean viewModelCustomTextJavaLangObjectNull = false;
      // viewModel.customText
      MutableLiveData<String> viewModelCustomText = null;
      // viewModel
      CommandViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelCustomText = viewModel.getCustomText();

        viewModelCustomTextJavaLangObjectNull = (viewModelCustomText) != (null);
        if (viewModelCustomTextJavaLangObjectNull) {




          // Once the slot 0 observer is notified of this value, bit 0x1 is set and the next pass
          // calls setText with the same string.
          viewModelCustomText.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  // 0 = customText
  // 2 = executeEnabled
  // 1 = customTextEnabled
  // 8 = viewModel
  private long mDirtyFlags = -1L;

  /**
   * Five views in total: root at 0, edit text at 1, button at 2, spinner at 3 and progress bar at
   * 4.
   */
  public ContentCommandBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ContentCommandBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local fields correspond to the LiveData slots 0 to 2 observed in executeBindings.
    super(bindingComponent, root, 3
        , (android.widget.EditText) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
        );
    this.commandEditText.setTag(null);
    this.executeButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 1);
    // The click callback is created before this call, so the first full pass has a listener to
    // attach to the button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x10 is in every group mask (0x19, 0x1a, 0x1c, 0x10), so this one value reruns every
      // update, including the listener setup.
      mDirtyFlags = 0x10L;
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
    // Only variable id 8 belongs to this layout; any other id returns false.
    if (8 == variableId) {
      setViewModel((CommandViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CommandViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 reruns the three LiveData groups and moves the observers to the new model's
      // fields. It does not match the 0x10 mask, so the listeners are not reinstalled.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n sets bit 1<<n: customText 0x1, customTextEnabled 0x2, executeEnabled 0x4. Any other
    // slot, or a fieldId other than 0, sets nothing and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCustomText((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelCustomTextEnabled((LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelExecuteEnabled((LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCustomText(MutableLiveData<java.lang.String> ViewModelCustomText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCustomTextEnabled(LiveData<java.lang.Boolean> ViewModelCustomTextEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExecuteEnabled(LiveData<java.lang.Boolean> ViewModelExecuteEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are taken and cleared under the lock, so changes arriving mid-pass schedule another
    // pass rather than vanish.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelExecuteEnabled = null;
    java.lang.String viewModelCustomTextGet = null;
    java.lang.Boolean viewModelExecuteEnabledGet = null;
    boolean viewModelCustomTextEnabledJavaLangBooleanFalse = false;
    net.quasanor.prometheus_lite.ui.object_info.commands.CommandViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelCustomTextEnabledGet = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCustomTextEnabled = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomText = null;

    // 0x19 is customText 0x1, the view model 0x8 and the full pass 0x10.
    if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.customText
          viewModelCustomText = viewModel.getCustomText();
        }
        updateLiveDataRegistration(0, viewModelCustomText);


        if (viewModelCustomText != null) {
          // read viewModel.customText.getValue()
          viewModelCustomTextGet = viewModelCustomText.getValue();
        }
    }
    // 0x1a covers customTextEnabled; a null model or value unboxes to false, which leaves the
    // field disabled.
    if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.customTextEnabled
          viewModelCustomTextEnabled = viewModel.getCustomTextEnabled();
        }
        updateLiveDataRegistration(1, viewModelCustomTextEnabled);


        if (viewModelCustomTextEnabled != null) {
          // read viewModel.customTextEnabled.getValue()
          viewModelCustomTextEnabledGet = viewModelCustomTextEnabled.getValue();
        }


        // unbox viewModel.customTextEnabled.getValue(), null as false
        viewModelCustomTextEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCustomTextEnabledGet);
    }
    // 0x1c covers executeEnabled; a null value likewise becomes false.
    if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.executeEnabled
          viewModelExecuteEnabled = viewModel.getExecuteEnabled();
        }
        updateLiveDataRegistration(2, viewModelExecuteEnabled);


        if (viewModelExecuteEnabled != null) {
          // read viewModel.executeEnabled.getValue()
          viewModelExecuteEnabledGet = viewModelExecuteEnabled.getValue();
        }


        // unbox viewModel.executeEnabled.getValue(), null as false
        viewModelExecuteEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExecuteEnabledGet);
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

        TextViewBindingAdapter.setText(this.commandEditText, viewModelCustomTextGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        this.commandEditText.setEnabled(viewModelCustomTextEnabledJavaLangBooleanFalse);
    }
    // Only a pass that includes bit 0x10 reaches this block. For example, 0x8 & 0x10 is 0, so
    // replacing the view model keeps the existing watcher and click listener.
    if ((dirtyFlags & 0x10L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.commandEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commandEditTextandroidTextAttrChanged);
        this.executeButton.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // The value was unboxed with null treated as false and stored back, so this line never
        // unboxes a null.
        this.executeButton.setEnabled(viewModelExecuteEnabledGet);
    }
  }
  // callback1
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    CommandViewModel viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Neither sourceId nor the clicked view is consulted; with no view model the click does
    // nothing.
    if (viewModelJavaLangObjectNull) {


      viewModel.executeCommand();
    }
  }

  /* flag mapping
    flag 0 (0x1L): viewModel.customText
    flag 1 (0x2L): viewModel.customTextEnabled
    flag 2 (0x4L): viewModel.executeEnabled
    flag 3 (0x8L): viewModel
    flag 4 (0x10L): null
  flag mapping end*/
}
