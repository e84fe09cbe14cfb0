/*
 * Passes command-template lookups and command execution through to CommandDataRepository, turning
 * the template result into an Observable; it adds no scheduling or error handling of its own.
 */
package net.quasanor.prometheus.core_feature_objects.domain.use_case

import io.reactivex.Observable
import io.reactivex.Single
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus.core_feature_objects.domain.gateways.CommandDataRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CommandUseCase(private val dataRepository: CommandDataRepository) {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(CommandUseCase::class.java)
    }

    fun getTemplates(objectId: Long): Observable<List<CommandTemplate>> {
        return dataRepository.getTemplates(objectId).toObservable()
    }

    /**
     * Returns the repository's Single unchanged, so its errors reach the caller.
     */
    fun executeCommand(mId:Long, name: String, command: CommandTemplate): Single<Boolean>{
        return dataRepository.executeCommand(mId, name, command)
    }
}
