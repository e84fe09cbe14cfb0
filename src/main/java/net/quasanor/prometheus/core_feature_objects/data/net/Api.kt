/*
 * Wraps the remote calls for units, groups, messages and commands in RxJava Singles that emit
 * parsed DTOs or plain values. Each networked method asks AuthManager for a credential and, in
 * every call except the unit icon request, also passes its language. It then calls the matching
 * ApiInterface request and composes two error transformers in a fixed order before reading the
 * JSON result with the shared Gson instance. Every method is lazy: nothing, not even the
 * credential lookup, runs until the returned Single is subscribed. The remaining methods only fill
 * in arguments and delegate to one of the networked methods.
 */
package net.quasanor.prometheus.core_feature_objects.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerForArrays
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerForObject
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerLogout
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryAddUnitParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryDeleteUnitParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryGroupsParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryRenameUnitParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QuerySendCommandParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitIdParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitMsgsParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitsPagingParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitsParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoCommand
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoGroup
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoUnitInfo
import org.koin.core.KoinComponent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * accountManager has three roles: it supplies the credential and language for each request, and it
 * is handed to the logout transformer. api performs the HTTP requests themselves.
 */
class Api(private val accountManager: AuthManager, private val api: ApiInterface) {

    companion object : KoinComponent {
        @JvmStatic
        val gson: Gson = GsonBuilder().create()

        private val logger: Logger = LoggerFactory.getLogger(Api::class.java)
    }


