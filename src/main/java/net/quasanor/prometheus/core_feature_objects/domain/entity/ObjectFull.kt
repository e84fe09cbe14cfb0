/*
 * Detailed record of one tracked object that bundles its latest MessageFull with driver, sensor,
 * passenger and moto-hours data.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

/**
 * Flags default to not a stub, not selected and free, and loadTimeStamp to 0, so copy() can change
 * one flag while the rest stay as they were.
 */
data class ObjectFull(val objectId: Long, val name: String?, val phone: String?,
                      val icon: String?, val lastMessage: MessageFull?,
                      val loadTimeStamp: Long = 0, val isStub: Boolean = false, val isSelected: Boolean = false,
                      val driverId: Long?, val driverName: String?, val driverPhone: String?,
                      val sensorsInfo: List<SensorInfo>?, val passengersInfo: List<PassengerInfo>?,
                      val motoHoursInSec: Long?, val isFree: Boolean = true)
