/*
 * Declares the binding of the fragment_sign_in layout, exposing its eight views as final fields
 * along with a sign-in view model variable. The static factories either inflate the layout and
 * bind it, or bind views already inflated from it; the short overloads use the app's default
 * binding component. The subclass implements setViewModel. Unlike the settings binding, it
 * includes no nested layout, so every field is a plain view.
 */
package net.quasanor.prometheus_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.quasanor.prometheus_lite.R;

public abstract class FragmentSignInBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText loginText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatEditText passText;

  @NonNull
  public final AppCompatImageView passToggle;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout singinContainer;

  @NonNull
  public final Button submitButton;

  @Bindable
  protected net.quasanor.prometheus_lite.ui.sign_in.SignInViewModel mViewModel;

  /**
   * loginText and passText share a type, as do progressBar and rootView, so swapping a pair in the
   * call would still compile but bind the wrong views.
   */
  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText loginText, ImageView logo, AppCompatEditText passText,
      AppCompatImageView passToggle, RelativeLayout progressBar, RelativeLayout rootView,
      LinearLayout singinContainer, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginText = loginText;
    this.logo = logo;
    this.passText = passText;
    this.passToggle = passToggle;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.singinContainer = singinContainer;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable net.quasanor.prometheus_lite.ui.sign_in.SignInViewModel viewModel);

  @Nullable
  public net.quasanor.prometheus_lite.ui.sign_in.SignInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sign_in and returns its binding; attachToRoot follows LayoutInflater and
    // adds the views to root when true.
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, root, attachToRoot, component);
  }

  public static FragmentSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_sign_in, such as a fragment's root, without
    // inflating it again.
    return (FragmentSignInBinding)bind(component, view, R.layout.fragment_sign_in);
  }
}
