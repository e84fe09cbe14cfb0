/*
 * Turns errors into display text. The Throwable overload passes a ServerException's code and
 * message to the Int overload, which maps known codes to string resources and otherwise falls back
 * to the given message.
 */
package net.quasanor.prometheus_lite.ui

import android.content.Context

import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus_lite.R

class ExceptionMessagesUtils {
    companion object{
        @JvmStatic
        fun parseException(context: Context, throwable: Throwable?) : String? {
            // A null throwable gives null; a throwable that is not a ServerException gives its own
            // message, which may be null.
            return if (throwable != null) {
                if(throwable is ServerException) {
                    parseException(context, throwable.errorCode, throwable.message)
                } else {
                    throwable.message
                }
            } else {
                null
            }
        }

        /**
         * For example, code CONNECTION_TIMEOUT gives the localized timeout string and drops
         * defMsg, while an unlisted code returns defMsg unchanged, even when it is null.
         */
        @JvmStatic
        fun parseException(context: Context, code: Int, defMsg: String?) : String? {
            // The first matching branch wins, so if two constants share a value the earlier one is
            // used. Several codes, such as UNKNOWN_ERROR and UNKNOWN_SERVICE, share one string,
            // and bare numbers are matched like named constants.
            val resId = when(code) {
                ServerException.UNKNOWN_ERROR -> R.string.network_error_unknown
                -2141 -> R.string.empty_command_warning
                ServerException.UNKNOWN_SERVICE -> R.string.network_error_unknown
                // A PrometheusException code sits in the same table, so it is matched against the
                // same code values as server errors.
                PrometheusException.EMPTY_REPORT -> R.string.report_error_empty
                25 -> R.string.network_error_unit_already_exist
                ServerException.AUTHORIZATION_FAILED -> R.string.network_error_login
                ServerException.PASSWORD_ERROR -> R.string.network_error_password
                ServerException.USER_LOGIN_EXISTS -> R.string.network_error_login_already_exist
                ServerException.GROUP_NOT_EXISTS -> R.string.network_error_group_not_exist
                ServerException.UNIT_NOT_EXISTS -> R.string.network_error_unit_not_exist
                ServerException.GEOZONE_NOT_EXISTS -> R.string.network_error_zone_not_exist
                42 -> R.string.network_error_notification_exist
                ServerException.USER_BLOCKED -> R.string.network_error_user_blocked
                ServerException.PERMISSION_DENIED -> R.string.network_error_permission
                ServerException.UNIT_ALREADY_EXISTS -> R.string.network_error_unit_already_exist
                ServerException.NO_REQUIRED_PARAMS -> R.string.network_error_no_params
                ServerException.NOT_JSON_IN_RESPONSE -> R.string.network_error_server
                806 -> R.string.network_error_login_pass_dns
                ServerException.CONNECTION_NO_INTERNET -> R.string.network_error_internet_connection
                ServerException.CONNECTION_TIMEOUT -> R.string.network_error_connection_timeout
                else -> -1
            }

            // -1 stands for no entry and never reaches getString.
            return if(resId != -1) {
                context.getString(resId)
            } else {
                defMsg
            }
        }
    }
}