    fun getUnitIcon(id: Long):
            Single<String> {
        // The credential is fetched again on every subscription. subscribeOn(io) moves that lookup
        // and the request onto the io scheduler. observeOn(computation) then runs both
        // transformers and the final map on the computation scheduler. The object transformer is
        // composed before the logout transformer, so the logout transformer sees what the first
        // one emits or fails with.
        return accountManager.getCredential().flatMap { credential ->
            api.getUnitIcon(
                credential,
                QueryUnitIdParams(id)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                // The reports array is serialized back to a JSON string rather than mapped to a
                // DTO. If the response has no "reports" key, get returns null, asJsonArray then
                // throws, and the Single fails.
                gson.toJson(
                    it["reports"].asJsonArray
                )
            }
    }

    /**
     * This uses the same pipeline as getUnitIcon, but also passes the language and parses the
     * whole response object into DtoUnitInfo.
     */
    fun getUnit(unitId: Long):
            Single<DtoUnitInfo?> {
        return accountManager.getCredential().flatMap { credential ->
            api.getUnitInfo(
                credential,
                accountManager.language,
                QueryUnitIdParams(unitId)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map { gson.fromJson(it,DtoUnitInfo::class.java) }

    }


    /**
     * Only the group's id is used; the call delegates to the id overload below.
     */
    fun getAllUnitFromServerByGroup(group: DtoGroup):
            Single<List<DtoUnitInfo>> {
        return getAllUnitFromServerByGroup(group.id)
    }

    fun getAllUnitFromServerByGroup(groupId: Long):
            Single<List<DtoUnitInfo>> {
        // The array variant of the error transformer is used here because the response is expected
        // to be a JSON array.
        return accountManager.getCredential().flatMap { credential ->
            api.getUnits(
                credential,
                accountManager.language,
                QueryUnitsParams(groupId)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                // asJsonArray throws if the body is not an array, which turns into an error of the
                // Single. Otherwise the parsed array is wrapped as a List.
                gson.fromJson(
                    it.asJsonArray,
                    Array<DtoUnitInfo>::class.java
                ).asList()
            }
    }

    fun getAllUnitFromServer():
            Single<List<DtoUnitInfo>> {
        // Unlike the group overload, this passes null instead of a QueryUnitsParams. The response
        // is parsed the same way.
        return accountManager.getCredential().flatMap { credential ->
            api.getUnits(
                credential,
                accountManager.language,
                null
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(
                    it.asJsonArray,
                    Array<DtoUnitInfo>::class.java
                ).asList()
            }
    }

    /**
     * The count is read from the "count" field of the response object. A missing field makes the
     * Single fail.
     */
    fun getUnitsCount():
            Single<Int> {
        return accountManager.getCredential().flatMap { credential ->
            api.getUnitsCount(
                credential,
                accountManager.language
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map { it["count"].asInt }
    }


    /**
     * page and limit are forwarded as they are, with no range check here. The result stays an
     * array rather than being wrapped as a List.
     */
    fun getAllUnitPagingFromServer(
        page: Long,
        limit: Long
    ): Single<Array<DtoUnitInfo>?> {
        return accountManager.getCredential().flatMap { credential ->
            api.getUnitsPaging(
                credential,
                accountManager.language,
                QueryUnitsPagingParams(page, limit)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(
                    it.asJsonArray,
                    Array<DtoUnitInfo>::class.java
                )
            }
    }


    /**
     * The requested group ids go into QueryGroupsParams. The response array is parsed into
     * DtoGroup objects.
     */
    fun getGroupsFromServer(groupIds: List<Long>)
            : Single<Array<DtoGroup>> {
        return accountManager.getCredential().flatMap { credential ->
            api.getGroupsOfUnitById(
                credential,
                accountManager.language,
                QueryGroupsParams(groupIds)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(it.asJsonArray, Array<DtoGroup>::class.java)
            }
    }

    /**
     * This uses the Boolean form of QueryGroupsParams, which asks for group ids rather than the
     * groups themselves.
     */
    fun getGroupIdsFromServer():
            Single<List<Long>> {
        return accountManager.getCredential().flatMap { credential ->
            api.getGroupsOfUnit(
                credential,
                accountManager.language,
                QueryGroupsParams(true)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                val ls = gson.fromJson(it.asJsonArray, Array<Long>::class.java).asList()
                // The copy is needed because asList returns a fixed-size view of the array, and
                // calling add on that view would throw. For example, a response of [5, 9] emits
                // [5, 9, 0].
                val list = ArrayList(ls)
                // id 0 is always appended to the server's group ids
                list.add(0L)
                list
            }
    }

    /**
     * This overload sends an isFree flag. The overload below sends a phone number instead, and
     * both read the new id the same way.
     */
    fun addUnit(
        hwId: String,
        name: String,
        hwType: String,
        isFree: Boolean
    )
            : Single<String> {
        return accountManager.getCredential().flatMap { credential ->
            api.addNewUnit(
                credential,
                accountManager.language,
                QueryAddUnitParams(
                    hwId,
                    name,
                    hwType,
                    isFree
                )
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                // The id is returned as a String. A missing "unit_id" field makes the Single fail.
                it["unit_id"].asString
            }
    }


    /**
     * This is the phone variant: QueryAddUnitParams is built with a phone String instead of the
     * isFree flag.
     */
    fun addUnit(
        hwId: String,
        name: String,
        hwType: String,
        phone: String
    )
            : Single<String> {
        return accountManager.getCredential().flatMap { credential  ->
            api.addNewUnit(
                credential,
                accountManager.language,
                QueryAddUnitParams(
                    hwId,
                    name,
                    hwType,
                    phone
                )
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                it["unit_id"].asString
            }
    }


    /**
     * The Single emits true only when the response holds a boolean true "result".
     */
    fun deleteUnit(id: Long) : Single<Boolean> {
        return accountManager.getCredential().flatMap { credential ->
            api.deleteUnit(
                credential,
                accountManager.language,
                QueryDeleteUnitParams(id)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                // A missing or unreadable "result" does not fail the Single. For {} the get
                // returns null and the access throws, the catch turns that into false, and a
                // non-boolean value takes the same path.
                try {
                    it["result"].asBoolean
                } catch (e: Exception) {
                    false
                }
            }

    }

    /**
     * The response body is never read. Any response that passes both transformers maps to true,
     * and any failure arrives as an error instead of false.
     */
    fun renameUnit(id: Long, name: String):
            Single<Boolean> {
        return accountManager.getCredential().flatMap { credential ->
            api.renameUnit(
                credential,
                accountManager.language,
                QueryRenameUnitParams(id, name)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map { true }
    }


    /**
     * fields is forwarded unchanged to QueryUnitMsgsParams. The element is parsed straight into an
     * array without first calling asJsonArray.
     */
    fun getMessages(
        unitId: Long, timeFrom: Long, timeTo: Long, fields: String
    ): Single<Array<DtoLmsg>> {
        return accountManager.getCredential().flatMap { credential ->
            api.getUnitMsgs(
                credential,
                accountManager.language,
                QueryUnitMsgsParams(unitId, timeFrom, timeTo, fields)
                )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(
                    it,
                    Array<DtoLmsg>::class.java
                )
            }
    }

    /**
     * This delegates to the overload above with the fixed field list "lat,lon,time,speed".
     */
    fun getMessages(
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        withAddress: Boolean = false
    ): Single<Array<DtoLmsg>> {
        return getMessages(
            unitId,
            timeFrom,
            timeTo,
            "lat,lon,time,speed"
        )
    }


    /**
     * The request takes the unit id only. The response is parsed directly into command templates.
     */
    fun getCommandTemplates(unitId: Long): Single<Array<DtoCommandTemplate>>{
        return accountManager.getCredential().flatMap { credential ->
            api.getCommandTemplates(
                credential,
                accountManager.language,
                QueryUnitIdParams(unitId)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(
                    it,
                    Array<DtoCommandTemplate>::class.java
                )
            }
    }


    /**
     * This reuses QueryUnitMsgsParams with null fields, sending the unit id and the from and to
     * bounds as the time range.
     */
    fun getCommandHistory(unitId: Long, from: Long, to: Long) : Single<Array<DtoCommand>>{
        return  accountManager.getCredential().flatMap { credential ->
            api.getCommandHistory(
                credential,
                accountManager.language,
                QueryUnitMsgsParams(unitId, from, to, null)
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                gson.fromJson(
                    it,
                    Array<DtoCommand>::class.java
                )
            }
    }


    fun sendCommand(
        unitId: Long,
        unitName: String,
        command: DtoCommandTemplate
    ): Single<DtoCommand?> {
        // The parameters are built when sendCommand is called, before any subscription. Only the
        // template's type and text are sent; its name is used later to build the result.
        val param = QuerySendCommandParams(
            unitId,
            command.type,
            command.text
        )
        return accountManager.getCredential().flatMap { credential ->
            api.sendCommand(
                credential,
                accountManager.language,
                param
            )
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map {
                // Without result = true or a savedCommandId the command was not sent, and the
                // Single fails. A true result alone gives an empty DtoCommand.
                var dtoCommand: DtoCommand? = null
                // A "result" of true alone produces an empty DtoCommand. For example,
                // {"result":true} emits DtoCommand().
                if (it.has("result")) {
                    if (it["result"].asBoolean) {
                        dtoCommand = DtoCommand()
                    }
                }
                // When "savedCommandId" is present it overrides the result check.
                // {"result":false,"savedCommandId":7,"time_cmd":100} still emits a command with id
                // 7 and a send time of 100.
                if (it.has("savedCommandId")) {
                    val savedCommandId = it["savedCommandId"].asLong
                    // "time_cmd" must be present whenever "savedCommandId" is; otherwise get
                    // returns null, asLong throws, and the Single fails.
                    val timeSend = it["time_cmd"].asLong

                    // The id comes from the server; the unit id and the template's name, text and
                    // type come from the caller.
                    dtoCommand =
                        DtoCommand(
                            savedCommandId,
                            unitId,
                            command.name,
                            command.text,
                            command.type
                        )
                    dtoCommand.timeSend = timeSend
                    // nameUnit is not in the response, so it is copied from the unitName argument.
                    dtoCommand.nameUnit = unitName
                }
                // For {"result":false} with no saved id, dtoCommand is still null at this point,
                // so a ServerException with UNKNOWN_ERROR is thrown and becomes an error of the
                // Single.
                return@map dtoCommand ?: throw ServerException(ServerException.UNKNOWN_ERROR, "The command was not sent")
            }

    }



}
