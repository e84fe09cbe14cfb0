/*
 * Shows a list of sensor items, one data-bound row each, using mInflater, mData and getItem from
 * BaseAdapter. Every row's listener copies the given text to the system clipboard and shows a
 * short toast. getPositionById lets callers find a sensor's row by its id.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ListItemSensorBinding
import net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor

class SensorAdapter : BaseAdapter<ListItemSensor, SensorAdapter.Companion.ViewHolder>() {

    


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // mInflater is dereferenced with !!, so it must already be set when rows are created.
        val binding: ListItemSensorBinding = DataBindingUtil.inflate(mInflater!!, R.layout.list_item_sensor, parent, false)
        val holder = ViewHolder(binding)
        binding.listener = onClickListener
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    interface CopyListener {
        fun onCopy(v: View, data: String)
    }

    /**
     * The text serves as both clip label and content. If the clipboard service is null, nothing is
     * copied, but the toast is still shown.
     */
    private val onClickListener = object : CopyListener{
        override fun onCopy(v: View, data: String) {
            val clipboard = ContextCompat.getSystemService(v.getContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText(data, data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(v.context, R.string.coord_copied_in_clipboard, Toast.LENGTH_SHORT).show()

        }

    }

    /**
     * Returns the index of the first sensor with this id, or -1 when there is no data or no match.
     */
    fun getPositionById(sensorId: Long): Int {
        if(mData != null && !mData!!.isEmpty()) {
            for(i in mData!!.indices) {
                val item = mData!![i]
                if (item.id == sensorId) {
                    return i
                }
            }
        }
        return -1
    }

    companion object{

        class ViewHolder : RecyclerView.ViewHolder {
            private val mBinding: ListItemSensorBinding


            constructor(binding: ListItemSensorBinding ) : super(binding.root) {
                this.mBinding = binding
            }

            /**
             * executePendingBindings applies the new item at once, so a recycled row does not
             * briefly show old values.
             */
            fun bindView(data: ListItemSensor?) {
                mBinding.viewModel = data

                mBinding.executePendingBindings()
            }
        }
    }
}
