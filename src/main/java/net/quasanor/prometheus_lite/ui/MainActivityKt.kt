@file:JvmName("MainActivityKt")

package net.quasanor.prometheus_lite.ui

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import net.quasanor.prometheus_lite.ui.events.UnitDetailsStateEvent

import org.greenrobot.eventbus.EventBus

/**
 * One shared callback. It sends the false counterpart of the UnitDetailsStateEvent(true) posts in
 * MainActivity and ignores every state but hidden.
 */
val infoSheetListener = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                EventBus.getDefault().post(UnitDetailsStateEvent(false))
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
