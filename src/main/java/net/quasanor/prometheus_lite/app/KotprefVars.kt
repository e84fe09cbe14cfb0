package net.quasanor.prometheus_lite.app

import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A read-write setting of a KotprefModel, kept in its preferences under the key, or under the
 * property's name when no key is given.
 */
private class PrefVar<T>(
    private val key: String?,
    private val read: SharedPreferences.(String) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
) : ReadWriteProperty<KotprefModel, T> {
    override fun getValue(thisRef: KotprefModel, property: KProperty<*>): T =
        thisRef.preferences.read(key ?: property.name)

    override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: T) =
        thisRef.preferences.edit().write(key ?: property.name, value).apply()
}

fun KotprefModel.booleanPrefVar(default: Boolean, key: String? = null): ReadWriteProperty<KotprefModel, Boolean> =
    PrefVar(key, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) })

fun KotprefModel.stringPrefVar(default: String, key: String? = null): ReadWriteProperty<KotprefModel, String> =
    PrefVar(key, { getString(it, default) ?: default }, { k, v -> putString(k, v) })

fun KotprefModel.intPrefVar(default: Int, key: String? = null): ReadWriteProperty<KotprefModel, Int> =
    PrefVar(key, { getInt(it, default) }, { k, v -> putInt(k, v) })

fun KotprefModel.floatPrefVar(default: Float, key: String? = null): ReadWriteProperty<KotprefModel, Float> =
    PrefVar(key, { getFloat(it, default) }, { k, v -> putFloat(k, v) })

fun KotprefModel.longPrefVar(default: Long, key: String? = null): ReadWriteProperty<KotprefModel, Long> =
    PrefVar(key, { getLong(it, default) }, { k, v -> putLong(k, v) })
