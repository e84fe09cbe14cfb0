/*
 * Holds the start and end date used to build a track, and defaults them to the whole of the
 * current day. executeEnable follows both dates and is true only when both are set.
 * executeCreateTrack checks the range and then sets either errorEvent or command, which the
 * fragment treats as the signal to start the build.
 */
package net.quasanor.prometheus_lite.ui.object_info.track_options

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class TrackOptionsViewModel(val app: Application) : BaseCtxViewModel(app), KoinComponent {

    val id = MutableLiveData<Long>().also { it.value = -1L }
    val startDate = MutableLiveData<Calendar>()
    val endDate = MutableLiveData<Calendar>()

    /**
     * MediatorLiveData reacts to its sources only while it has an active observer; until then its
     * value stays null.
     */
    val executeEnable = MediatorLiveData<Boolean>().apply {
        addSource(startDate) {
            checkExecuteEnable()
        }
        addSource(endDate) {
            checkExecuteEnable()
        }
    }

    // Emits the current time in seconds to trigger a track build
    val command = SingleLiveData<Long>()

    init {
        // startDate is still empty here, so a fresh Calendar is used. At 14:35:12.480, start
        // becomes 00:00:00.000 of the same day.
        val cal = startDate.value ?: Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        startDate.value = cal

        // Milliseconds are not cleared for the end time, so in the same example the end becomes
        // 23:59:59.480.
        val endCalendar = endDate.value ?: Calendar.getInstance()
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        endCalendar.set(Calendar.SECOND, 59)
        endDate.value = endCalendar
    }

    private fun checkExecuteEnable() {
        executeEnable.value = startDate.value != null && endDate.value != null
    }

    fun executeCreateTrack() {
        if (startDate.value == null || endDate.value == null) {
            errorEvent.value = PrometheusException("Date should not be empty")
            return
        }
        // Equal start and end times pass the check; only a start that is strictly later is
        // rejected.
        if (startDate.value!!.timeInMillis > endDate.value!!.timeInMillis) {
            errorEvent.value = PrometheusException("Start date should not be grater than end time")
            return
        }
        // Integer division drops the milliseconds, so 1500 ms becomes 1 s.
        command.value = System.currentTimeMillis() / 1000
    }


    companion object {
        private val logger = LoggerFactory.getLogger(TrackOptionsViewModel::class.java)
    }
}
