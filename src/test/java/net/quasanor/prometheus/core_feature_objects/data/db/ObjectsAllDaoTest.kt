/*
 * Checks the objects DAO against an in-memory Room database that is rebuilt before each test and
 * closed after it. Helpers build units, store them all in one group, and read back the ids that
 * the selected-and-valid query emits first. The tests then run selection toggles over a group or
 * over all units, plus a reload that replaces the groups.
 */
package net.quasanor.prometheus.core_feature_objects.data.db

import android.app.Application
import androidx.room.Room
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupObjectCrossRef
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessage
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObjectsAllDaoTest {
    private lateinit var db: PrometheusObjectDb
    private lateinit var dao: ObjectsAllDao

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrometheusObjectDb::class.java)
            .allowMainThreadQueries().build()
        dao = db.objectsDao()
    }

    @After
    fun tearDown() = db.close()

    private fun unit(id: Long, name: String, selected: Boolean = false, located: Boolean = true, stub: Boolean = false) =
        DBObject(id, name, isStub = stub, isSelected = selected, lastMessage = if (located) DBMessage(time = 100) else null)

    private fun selected() = dao.getObjectsSelectedAndValid(true).blockingFirst().map { it.objectId }.toSet()

    private fun store(vararg units: DBObject) {
        // Every unit is cross-referenced to group 1 only, and the load is stored with 10 as its
        // last argument.
        dao.insertGroupIgnoringExistingObject(listOf(DBGroup(1, "Trucks", 10)), units.toList(),
            units.map { DBGroupObjectCrossRef(1, it.objectId) }, 10)
    }

    @Test
    fun groupToggleSelectsAllWhenSomeAreSelectedAndClearsWhenAllAre() {
        store(unit(1, "alpha", selected = true), unit(2, "beta"), unit(3, "gamma"),
            unit(4, "no position", located = false), unit(5, "stub", stub = true))

        // With only alpha selected, the toggle selects every matching unit, while the unit without
        // a position and the stub stay unselected.
        dao.setGroupSelected(1, "%")
        assertEquals(setOf(1L, 2L, 3L), selected())
        assertEquals(false, dao.getObjectByIdSync(4)!!.isSelected)
        assertEquals(false, dao.getObjectByIdSync(5)!!.isSelected)

        dao.setGroupSelected(1, "%")
        assertEquals(emptySet<Long>(), selected())

        // the name filter limits the toggle to the matching units
        dao.setGroupSelected(1, "%ta%")
        // Of the five names only beta contains ta, and none is selected beforehand, so only unit 2
        // ends up selected.
        assertEquals(setOf(2L), selected())
    }

    @Test
    fun toggleOfAllUnitsFollowsTheSameRule() {
        store(unit(1, "alpha", selected = true), unit(2, "beta"))
        dao.setGroupSelectedAll("%")
        assertEquals(setOf(1L, 2L), selected())
        dao.setGroupSelectedAll("%")
        assertEquals(emptySet<Long>(), selected())
    }

    @Test
    fun loadKeepsStoredUnitsAndPrunesOlderGroups() {
        store(unit(1, "alpha", selected = true))
        dao.insertGroupIgnoringExistingObject(listOf(DBGroup(2, "Cars", 20)), listOf(unit(1, "alpha renamed")),
            listOf(DBGroupObjectCrossRef(2, 1)), 20)

        // Loading group 2 with 20 removes group 1, which was stored earlier with 10.
        assertEquals(listOf(2L), dao.getGetGroupsAll().blockingFirst().map { it.groupId })
        val stored = dao.getObjectByIdSync(1)!!
        // The existing unit keeps its name and its selection; the renamed copy in the load is
        // ignored.
        assertEquals("alpha", stored.name)
        assertEquals(true, stored.isSelected)
        assertNull(dao.getObjectByIdSync(9))
    }
}
