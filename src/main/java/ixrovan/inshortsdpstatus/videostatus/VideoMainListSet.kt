/*
 * Shows a vertical list of video entries built from JSON passed in the launching intent. The list
 * is either a category list or a stored history or favorites list. onCreate picks the list kind
 * from intent extras, then gives the RecyclerView a VideoListAdapter along with an interstitial ad
 * that has already started loading. For category lists only, it attaches a scroll listener that
 * shows a loader at the end of the list and calls loadMoreData. The options menu clears the stored
 * history or favorites, opens the store page, shares the app, or closes the screen with the exit
 * animation.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.app.AlertDialog
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.leo.simplearcloader.SimpleArcLoader
import org.a.a.a_2
import org.json.JSONArray
import org.json.JSONObject

class VideoMainListSet : AppCompatActivity() {

    /**
     * The "data" array taken from the ListContent extra; the adapter receives this same instance.
     */
    lateinit var mainJsonList: JSONArray
    lateinit var categoryId: String
    lateinit var listType: String
    //shared prefrences for history
    lateinit var historyPreferences: SharedPreferences
    /**
     * Read from the LastId field of the final entry of a category list; it stays 0 for history and
     * favorites.
     */
    private var lastId: Int = 0
    /**
     * Created and told to load in onCreate before the adapter is built, so the adapter gets an ad
     * that is already loading.
     */
    private lateinit var interstitialAd: InterstitialAd

    private fun handleSearchIntent(intent: Intent) {
        // Only search intents are handled here; the query text is passed along with this activity
        // to a_2.a, and any other action is ignored.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY).toString()
            a_2.a(this@VideoMainListSet, query)
        }
    }

    // Looks up a view by id once and keeps it for later calls
    fun findCachedViewById(viewId: Int): View? {
        // The map is created on first lookup. Because get returns null both for a missing key and
        // for a stored null, an id with no view is looked up again on every call.
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Gates the end-of-list check in the scroll listener, read through getLoadEnabled.
     */
    private var loadEnabled = true

    fun getLoadEnabled(): Boolean {
        return loadEnabled
    }

    fun loadMoreData() {

    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Closes the screen with the same exit animation pair used by the up button and after a list
     * is cleared.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.xml.nathing, R.xml.exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_main_list_set)
        overridePendingTransition(R.xml.backanim, R.xml.nathing)
        val toolbar = (findCachedViewById(ViewIds.IdValues.toolbarmain) as Toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // One preferences file named History holds both the History and Likes keys that the
        // delete-all action overwrites.
        historyPreferences = getSharedPreferences("History", Context.MODE_PRIVATE)
        handleSearchIntent(intent)
        interstitialAd = InterstitialAd(this)
        val adRequest = AdRequest.Builder().build()
        val adUnit = getString(R.string.interstial_ads)
        interstitialAd.adUnitId = adUnit
        interstitialAd.loadAd(adRequest)
        listType = ""
        // listType decides which stored entry the delete-all action clears (none for a category
        // list), and it is passed to the adapter.
        if (intent.getBooleanExtra("history", false)) {
            listType = "history"
            this.supportActionBar!!.title = "History"
        }
        // Checked after history, so if both extras are true the list is treated as favorites and
        // titled Favorites Video.
        if (intent.getBooleanExtra("likes", false)) {
            listType = "likes"
            this.supportActionBar!!.title = "Favorites Video"
        }
        // ListContent must be a JSON object string containing a data array, otherwise JSONObject
        // or getJSONArray throws and onCreate does not finish.
        val jsonObj = JSONObject(intent.getStringExtra("ListContent"))
        mainJsonList = jsonObj.getJSONArray("data")
        (findCachedViewById(ViewIds.IdValues.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findCachedViewById(ViewIds.IdValues.recyclerView) as RecyclerView).adapter = VideoListAdapter(mainJsonList, interstitialAd, listType)

        // Only category lists, where neither history nor likes is set, read a category id and
        // listen for scrolling.
        if (!intent.getBooleanExtra("history", false) && !intent.getBooleanExtra("likes", false)) {
            categoryId = intent.getStringExtra("Cate_id")
            // Needs a non-empty array whose last object has an integer LastId; with 20 entries
            // this reads index 19.
            lastId = mainJsonList.getJSONObject(mainJsonList.length() - 1).getInt("LastId")
            (findCachedViewById(ViewIds.IdValues.recyclerView) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (getLoadEnabled()) {
                        val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                        // True when the last adapter position is on screen, for example position
                        // 19 of 20 items, and it stays true on each further scroll event while
                        // that holds.
                        if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                            (findCachedViewById(ViewIds.IdValues.loader) as SimpleArcLoader).visibility = View.VISIBLE
                            (findCachedViewById(ViewIds.IdValues.loader) as SimpleArcLoader).start()
                            loadMoreData()
                        }
                    }
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.muni_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        when (id) {
            R.id.deleteall -> {
                // For a category list listType is empty, so neither branch runs and the item only
                // returns true.
                if (listType == "history") {
                    val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                val editor = historyPreferences.edit()
                                // The key is overwritten with a one-entry placeholder array
                                // instead of being removed; commit writes synchronously before the
                                // screen closes.
                                editor.putString("History", "[{'no':'no'}]")
                                editor.commit()
                                finish()
                                overridePendingTransition(R.xml.nathing, R.xml.exit)
                            }

                            // Choosing No only dismisses the dialog and leaves the stored list as
                            // it was.
                            DialogInterface.BUTTON_NEGATIVE -> {
                            }
                        }
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show()
                } else if (listType == "likes") {
                    // Same confirm-and-close flow as history, but it overwrites the Likes key in
                    // the same preferences file.
                    val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                val editor = historyPreferences.edit()
                                editor.putString("Likes", "[{'no':'no'}]")
                                editor.commit()
                                finish()
                                overridePendingTransition(R.xml.nathing, R.xml.exit)
                            }

                            DialogInterface.BUTTON_NEGATIVE -> {
                            }
                        }
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show()
                }
                return true
            }

            R.id.rate -> {
                try {
                    // The market URI opens the installed store app; if no activity can handle it,
                    // ActivityNotFoundException is caught and the web page for the same package
                    // opens instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }

                return true
            }

            R.id.share -> {
                // An ACTION_SEND intent carrying the store link as text, with the banner image
                // attached when it can be saved.
                val share = Intent()
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName)
                // insertImage saves the banner into the shared media store and returns its content
                // URI as a string, which is attached as the share stream. Without the storage
                // permission it returns null, and only the text is shared.
                val banner = MediaStore.Images.Media.insertImage(contentResolver, BitmapFactory.decodeResource(resources, R.drawable.banner), null, null)
                if (banner != null) share.putExtra(Intent.EXTRA_STREAM, Uri.parse(banner))
                share.type = if (banner != null) "image/*" else "text/plain"
                startActivity(share)
                return true
            }
            else -> return if (android.R.id.home == item.itemId) {
                finish()
                overridePendingTransition(R.xml.nathing, R.xml.exit)
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
