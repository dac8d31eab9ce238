/*
 * The home screen wires its tiles and navigation drawer to other screens, can show an update
 * dialog and an install prompt, and sends search queries to a server. A submitted query goes
 * through searchVideos, which sends a Volley GET, stores the returned "records" array in the
 * "search" preferences and then opens MainSearchVideo with the query. A loading dialog stays up
 * while the request runs and is dismissed on every outcome. onCreate must run before any search or
 * touch, because it creates the loading dialog, the preferences and the gesture handler that later
 * calls reach through lateinit and !! fields.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.GoogleApiAvailability
import com.leo.simplearcloader.ArcConfiguration
import com.leo.simplearcloader.SimpleArcDialog
import com.leo.simplearcloader.SimpleArcLoader
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import gcm.RegistrationIntentService

import java.net.URLEncoder
import java.util.HashMap

import org.a.a.a_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Home screen activity. It receives swipe and double-tap callbacks from SwipeGestureListener,
 * which is fed every touch through dispatchTouchEvent.
 */
class MainActivity : AppCompatActivity(), SwipeGestureListener.SwipeCallback {
    /**
     * Maps a view id to its view; it is created on first use by findViewCached and kept for the
     * life of the activity.
     */
    private var viewCache: HashMap<Int, View>? = null
    private lateinit var backToast: Toast
    lateinit var listPrefs: SharedPreferences
    lateinit var loadingDialog: SimpleArcDialog
    lateinit var arcLoaderConfig: ArcConfiguration
    lateinit var drawerLayout: DrawerLayout
    lateinit var updateDialog: DialogPlus
    lateinit var searchPrefs: SharedPreferences
    // One queue serves every search, so its dispatcher threads are started once.
    private val requestQueue by lazy { Volley.newRequestQueue(this) }
    lateinit var cachedListPrefs: SharedPreferences
    lateinit var adsPrefs: SharedPreferences
    private val permissionRequestCode = 1
    private val requestTimeout = 13000
    /**
     * 1000 * 3.5 is the Double 3500.0, and toLong turns it into 3500 ms.
     */
    private val pollInterval = (1000 * 3.5).toLong()
    /**
     * Request code passed to getErrorDialog, so any result of that resolution flow comes back
     * tagged with 9000.
     */
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    private var touchHandler: SwipeGestureListener? = null

