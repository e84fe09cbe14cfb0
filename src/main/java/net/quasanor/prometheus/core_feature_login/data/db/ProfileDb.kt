package net.quasanor.prometheus.core_feature_login.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import net.quasanor.prometheus.core_feature_login.data.db.entity.DBUser

@Database(entities = [DBUser::class], version = 1, exportSchema = false)
abstract class ProfileDb : RoomDatabase() {

    abstract fun userDao(): UserDao

    /**
     * Called once when the database is created. The profile comes from the server after sign-in,
     * so there is nothing to seed.
     */
    fun prepopulate() {}
}
