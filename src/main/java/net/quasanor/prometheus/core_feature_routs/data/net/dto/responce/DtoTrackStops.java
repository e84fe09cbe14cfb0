package net.quasanor.prometheus.core_feature_routs.data.net.dto.responce;

/**
 * A parking or a stop on a track, as the server lists it; the app reads none of its fields.
 */
public class DtoTrackStops {
}
