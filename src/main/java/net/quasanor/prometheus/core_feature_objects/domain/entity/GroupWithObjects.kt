/*
 * Pairs a group with the short objects listed under it.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

data class GroupWithObjects
constructor(
    val group: Group,
    val objects: List<ObjectShort>
)