    /**
     * Returns true only when the availability check gives 0 (ConnectionResult.SUCCESS). For a code
     * the user can resolve it shows the platform dialog; otherwise it finishes the activity. Both
     * of those paths return false, so onCreate starts RegistrationIntentService only on success.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != 0) {
            if (apiAvailability.isUserResolvableError(resultCode))
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show()
            else
                finish()
            return false
        }
        return true
    }

    /**
     * Shows the loading dialog first. Every branch of both listeners then dismisses it, so a
     * failed search never leaves the dialog stuck on screen.
     */
    fun searchVideos(search: String) {
        loadingDialog.show()
        // URLEncoder uses form encoding, in which a space becomes "+". Replacing "+" turns "funny
        // cats" into "funny%20cats". A literal "+" typed by the user was already encoded as %2B,
        // so the replace leaves it alone.
        val urlencode = Constants.searchUrl + URLEncoder.encode(search, "UTF-8").replace("+", "%20")
        val request = JsonObjectRequest(Request.Method.GET, urlencode, null, Response.Listener<JSONObject> {

            try {
                // A response with no "records" key counts as an empty result rather than an error.
                if (it.has("records")) {
                    loadingDialog.dismiss()
                    val editor = searchPrefs.edit()
                    // commit() writes synchronously, so the array is on disk before the next
                    // screen is started.
                    editor.putString("search", it.getJSONArray("records").toString()).commit()
                    val intent = Intent(this, MainSearchVideo::class.java).putExtra("search", search)
                    startActivity(intent)
                } else {
                    a_2.a(this, "No Data Found")
                    loadingDialog.dismiss()
                }
            } catch (e: JSONException) {
                // getJSONArray throws JSONException when "records" is present but is not an array.
                e.printStackTrace();a_2.a(this, "Some Problem on Server");loadingDialog.dismiss()
            } catch (e: Exception) {
                a_2.a(this, "Some Problem on Server");loadingDialog.dismiss()
            }

        }, Response.ErrorListener { a_2.a(this@MainActivity, "Some Problem on Server");loadingDialog.dismiss() })
        // With caching off, repeating the same query always reaches the server.
        request.setShouldCache(false)
        // The timeout is 50000 ms with one retry and a backoff multiplier of 1. Volley adds
        // timeout × multiplier before the retry, so the second attempt waits 100000 ms, and the
        // loading dialog can stay up for about 150 s in total.
        request.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1f))
        requestQueue.add(request)

    }

    /**
     * Method for sending response via Email
     *
     * @param to      : Email address to which mail needs to be sent
     * @param subject : Subject of the email
     * @param body    : Content of the  Email
     */
    fun sendFeedbackEmail(to: Array<String>, subject: String, body: String) {
        val mailIntent = Intent(Intent.ACTION_SEND)
        mailIntent.putExtra(Intent.EXTRA_EMAIL, to)
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        mailIntent.type = "text/plain"
        mailIntent.putExtra(Intent.EXTRA_TEXT, body)
        val pm = packageManager
        // Lists every installed activity that can handle a plain-text ACTION_SEND carrying these
        // extras.
        val matches = pm.queryIntentActivities(mailIntent, 0)
        var best: ResolveInfo? = null
        // The loop does not stop at the first hit, so when several entries match, the last one in
        // the list is the one used.
        for (info in matches) if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info
        // With no match the intent stays implicit and the system resolves which app handles it.
        if (best != null) mailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
        startActivity(mailIntent)
    }

    /**
     * Shows a dialog asking the user to update the app
     *
     * @param updatemsg:
     * message shown in the dialog
     */
    fun showUpdateDialog(updatemsg: String) {
        // A new dialog is built on each call and replaces the stored field; the no button later
        // dismisses whichever dialog the field holds.
        updateDialog = DialogPlus.newDialog(this).setGravity(Gravity.CENTER).setContentHolder(ViewHolder(R.layout.update_app)).setInAnimation(R.anim.abc_fade_in).create()
        try {
            val yesButton = (updateDialog.findViewById(R.id.yes_button))
            val noButton = (updateDialog.findViewById(R.id.no_button))
            val updateMsg = (updateDialog.findViewById(R.id.update_msg))
            (updateMsg as TextView).text = updatemsg
            yesButton.setOnClickListener {
                try {
                    // The market: scheme needs a store app; when none handles it, the catch opens
                    // the same listing over https.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            noButton.setOnClickListener {
                try {
                    updateDialog.dismiss()
                } catch (e: NullPointerException) {
                    a_2.a(this, "error")
                } catch (e: IllegalArgumentException) {
                    a_2.a(this, "error")
                }
            }
            updateDialog.show()
        } catch (e: NullPointerException) {
            a_2.a(this, "error")
        } catch (e: IllegalArgumentException) {
            a_2.a(this, "error")
        }


    }

    /**
     * Shares the app's store link and the banner image; the share tile and the drawer both use it.
     */
    fun shareApp() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The link is built from packageName, so it always points at the installed app's own
        // listing.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Dp Status and Video app and enjoy amazing new dp, status and video status! https://play.google.com/store/apps/details?id=" + packageName)
        // Each tap inserts another copy of the banner into the shared media store. Without the
        // storage permission the insert gives null, and only the text is shared.
        val banner = MediaStore.Images.Media.insertImage(contentResolver, BitmapFactory.decodeResource(resources, R.drawable.banner), null, null)
        if (banner != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(banner))
        shareIntent.type = if (banner != null) "image/*" else "text/plain"
        startActivity(shareIntent)
    }

    /**
     * Only direction 4 opens AboutActivity; every other value is ignored, even though the intent
     * is built up front.
     */
    override fun onSwipe(direction: Int) {

        val i = Intent(applicationContext, AboutActivity::class.java)
        when (direction) {
            4 -> startActivity(i)
        }
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById. A null result is stored
     * too, and since get() also gives null for it, that id is looked up again on each call. It
     * must run after setContentView, which is why onCreate sets the layout first.
     */
    fun findViewCached(view: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var temp: View? = viewCache!![view]
        if (temp == null) {
            temp = findViewById(view)
            viewCache!!.put(view, temp)
        }
        return temp
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // The gesture handler sees every event before normal dispatch. It relies on onCreate
        // having set touchHandler; the !! throws otherwise.
        touchHandler!!.handleTouch(me)
        return super.dispatchTouchEvent(me)
    }

    override fun onBackPressed() {
        // Back opens ListApp through startActivity instead of the default behaviour of finishing
        // this screen.
        startActivity(Intent(this, ListApp::class.java))
    }

    override fun onDoubleTapped() {
        startActivity(Intent(this, MainTab::class.java).putExtra("set", "image"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Preference file names are case-sensitive, so "List" here and "list" on the next line are
        // separate stores.
        listPrefs = getSharedPreferences("List", Context.MODE_PRIVATE)
        cachedListPrefs = getSharedPreferences("list", Context.MODE_PRIVATE)
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE)
        // The same activity is passed as both context and callback, so swipes and double taps land
        // in onSwipe and onDoubleTapped.
        touchHandler = SwipeGestureListener(this, this)
        setSupportActionBar(findViewCached(R.id.toolbarmain) as Toolbar?)
        val colors = intArrayOf(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent))
        loadingDialog = SimpleArcDialog(this)
        arcLoaderConfig = ArcConfiguration(this)
        arcLoaderConfig.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC)
        arcLoaderConfig.setText("Loading...")
        arcLoaderConfig.setColors(colors)
        loadingDialog.setConfiguration(arcLoaderConfig)
        // With this off, a tap outside the dialog does not cancel it.
        loadingDialog.setCanceledOnTouchOutside(false)
        // Ads are off by default; the banner loads only when "ads" has been stored as true.
        val ads = adsPrefs.getBoolean("ads", false)

        try {
            // getStringExtra gives null when an extra is missing, and null == "1" is false. If
            // "update" is "1" but "msg" is missing, the null reaches showUpdateDialog's non-null
            // parameter; the runtime check there throws, and the catches below absorb it.
            val update = intent.getStringExtra("update")
            val updateMsg = intent.getStringExtra("msg")
            if (update == "1") showUpdateDialog(updateMsg)

        } catch (e: NullPointerException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: Exception) {
        }
        backToast = Toast.makeText(applicationContext, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT)


        if (ads) {
            val adRequest = AdRequest.Builder().build()
            (findViewCached(R.id.adView) as AdView).loadAd(adRequest)
        }

        /*
             * Request the write external storage permission
             * if it has not been granted yet
             */
        val storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // The answer arrives later with request code 1. Until the permission is granted,
        // shareApp's image insert returns null and only the text is shared.
        if (!storagePermission) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)

        // Defaults to true, so the block below runs only when "Publish" has been stored as false.
        val showNotes = adsPrefs.getBoolean("Publish", true)
        if (!showNotes) {
            val notes = com.g.a.c(this, com.g.a.c.a_2.VERTICAL).c(R.color.colorPrimary).a(R.drawable.uupdate).f(resources.getColor(R.color.buttoninstall)).b("Latest Update").a("Please install our newly updated app, follow link to get it!").a(false)
            notes.a("Install", View.OnClickListener {
                // "NewApp" falls back to this app's own package, so without a stored value the
                // button opens this app's listing.
                val uri = adsPrefs.getString("NewApp", packageName)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$uri")))
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$uri")))
                }
            })
            notes.b()
        }

        // Assigned before the search listener is attached further down, so searchVideos never runs
        // with this still uninitialised.
        searchPrefs = getSharedPreferences("search", Context.MODE_PRIVATE)

        (findViewCached(R.id.dp) as ImageView).setOnClickListener { view -> startActivity(Intent(this, MainTab::class.java).putExtra("set", "image")) }
        (findViewCached(R.id.status) as ImageView).setOnClickListener { view -> startActivity(Intent(this, MainTab::class.java).putExtra("set", "video")) }
        (findViewCached(R.id.msg) as ImageView).setOnClickListener { view -> startActivity(Intent(this, MainTab::class.java).putExtra("set", "msg")) }
        (findViewCached(R.id.rateus) as ImageView).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: android.content.ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        (findViewCached(R.id.share) as ImageView).setOnClickListener { shareApp() }
        // Registration starts only when Play services report success.
        if (checkPlayServices()) startService(Intent(this, RegistrationIntentService::class.java))
        val toolbar = findViewById(R.id.toolbarmain) as Toolbar
        drawerLayout = findViewById(R.id.DrawerLayout) as DrawerLayout
        setSupportActionBar(toolbar)
        // The toolbar was just set as the support action bar, so supportActionBar is non-null
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.indicator)


        // The same string resource serves as both the open and the close description.
        val mDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)

        // Registering the toggle lets it react to the drawer opening and closing.
        drawerLayout.setDrawerListener(mDrawerToggle)

        (findViewCached(R.id.navigationview) as NavigationView).setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.downloadds -> startActivity(Intent(this, DownloadVideos::class.java))
                R.id.downloaddsimage -> startActivity(Intent(this, DownloadImages::class.java))
                R.id.request -> sendFeedbackEmail(arrayOf("videorequests@mail.example"), "InShorts:Video Request", "Add Video")
                R.id.rateus -> try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
                R.id.shareus -> shareApp()
                R.id.history -> {
                    val sharedPreferences = getSharedPreferences("History",
                            Context.MODE_PRIVATE)


                    // The default holds one object with no "VideoUrl", so a missing history takes
                    // the else branch. org.json accepts the single-quoted form.
                    val History_data = JSONArray(sharedPreferences.getString("History", "[{'no':'no'}]"))

                    // Only the first entry is checked, and its "VideoUrl" key decides whether the
                    // whole list is shown.
                    if (History_data.getJSONObject(0).has("VideoUrl")) {
                        //List of videos in reverse order
                        val video_list_items = JSONObject()
                        val newJsonData = JSONArray()
                        // The list is copied back to front, so [A, B, C] becomes [C, B, A] and the
                        // last stored entry comes first.
                        for (j in History_data.length() - 1 downTo 0) {
                            newJsonData.put(History_data.getJSONObject(j))
                        }
                        video_list_items.put("data", newJsonData)
                        val intent = Intent(this, VideoMainListSet::class.java)
                        intent.putExtra("ListContent", video_list_items.toString())
                        // "Cate_id" "no" and the "history" flag are passed to VideoMainListSet
                        // along with the list.
                        intent.putExtra("Cate_id", "no")
                        intent.putExtra("history", true)
                        startActivity(intent)
                    } else {
                        a_2.a(this, "No Video Seen")
                    }

                }
                R.id.likes -> {
                    val sharedPreferences = getSharedPreferences("History",
                            Context.MODE_PRIVATE)


                    // Likes come from the same "History" preference file but under the "Likes"
                    // key, with the same placeholder default.
                    val History_data = JSONArray(sharedPreferences.getString("Likes", "[{'no':'no'}]"))

                    if (History_data.getJSONObject(0).has("VideoUrl")) {
                        //List of videos in reverse order
                        val video_list_items = JSONObject()
                        val newJsonData = JSONArray()
                        for (j in History_data.length() - 1 downTo 0) {
                            newJsonData.put(History_data.getJSONObject(j))
                        }
                        video_list_items.put("data", newJsonData)
                        val intent = Intent(this, VideoMainListSet::class.java)
                        intent.putExtra("ListContent", video_list_items.toString())
                        intent.putExtra("Cate_id", "no")
                        // Same layout as the history branch, but the flag passed is "likes"
                        // instead of "history".
                        intent.putExtra("likes", true)
                        startActivity(intent)
                    } else {
                        a_2.a(this, "No Video Seen")
                    }

                }
            }
            // The drawer closes after every selection, including ids that match no branch.
            drawerLayout.closeDrawers()

            // Returning true marks the tapped item as selected.
            return@setNavigationItemSelectedListener true
        }


        (findViewCached(R.id.search_view) as MaterialSearchView).setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun b(query: String?): Boolean {
                // query!! throws on null; only queries longer than 50 characters are passed to
                // a_2.a.
                if (query!!.length > 50)
                    a_2.a(this@MainActivity, query)
                return false
            }

            override fun a(query: String): Boolean {
                // Lower-casing first means "Cats" and "cats" build the same request URL.
                searchVideos(query.toLowerCase())
                return false
            }
        })
    }


    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        // Hands the toolbar's search item to the search view; it works only because setContentView
        // has already run in onCreate.
        val item = menu.findItem(R.id.action_search)
        (findViewCached(R.id.search_view) as MaterialSearchView).setMenuItem(item)

        // Returning true lets the inflated menu be shown.
        return true
    }

}
