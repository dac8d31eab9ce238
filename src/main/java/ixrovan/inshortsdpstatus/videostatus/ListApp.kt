/*
 * Reads the JSON config stored under "json" in the "ads" preferences, collects the "Package" value
 * of every "Sheet1" row that has one, and shows the names in a one-column list built by an inline
 * adapter. Without a stored config, the default holds an empty "Sheet1", so the list is empty;
 * rows without "Package" are skipped.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject

/**
 * Lists the apps named by "Package" in the stored config; a tap opens the app's store page. Back
 * leaves the app.
 */
class ListApp : AppCompatActivity() {
    private val packages = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(findViewById(R.id.toolbarmain) as Toolbar)
        supportActionBar!!.title = "More Apps"
        // The default parses even though it uses single quotes, because org.json accepts them.
        val config = JSONObject(getSharedPreferences("ads", Context.MODE_PRIVATE).getString("json", "{'Sheet1':[]}"))
        val rows = config.getJSONArray("Sheet1")
        for (i in 0 until rows.length()) {
            if (rows.getJSONObject(i).has("Package")) packages.add(rows.getJSONObject(i).getString("Package"))
        }
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = packages.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listview, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val uri = packages[position]
                (holder.itemView.findViewById(R.id.title) as TextView).text = uri
                holder.itemView.findViewById<View>(R.id.card_view2).setOnClickListener {
                    try {
                        // The market scheme opens the store app; if no app handles it,
                        // ActivityNotFoundException falls back to the store's web page for the
                        // same package.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$uri")))
                    } catch (anfe: android.content.ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$uri")))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // finishAffinity also closes the activities below this one in the task, so back leaves the
        // app instead of returning to the previous screen.
        finishAffinity()
    }
}
