/*
 * Keeps the date range for a history request and turns a valid range into a one-shot command.
 * Creation sets the start to today's midnight and the end to today's 23:59:59. Each later start
 * change seen through executeEnable resets the end and recomputes the flag. executeCreateTrack
 * checks the range, then emits through command or reports through errorEvent.
 */
package net.quasanor.prometheus_lite.ui.object_info.history

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.ui.base.BaseViewModel

import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class HistoryOptionsViewModel : BaseViewModel(), KoinComponent {

    companion object {
        private val logger = LoggerFactory.getLogger(HistoryOptionsViewModel::class.java)
    }

    val id = MutableLiveData<Long>().apply {
        value = -1
    }

    val startDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>()
    val endDate = MutableLiveData<Calendar>()
    val currentDate = MutableLiveData<Calendar>()

    val executeEnable = MediatorLiveData<Boolean>()
    val command = SingleLiveData<Long>()


    init {
        // Clearing hour through millisecond turns, say, 14:37:12.500 into 00:00:00.000 of the
        // current day.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        startDate.value = calendar

        updateEndDate()

        executeEnable.value = false

        // MediatorLiveData runs this only while executeEnable has an active observer, and fires
        // once for the current startDate when it becomes active.
        executeEnable.addSource(startDate) {
            updateEndDate()
            checkExecuteEnable()
        }
    }

    private fun checkExecuteEnable() {
        executeEnable.value = startDate.value != null && endDate.value != null
    }

    /**
     * The end is always rebuilt from the current day, not from startDate, and its milliseconds are
     * left as read from the clock.
     */
    private fun updateEndDate() {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        endDate.value = calendar
    }

    /**
     * A start of tomorrow 00:00 against an end of today 23:59:59 fails the check. A passing range
     * emits the current epoch time in whole seconds.
     */
    fun executeCreateTrack() {
        if (startDate.value != null && endDate.value != null) {
            if (startDate.value!!.timeInMillis > endDate.value!!.timeInMillis) {
                errorEvent.value = PrometheusException("Start date should not be grater than end time")
                return
            }
            val timestamp = System.currentTimeMillis() / 1000
            command.value = timestamp
        } else {
            errorEvent.value = PrometheusException("Date should not be empty")
        }
    }

}
