/*
 * Keeps one selected id as observable LiveData. It starts at -1 until select is called, and
 * observers of selectedId receive each new value.
 */
package net.quasanor.prometheus_lite.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.quasanor.prometheus_lite.ui.base.BaseViewModel
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class ShareViewModel : BaseViewModel(), KoinComponent {

    private val _selectedId = MutableLiveData<Long>().apply { value = -1L }
    val selectedId: LiveData<Long> = _selectedId

    fun select(id: Long) {
        // LiveData.setValue must run on the main thread.
        _selectedId.value = id
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ShareViewModel::class.java)
    }
}
