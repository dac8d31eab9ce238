/*
 * Shows a full-screen splash whose logo zooms out, then checks for a network after splashDelay
 * milliseconds. When a network is up, it sends one uncached Volley GET for a JSON object. It
 * writes the raw reply, and fields from the first row of its "Sheet1" array, into the "ads"
 * preferences, then opens MainActivity with an "update" extra chosen from the remote version and
 * finishes. Any parse or request failure calls a_2.a with a message and leaves the splash on
 * screen. With no network the com.d.a.a.a chain is called instead, and no activity is opened in
 * either case.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import kotlinx.android.synthetic.main.activity_splash.*
import org.a.a.a_2
import org.json.JSONException
import org.json.JSONObject

class Splash : AppCompatActivity() {
    /**
     * Backs the "ads" preferences file, which the response listener below fills with the reply
     * text under "json", the booleans "ads" and "Publish", and the strings "NewApp" and "key".
     */
    internal lateinit var sharedads: SharedPreferences
    internal lateinit var listPreferences: SharedPreferences
    /**
     * Milliseconds; the same value caps the animation and delays the network check, so changing it
     * moves both together.
     */
    private val splashDelay = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sharedads = getSharedPreferences("ads", Context.MODE_PRIVATE)
        listPreferences = getSharedPreferences("list", Context.MODE_PRIVATE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val animation = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // Caps the zoom-out at the splash delay so it ends by the time the delayed check runs.
        animation.restrictDuration(splashDelay.toLong())
        splashlogo.startAnimation(animation)
        // The Handler is created on the main thread in onCreate, so this block and the Volley
        // listeners it sets up run there 1000 ms later.
        Handler().postDelayed({

            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo


            // A null activeNetworkInfo means there is no default network; isConnectedOrConnecting
            // also passes while a link is still coming up, so the request may be sent before it
            // can reach the server.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {

                try {
                    val url = EncodedStrings.encodedSixth + "YOUR_SPREADSHEET_ID"
                    val requestQueue = Volley.newRequestQueue(this)
                    val request = JsonObjectRequest(Request.Method.GET, url, null,
                            Response.Listener<org.json.JSONObject> { response ->
                                try {
                                    // The raw reply is saved before any field is read, so it stays
                                    // stored even when a later lookup throws.
                                    val sharedPreferencesadsEditor = sharedads.edit()
                                    sharedPreferencesadsEditor.putString("json", response.toString())
                                    // Each edit block commits on its own, so if a later field is
                                    // missing, the keys written earlier remain and the rest keep
                                    // their old values.
                                    sharedPreferencesadsEditor.commit()



                                    // Only the exact string "1" enables ads; "true", " 1" or any
                                    // other value stores false, and a missing "ads" field throws
                                    // JSONException before either branch runs.
                                    if (response.getJSONArray("Sheet1").getJSONObject(0).getString("ads") == "1") {
                                        val sharedPreferencesads = sharedads.edit()
                                        sharedPreferencesads.putBoolean("ads", true)
                                        sharedPreferencesads.commit()

                                    } else {
                                        val sharedPreferencesads = sharedads.edit()
                                        sharedPreferencesads.putBoolean("ads", false)
                                        sharedPreferencesads.commit()

                                    }

                                    // Publish is true only when the remote Package equals this
                                    // app's packageName; NewApp receives the remote package name
                                    // in both branches.
                                    if (response.getJSONArray("Sheet1").getJSONObject(0).getString("Package") != this.packageName) {
                                        val sharedPreferencesads = sharedads.edit()
                                        sharedPreferencesads.putBoolean("Publish", false)
                                        sharedPreferencesads.putString("NewApp", response.getJSONArray("Sheet1").getJSONObject(0).getString("Package"))
                                        sharedPreferencesads.commit()
                                    } else {
                                        val sharedPreferencesads = sharedads.edit()
                                        sharedPreferencesads.putBoolean("Publish", true)
                                        sharedPreferencesads.putString("NewApp", response.getJSONArray("Sheet1").getJSONObject(0).getString("Package"))
                                        sharedPreferencesads.commit()
                                    }


                                    val sharedPreferencesadskey = sharedads.edit()
                                    sharedPreferencesadskey.putString("key", response.getJSONArray("Sheet1").getJSONObject(0).getString("key"))
                                    sharedPreferencesadskey.commit()

                                    // The remote version is parsed with toInt(), so "5" sends
                                    // update "1" and "4" or lower sends "0". A non-numeric value
                                    // throws NumberFormatException, which is caught below with
                                    // the message, so MainActivity is not opened.
                                    if (response.getJSONArray("Sheet1").getJSONObject(0).getString("version").toInt() > 4) {
                                        // Both branches send the same msg text and only the
                                        // "update" extra differs; finish() drops the splash from
                                        // the back stack.
                                        val intent = Intent(this, MainActivity::class.java)
                                        intent.putExtra("update", "1")
                                        intent.putExtra("msg", "New Update Available,Do You want to update?")
                                        startActivity(intent)
                                        finish()

                                    } else {
                                        val intent = Intent(this, MainActivity::class.java)
                                        intent.putExtra("update", "0")
                                        intent.putExtra("msg", "New Update Available,Do You want to update?")
                                        startActivity(intent)

                                        finish()
                                    }


                                } catch (e: JSONException) {
                                    // All four catch clauses make the same call and none of them
                                    // navigates, so after a bad reply the user stays on the
                                    // splash.
                                    a_2.a(this, "Exception check yout network")
                                } catch (e: NullPointerException) {
                                    a_2.a(this, "Exception check yout network")
                                } catch (e: IllegalArgumentException) {
                                    a_2.a(this, "Exception check yout network")
                                } catch (e: Exception) {
                                    a_2.a(this, "Exception check yout network")
                                }
                            }, Response.ErrorListener { a_2.a(this, "Exception check yout network") })
                    // With caching off, every launch reads the current remote values rather than a
                    // stored reply.
                    request.setShouldCache(false)
                    requestQueue.add(request)
                } catch (e: NullPointerException) {
                    // This outer try covers only building and queueing the request; exceptions
                    // thrown later inside the listener are handled by the inner try.
                    a_2.a(this, "Exception check yout network")
                } catch (e: IllegalArgumentException) {
                    a_2.a(this, "Exception check yout network")
                } catch (e: Exception) {
                    a_2.a(this, "Exception check yout network")
                }
            } else {
                // With no connection, nothing is requested or opened, and the splash remains until
                // the user leaves it.
                com.d.a.a.a.c.a(this).a("Check Your Network Connection").a(2750).c(2)
                        .b(com.d.a.a.a.a.d.a("F44336")).d(4).n()


            }
        }, splashDelay.toLong())
    }


}
