/*
 * Implements the command gateway: command templates are read from the local database and mapped to
 * domain objects, while a command to execute is mapped to its network form and sent through the
 * API.
 */
package net.quasanor.prometheus.core_feature_objects.data

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import net.quasanor.prometheus.core_feature_objects.data.db.CommandsDao
import net.quasanor.prometheus.core_feature_objects.data.mappers.DB_Entity_Mapper
import net.quasanor.prometheus.core_feature_objects.data.mappers.DTO_Entity_Mapper
import net.quasanor.prometheus.core_feature_objects.data.net.Api
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus.core_feature_objects.domain.gateways.CommandDataRepository

import org.slf4j.LoggerFactory

class CommandRepository (private val dataRepository: CommandsDao, private val apiRepository: Api) : CommandDataRepository {
    companion object {
        private val logger = LoggerFactory.getLogger(CommandRepository::class.java)
    }

    /**
     * Subscribes and maps on the computation scheduler, turning the commandTemplates list of the
     * stored row into domain templates; the stream emits again whenever the DAO source re-emits.
     */
    override fun getTemplates(objectId: Long): Flowable<List<CommandTemplate>> {
        return dataRepository.getTemplateById(objectId).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).map { DB_Entity_Mapper.mapCommandTemplates(it.commandTemplates) }
    }

    /**
     * Any successful API response becomes true, so this never emits false; a failed send arrives
     * as an error.
     */
    override fun executeCommand(mId: Long, name:String, command: CommandTemplate): Single<Boolean> {
        return   apiRepository.sendCommand(mId,name, DTO_Entity_Mapper.map(command)).map { true }
    }

}
