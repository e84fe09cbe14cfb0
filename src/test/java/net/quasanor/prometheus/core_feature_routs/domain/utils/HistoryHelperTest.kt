package net.quasanor.prometheus.core_feature_routs.domain.utils

import android.app.Application
import net.quasanor.prometheus.core_feature_routs.domain.entity.HistoryEvent.ItemType.MOVEMENT
import net.quasanor.prometheus.core_feature_routs.domain.entity.HistoryEvent.ItemType.PARKING
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryHelperTest {

    /** Messages a minute apart from [start]; a moving one is 0.001° north of the one before. */
    private fun messages(start: Long, vararg speeds: Int): List<MessageShort> {
        var lat = 52.5
        return speeds.mapIndexed { i, speed ->
            if (speed > 0) lat += 0.001
            MessageShort(start + i * 60L, Point(lat, 13.4, 0.0), speed, address = null)
        }
    }

    private fun events(messages: List<MessageShort>) =
        HistoryHelper(messages, null, 0).apply { calculate() }.events.map { Triple(it.type, it.startTime, it.duration) }

    @Test
    fun shortStopsAreMergedShortTripsDroppedAndATripStillMovingEndsAtTheLastMessage() {
        // moving 600..900, a one-minute stop, moving 960..1080, then parked
        assertEquals(listOf(Triple(PARKING, 0L, 600L), Triple(MOVEMENT, 600L, 540L), Triple(PARKING, 1140L, 120L)),
            events(messages(600, 50, 50, 50, 50, 50, 0, 50, 50, 50, 0, 0, 0)))

        // two minutes of moving is too short to be a trip
        assertEquals(listOf(Triple(PARKING, 0L, 900L)), events(messages(600, 0, 40, 40, 0, 0, 0)))

        // still moving at the last message: the trip ends there
        assertEquals(listOf(Triple(PARKING, 0L, 660L), Triple(MOVEMENT, 660L, 240L), Triple(PARKING, 900L, 0L)),
            events(messages(600, 0, 50, 50, 50, 50, 50)))
    }

    @Test
    fun aDayThatBeginsMovingAddsTheDistanceFromThePreviousDaysLastMessageInKilometres() {
        val day = messages(600, 50, 50, 50, 50, 0, 0)
        val previousDay = MessageShort(-60, Point(52.491, 13.4, 0.0), 40, address = null)
        val helper = HistoryHelper(day, previousDay, 0).apply { calculate() }
        // 0.01° south, about 1.11 km, then three hops of 0.001°
        assertEquals(1.45, helper.events.single { it.type == MOVEMENT }.mileage.toDouble(), 0.01)
        assertEquals(1.45, helper.getMileage(), 0.01)
    }
}
