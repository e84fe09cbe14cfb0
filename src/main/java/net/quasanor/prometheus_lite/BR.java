/*
 * Integer ids for the data-binding variables used in layouts. DataBinderMapperImpl maps each id
 * back to its name, and id 0, _all, stands for every variable.
 */
package net.quasanor.prometheus_lite;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int useMph = 2;

  public static final int optionsViewModel = 3;

  public static final int useMile = 4;

  public static final int unitCount = 5;

  public static final int listener = 6;

  public static final int isSelected = 7;

  public static final int viewModel = 8;

  public static final int timeMillis = 9;
}
