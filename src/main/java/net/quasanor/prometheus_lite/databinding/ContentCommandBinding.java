/*
 * Declares the typed handle for the command layout. It holds final references to the command text
 * field, the execute button, the progress bar container and the report template spinner, plus one
 * bindable CommandViewModel slot. Instances come from the static inflate or bind factories. A
 * concrete subclass implements setViewModel to store the model and drive the views from it, while
 * getViewModel only returns the stored field.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.ui.object_info.commands.CommandViewModel;

public abstract class ContentCommandBinding extends ViewDataBinding {
  @NonNull
  public final EditText commandEditText;

  @NonNull
  public final Button executeButton;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final AppCompatSpinner reportTemplateSpinner;

  /**
   * Null until setViewModel is called; the subclass reads it whenever it binds or handles a click.
   */
  @Bindable
  protected CommandViewModel mViewModel;

  /**
   * All four views arrive already located within the root, so none of the final fields changes
   * afterward.
   */
  protected ContentCommandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commandEditText, Button executeButton, RelativeLayout progressBar,
      AppCompatSpinner reportTemplateSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commandEditText = commandEditText;
    this.executeButton = executeButton;
    this.progressBar = progressBar;
    this.reportTemplateSpinner = reportTemplateSpinner;
  }

  public abstract void setViewModel(@Nullable CommandViewModel viewModel);

  @Nullable
  public CommandViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated overload, which performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.content_command; when attachToRoot is false, the new view is not added to
    // root.
    return ViewDataBinding.<ContentCommandBinding>inflateInternal(inflater, R.layout.content_command, root, attachToRoot, component);
  }

  @NonNull
  public static ContentCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent.
    return ViewDataBinding.<ContentCommandBinding>inflateInternal(inflater, R.layout.content_command, null, false, component);
  }

  public static ContentCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentCommandBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast presumes the view was inflated from
    // content_command.
    return (ContentCommandBinding)bind(component, view, R.layout.content_command);
  }
}
