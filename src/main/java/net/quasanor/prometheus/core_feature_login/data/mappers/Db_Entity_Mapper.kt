/*
 * Turns a stored DBUser into the domain User, copying most fields directly and converting the
 * numeric temperature code back into the TemperatureUnit enum. It reverses the 0/1/2 encoding
 * written by DTO_DB_Mapper.mapTempr, so a server value of "F" is stored as 1 and comes back as
 * TemperatureUnit.F.
 */
package net.quasanor.prometheus.core_feature_login.data.mappers

import net.quasanor.prometheus.core_feature_login.data.db.entity.DBUser
import net.quasanor.prometheus.core_feature_login.domain.entity.TemperatureUnit
import net.quasanor.prometheus.core_feature_login.domain.entity.User
import org.slf4j.LoggerFactory

class Db_Entity_Mapper {
    companion object {
        private val logger = LoggerFactory.getLogger(Db_Entity_Mapper::class.java)

        @JvmStatic
        fun map(source: DBUser) : User {

            return User(
                    id = source.id,
                    name = source.name,
                    phone = source.phone,
                    mail = source.mail,
                    balance = source.balance,
                    distanceUnitsMile = source.distanceUnitsMi,
                    speedUnitsMph = source.speedUnitsMph,
                    temperatureUnit = mapTemprUnit(source.temprUnits),
                    timeTemplate = source.timeTemplate,
                    dateTemplate = source.dateTemplate,
                    videoTimeLimit = source.videoTimeLimit ?: User.DEFAULT_VIDEO_TIME
            )
        }

        @JvmStatic
        fun mapTemprUnit(source:Int):TemperatureUnit {
            // Codes outside 0..2, such as 5 or -1, fall back to Celsius rather than failing.
            return when(source) {
                0->TemperatureUnit.C
                1->TemperatureUnit.F
                2->TemperatureUnit.K
                else -> TemperatureUnit.C
            }
        }
    }
}
