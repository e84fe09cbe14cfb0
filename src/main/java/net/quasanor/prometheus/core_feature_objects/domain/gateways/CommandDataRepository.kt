/*
 * Template lists arrive as a Flowable that may emit more than once. Running a command yields one
 * Boolean through a Single.
 */
package net.quasanor.prometheus.core_feature_objects.domain.gateways

import io.reactivex.Flowable
import io.reactivex.Single
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate

interface CommandDataRepository {
    fun getTemplates(objectId: Long): Flowable<List<CommandTemplate>>
    fun executeCommand(mId: Long, name: String, command: CommandTemplate): Single<Boolean>
}
