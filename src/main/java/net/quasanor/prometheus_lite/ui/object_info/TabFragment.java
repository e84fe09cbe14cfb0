/*
 * A two-method contract: a no-argument hook called on selection, and a getter for an int title
 * resource id.
 */
package net.quasanor.prometheus_lite.ui.object_info;

public interface TabFragment {
    void tabSelected();
    int getTitleResourceId();
}
