/*
 * Shows the details of one tracked object as a tabbed pager inside the hosting activity. The
 * object id comes from the fragment arguments and goes to both this fragment's view model and the
 * activity-scoped ShareViewModel; later OPEN events on the EventBus can switch both to another id.
 * onCreate must run before onCreateView, because onCreateView uses both view models. The pager is
 * then built in onViewCreated from four tab fragments created with mId. Bus registration and the
 * viewStopped flag follow onStart and onStop, and state events pass the panel's visibility to the
 * view model.
 */
package net.quasanor.prometheus_lite.ui.object_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.FragmentObjectInfoBinding
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.common.ShareViewModel
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsStateEvent
import net.quasanor.prometheus_lite.ui.object_info.commands.PopUpCommandFragment
import net.quasanor.prometheus_lite.ui.object_info.details.PopUpInfoFragment
import net.quasanor.prometheus_lite.ui.object_info.history.PopUpChronologyFragment
import net.quasanor.prometheus_lite.ui.object_info.track_options.PopUpTrackOptionsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ObjectInfoFragment : BaseCtxFragment<ObjectInfoViewModel>() {

    private lateinit var binding: FragmentObjectInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached. The factory ignores aClass and always
        // builds an ObjectInfoViewModel from the application, so the unchecked cast relies on only
        // that class being requested.
        val app = activity!!.application
        val vmodelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
                return ObjectInfoViewModel(app) as T
            }
        }
        // Scoped to this fragment, so the factory is used only when no stored instance exists yet.
        viewModel = ViewModelProvider(this, vmodelFactory).get(
            ObjectInfoViewModel::class.java
        )
        // Activity scope lets other fragments of the same activity observe the selected id.
        shareVM = ViewModelProvider(activity!!).get(ShareViewModel::class.java)
    }

    private lateinit var shareVM: ShareViewModel
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Stays -1 until onCreateView runs. The pages getter reads it, so the pager has to be built
     * after that assignment.
     */
    var mId: Long = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // -1 when there are no arguments or the bundle lacks the key.
        val unitId = arguments?.getLong(UNIT_ID, -1L) ?: -1
        mId = unitId
        viewModel.onObjectChanged(unitId)
        shareVM.select(unitId)
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_object_info, container, false)
        // Binds LiveData updates to the view's lifecycle, so they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorEventLiveData.observe(viewLifecycleOwner, Observer {
            showMessage(it)
        })
        requireView().findViewById<AppCompatImageView>(R.id.closeView).setOnClickListener {
            // The button does not remove this fragment itself. It only posts an event with a null
            // id for bus subscribers.
            EventBus.getDefault().post(UnitDetailsEvent(null))
        }
        setUpPager()
    }

    private fun setUpPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // The safe cast skips non-TabFragment items. After instantiateItem, the list entry
                // is the fragment actually shown.
                override fun onPageSelected(position: Int) {
                    (mSectionsPagerAdapter?.getItem(position) as? TabFragment)?.tabSelected()
                }
            })
        // The listener is attached before the adapter is set.
        setChilds()
    }

    private fun setChilds() {
        // The pages getter builds a fresh list of new fragments on every read.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager, pages)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter =
            mSectionsPagerAdapter!!
        requireView().findViewById<TabLayout>(R.id.tabsView)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // This must follow setupWithViewPager, because that call creates the tabs whose layout
        // params are changed here.
        allotEachTabWithEqualWidth()
    }

    private fun allotEachTabWithEqualWidth() {
        val slidingTabStrip: ViewGroup = requireView().findViewById<TabLayout>(R.id.tabsView).getChildAt(0) as ViewGroup
        val tabCount: Int = requireView().findViewById<TabLayout>(R.id.tabsView).getTabCount()

        for (z in 0 until tabCount) {
            val tv: View? = requireView().findViewById<TabLayout>(R.id.tabsView).getTabAt(z)?.view
            // Weight 1 on every tab splits the strip's spare width evenly. With four tabs, each
            // gets a quarter.
            val layoutParams = tv?.layoutParams as LinearLayout.LayoutParams?
            layoutParams?.weight = 1f
            tv?.layoutParams = layoutParams
        }
    }

    /**
     * The order of the adds fixes tab positions 0 to 3: info, chronology, track options, commands.
     */
    private val pages: ArrayList<TabFragment>
        get() {
            val pages = ArrayList<TabFragment>()
            pages.add(PopUpInfoFragment.buildFragment(mId))
            pages.add(PopUpChronologyFragment.buildFragment(mId))
            pages.add(PopUpTrackOptionsFragment.buildFragment(mId))
            pages.add(PopUpCommandFragment.buildFragment(mId))
            return pages
        }

    inner class SectionsPagerAdapter(fm: FragmentManager, var pages: MutableList<TabFragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var mCurrentPosition = -1

        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(position: Int): Fragment {
            // Relies on each TabFragment also being a Fragment; otherwise the cast throws
            // ClassCastException.
            return pages[position] as Fragment
        }

        // A recreated view gets back the fragments that the fragment manager restored, so those
        // stand in the list from then on and get tabSelected.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as TabFragment }

        override fun getPageTitle(position: Int): CharSequence? {
            // Falls back to an empty title while there is no context.
            return context?.resources?.getString(pages[position].titleResourceId) ?: ""
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop, so events arrive only
        // while the fragment is started. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        viewModel.viewStopped(false)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        viewModel.viewStopped(true)
    }

    /**
     * Only OPEN events with a positive id switch the shown object. A null or non-positive
     * id, including the null one the close button posts, leaves the object unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnitDetailsEvent) {
        if (event.position == UnitDetailsEvent.OPEN) {
            event.objectId?.let {
                if (it > 0L) {
                    viewModel.onObjectChanged(it)
                    shareVM.select(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnitDetailsStateEvent) {
        // Forwards the opened flag, whatever the current object id is.
        viewModel.viewVisible(event.opened)
    }

    companion object {
        private const val UNIT_ID = "unit_id"
        /**
         * Stores the id under UNIT_ID. onCreateView reads it back, defaulting to -1.
         */
        fun newInstance(objectId: Long): ObjectInfoFragment {
            val args = Bundle()
            args.putLong(UNIT_ID, objectId)
            val fragment = ObjectInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
