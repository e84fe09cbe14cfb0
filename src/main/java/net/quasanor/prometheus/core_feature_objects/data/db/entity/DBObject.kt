package net.quasanor.prometheus.core_feature_objects.data.db.entity

data class DBObject(
    val objectId: Long,
    var name: String = "",
    var icon: String? = null,
    var loadTimeStamp: Long = 0,
    val isStub: Boolean = false,
    var isSelected: Boolean = false,
    var lastMessage: DBMessage? = null,
    var apolloEld: Boolean = false,
    var hasVideo: Boolean = false
) {
    /**
     * Builds a placeholder: only objectId set, isStub true, everything else default.
     */
    constructor(objectId: Long): this(objectId, isStub = true)
}
