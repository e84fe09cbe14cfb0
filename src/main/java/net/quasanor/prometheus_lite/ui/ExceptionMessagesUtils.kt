package net.quasanor.prometheus_lite.ui

import android.content.Context

import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus_lite.R

class ExceptionMessagesUtils {
    companion object{
        @JvmStatic
        fun parseException(context: Context, throwable: Throwable?) : String? {
            // A null throwable gives null; a throwable that is not a ServerException gives its own
            // message, which may be null.
            return if (throwable != null) {
                if(throwable is ServerException) {
                    // The exception message is only the fallback, for codes with no string
                    // resource.
                    parseException(context, throwable.errorCode, throwable.message)
                } else {
                    throwable.message
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun parseException(context: Context, code: Int, defMsg: String?) : String? {
            // Several codes share a string (1 and 13, 6 and 25); -1 marks an unmapped code.
            val resId = when(code) {
                13 -> R.string.network_error_unknown
                -2141 -> R.string.empty_command_warning
                1 -> R.string.network_error_unknown
                700 -> R.string.report_error_empty
                25 -> R.string.network_error_unit_already_exist
                2 -> R.string.network_error_login
                3 -> R.string.network_error_password
                4 -> R.string.network_error_login_already_exist
                7 -> R.string.network_error_group_not_exist
                9 -> R.string.network_error_unit_not_exist
                10 -> R.string.network_error_zone_not_exist
                42 -> R.string.network_error_notification_exist
                36 -> R.string.network_error_user_blocked
                5 -> R.string.network_error_permission
                6 -> R.string.network_error_unit_already_exist
                8 -> R.string.network_error_no_params
                805 -> R.string.network_error_server
                806 -> R.string.network_error_login_pass_dns
                800 -> R.string.network_error_internet_connection
                801 -> R.string.network_error_connection_timeout
                else -> -1
            }

            // An unmapped code, e.g. 999, returns defMsg unchanged, possibly null.
            return if(resId != -1) {
                context.getString(resId)
            } else {
                defMsg
            }
        }
    }
}
