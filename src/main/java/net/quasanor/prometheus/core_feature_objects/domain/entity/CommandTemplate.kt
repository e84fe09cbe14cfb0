/*
 * A command template that prints as its name, or as "-" when the name is null.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

data class CommandTemplate(
        val id: Long,
        val name: String?,
        val text: String?,
        val type: String?) {

    /**
     * Uses the text as the name too, with id -1.
     */
    constructor(text: String, type: String) : this(
        -1,
        text,
        text,
        type
    )

    override fun toString(): String {
        return name ?: "-"
    }
}
