package net.quasanor.prometheus.core_feature_objects.domain.boundary;

/**
 * The settings that drive unit updates, read on every use.
 */
public interface ObjectUpdatePreferences {
    boolean getSelectAllUnits();

    int getRefreshInterval();

    boolean getAutomaticUpdate();
}
