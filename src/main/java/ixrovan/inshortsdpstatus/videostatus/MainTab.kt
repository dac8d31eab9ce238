/*
 * Hosts three fragment tabs in a ViewPager linked to a TabLayout, which takes its labels from
 * getPageTitle. The tabs array, the titles array and getItem share one order, so changing a tab
 * means changing all three together.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

/**
 * The DP, video status and message tabs, opened on the one the "set" extra names.
 */
class MainTab : AppCompatActivity() {
    private val tabs = arrayOf("image", "video", "msg")
    private val titles = arrayOf("DP", "Status", "Messages")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tab)
        val pager = findViewById(R.id.pager) as ViewPager
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = tabs.size

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> DpFragment()
                1 -> VideoStateFragment()
                else -> MessageFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        (findViewById(R.id.tabHost) as TabLayout).setupWithViewPager(pager)
        // indexOf gives -1 for a missing or unknown "set", which max turns into the first tab;
        // "video" gives 1.
        pager.currentItem = Math.max(tabs.indexOf(intent.getStringExtra("set")), 0)
    }
}
