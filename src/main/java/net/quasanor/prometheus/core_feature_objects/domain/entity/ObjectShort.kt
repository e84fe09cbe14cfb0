/*
 * Lighter counterpart of ObjectFull that pairs an object with a MessageShort and feature flags.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

/**
 * All four flags default to false when not passed.
 */
data class ObjectShort(val objectId: Long, val name: String?, val icon: String?,
                       val lastMessage: MessageShort?,
                       val isStub: Boolean = false, val isSelected: Boolean = false,
                       val hasEld: Boolean = false, val hasVideo: Boolean = false)
