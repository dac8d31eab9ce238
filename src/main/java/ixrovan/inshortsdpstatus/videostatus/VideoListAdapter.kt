/*
 * Shows each entry's title with a thumbnail that Glide fetches from the video id, and opens
 * MainVideoView on a tap. A tap counter shared by all rows decides when the interstitial handed in
 * by the screen is shown.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray

/**
 * One row per history or favourite entry ("VideoUrl", "Title"); a tap opens MainVideoView, and
 * every second tap shows the interstitial when ads are on.
 */
class VideoListAdapter(private val items: JSONArray, val ads: InterstitialAd, val listType: String) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    lateinit var context: Context
    /**
     * Counts taps across all rows for the adapter's lifetime; it is not stored, so a new screen
     * starts again at zero.
     */
    var clickCount: Int = 0

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.listview, parent, false)
        context = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoId = items.getJSONObject(position).getString("VideoUrl")
        // optString gives an empty title for an entry without "Title".
        val title = items.getJSONObject(position).optString("Title")
        holder.titleView.text = title
        Glide.with(context).load("https://img.youtube.com/vi/$videoId/mqdefault.jpg").into(holder.thumbView)
        holder.cardView.setOnClickListener {
            context.startActivity(Intent(context, MainVideoView::class.java).putExtra("videoid", videoId).putExtra("Title", title))
            clickCount++
            if (clickCount % 2 == 0 && context.getSharedPreferences("ads", Context.MODE_PRIVATE).getBoolean("ads", false)) {
                ads.show()
                // A new ad is requested right after the show, so a later even tap has one to show.
                ads.loadAd(AdRequest.Builder().build())
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val thumbView: ImageView = itemView.findViewById(R.id.imagethum)
        val cardView: CardView = itemView.findViewById(R.id.card_view2)
    }
}
