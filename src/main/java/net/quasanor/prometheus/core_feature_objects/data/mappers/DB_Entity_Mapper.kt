/*
 * Converts database-layer records into domain entities for groups, objects, messages, sensors,
 * passengers and command templates. Every function is a stateless member of the companion object,
 * and each list variant loops over its input and hands each element to the matching map overload.
 * Objects come in a short form and a full form, and the full form merges a DBObject with an
 * optional DBObjectInfo whose absence leaves the extra fields null, empty or defaulted. Messages
 * follow the same split, with sensors only in the full form. Of the list functions, only
 * mapObjectShort changes the order of its input.
 */
package net.quasanor.prometheus.core_feature_objects.data.mappers

import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupWithObjects
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessage
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessageExtra
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBPassengerInfo
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensor
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensorInfo
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus.core_feature_objects.domain.entity.Group
import net.quasanor.prometheus.core_feature_objects.domain.entity.GroupWithObjects
import net.quasanor.prometheus.core_feature_objects.domain.entity.MessageFull
import net.quasanor.prometheus.core_feature_objects.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectFull
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort
import net.quasanor.prometheus.core_feature_objects.domain.entity.PassengerInfo
import net.quasanor.prometheus.core_feature_objects.domain.entity.Point
import net.quasanor.prometheus.core_feature_objects.domain.entity.Sensor
import net.quasanor.prometheus.core_feature_objects.domain.entity.SensorInfo

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DB_Entity_Mapper {
        companion object {
            private val logger: Logger = LoggerFactory.getLogger(DB_Entity_Mapper::class.java)

            @JvmStatic
            fun mapGroup(units: List<DBGroup>): List<Group> {
                // The result keeps the input order, and an empty input gives an empty list.
                val rv = ArrayList<Group>()
                for (unit in units)
                    rv.add(map(unit))
                return rv
            }

            @JvmStatic
            fun map(source: DBGroup): Group {
                // A field-for-field copy of id, name and icon, which map(DBGroupWithObjects)
                // repeats inline for its nested group.
                return Group(
                    groupId = source.groupId,
                    name = source.name,
                    icon = source.icon
                )
            }

            @JvmStatic
            fun mapGroupObject(units: List<DBGroupWithObjects>): List<GroupWithObjects> {
                val rv = ArrayList<GroupWithObjects>()
                for (unit in units)
                    rv.add(map(unit))
                return rv
            }

            @JvmStatic
            fun map(source: DBGroupWithObjects): GroupWithObjects {
                // The nested group is copied with the same three fields as map(DBGroup), and the
                // objects pass through mapObjectShort, so each group's objects come back sorted by
                // name.
                return GroupWithObjects(
                    group = Group(
                        groupId = source.group.groupId,
                        name = source.group.name,
                        icon = source.group.icon
                    ),
                    objects = mapObjectShort(source.objects)
                )
            }


            @JvmStatic
            fun mapObjectShort(units: List<DBObject>): List<ObjectShort> {
                val rv = ArrayList<ObjectShort>()
                for (unit in units)
                    rv.add(map(unit))
                // The sort ignores case and treats a null name as empty, so it sorts first; for
                // example "beta", "Alpha", null becomes null, "Alpha", "beta". sortedBy is stable,
                // so equal names keep their input order.
                return rv.sortedBy { it.name?.lowercase() ?: "" }
            }

            @JvmStatic
            fun map(source: DBObject): ObjectShort {
                // lastMessage uses the single-argument map overload, so it is null when the object
                // has no last message, and hasEld is filled from apolloEld.
                return ObjectShort(
                    objectId = source.objectId,
                    name = source.name,
                    icon = source.icon,
                    lastMessage = map(source.lastMessage),
                    isStub = source.isStub,
                    isSelected = source.isSelected,
                    hasEld = source.apolloEld,
                    hasVideo = source.hasVideo
                )
            }

            @JvmStatic
            fun map(source: DBMessage?): MessageShort? {
                // A null message maps to null instead of failing. Otherwise the position is copied
                // into a new Point from lat, lon and alt, and course is stored as bearing.
                return if (source != null)
                    MessageShort(
                        time = source.time,
                        position = Point(
                            lat = source.position.lat,
                            lon = source.position.lon,
                            alt = source.position.alt
                        ),
                        speed = source.speed,
                        bearing = source.course,
                        sats = source.sats,
                        address = source.address,
                        lastTimeInMove = source.lastTimeInMove,
                        ignition = source.ignition,
                        isLocValid = source.isLocValid
                    )
                else
                    null
            }


    @JvmStatic
    fun mapObjectFull(unit: DBObject, unitExtra: DBObjectInfo?): ObjectFull {
        // unitExtra may be null. Then phone, the driver fields and motoHoursInSec are null, the
        // sensor and passenger lists are empty, and isFree is true.
        return ObjectFull(
            objectId = unit.objectId,
            name = unit.name,
            phone = unitExtra?.phone,
            icon = unit.icon,
            lastMessage = map(unit.lastMessage, unitExtra?.lastMessageExtra),
            loadTimeStamp = unit.loadTimeStamp,
            isStub = unit.isStub,
            isSelected = unit.isSelected,
            driverId = unitExtra?.driverId,
            driverName = unitExtra?.driverName,
            driverPhone = unitExtra?.driverPhone,
            sensorsInfo = mapSensorInfo(unitExtra?.sensorsInfo),
            passengersInfo = mapPassengerInfo(unitExtra?.passengersInfo),
            motoHoursInSec = unitExtra?.motoHoursInSec,
            isFree = unitExtra?.isFree ?: true
        )
    }

    @JvmStatic
    fun map(source: DBMessage?, sourceExtra: DBMessageExtra?): MessageFull? {
        // A null source yields null even when sourceExtra carries sensors, so extras are never
        // shown without a base message.
        return if (source != null) {
                     MessageFull(
                         time = source.time,
                         position = Point(
                             lat = source.position.lat,
                             lon = source.position.lon,
                             alt = source.position.alt
                         ),
                         speed = source.speed,
                         mileage = source.mileage,
                         bearing = source.course,
                         sats = source.sats,
                         address = source.address,
                         lastTimeInMove = source.lastTimeInMove,
                         ignition = source.ignition,
                         sensors = mapSensors(sourceExtra?.sensors),
                         isLocValid = source.isLocValid
                     )
                 }
                 else
                     null
    }

    @JvmStatic
    private fun mapSensors(sensorInfo: List<DBSensor>?): List<Sensor> {
        val rv = ArrayList<Sensor>()
        // A null list gives an empty list. The arguments are positional, so their order of name,
        // value, key and measure must match Sensor's constructor.
        sensorInfo?.forEach { rv.add(Sensor(it.name, it.value, it.key, it.measure)) }
        return rv
    }

    @JvmStatic
    private fun mapSensorInfo(sensorInfo: List<DBSensorInfo>?): List<SensorInfo> {
        val rv = ArrayList<SensorInfo>()
        // Null input becomes an empty list. The positional order is id, name, key, measure, and
        // measure is passed through as is, empty or null.
        sensorInfo?.forEach { rv.add(SensorInfo(it.id, it.name, it.key, it.measure)) }
        return rv
    }

    @JvmStatic
    private fun mapPassengerInfo(passengersInfo: List<DBPassengerInfo>?): List<PassengerInfo> {
        val rv = ArrayList<PassengerInfo>()
        // Null input becomes an empty list. Only id and name are carried over, by position.
        passengersInfo?.forEach { rv.add(PassengerInfo(it.id, it.name)) }
        return rv
    }



    @JvmStatic
    fun mapCommandTemplates(units: List<DBCommandTemplate>): List<CommandTemplate> {
        // Templates keep their stored order, and no sorting is applied here, unlike object lists.
        val rv = ArrayList<CommandTemplate>()
        for (unit in units)
            rv.add(map(unit))
        return rv
    }

    @JvmStatic
    fun map(source: DBCommandTemplate): CommandTemplate {
        // A direct copy of id, name, text and type, with no defaults or filtering.
        return CommandTemplate(
            id = source.id,
            name = source.name,
            text = source.text,
            type = source.type
            )
    }

    }
}
