/*
 * An empty class with no fields or methods.
 */
package net.quasanor.prometheus_lite;

public class DataBindingInfo {
}
