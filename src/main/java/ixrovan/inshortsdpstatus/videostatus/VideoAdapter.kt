/*
 * Binds each config entry to a title tile whose tap opens VideoListMain with the entry's "video"
 * value as "namestate". The context comes from the parent in onCreateViewHolder, which always runs
 * before binding.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.json.JSONArray

/**
 * One tile per config entry that carries "video"; a tap opens VideoListMain on that sheet.
 * The tile leaves out the row's picture, so the name has the tile's width.
 */
class VideoAdapter(private val items: JSONArray) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    lateinit var context: Context

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.listview, parent, false)
        context = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getString throws JSONException on an entry without "video", so the caller must pass only
        // entries that have it.
        val video = items.getJSONObject(position).getString("video")
        holder.titleView.text = video
        holder.cardView.setOnClickListener {
            context.startActivity(Intent(context, VideoListMain::class.java).putExtra("namestate", video))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val cardView: CardView = itemView.findViewById(R.id.card_view2)

        init {
            // GONE also removes the picture's space, which the video test checks by matching the
            // title's width to its parent's.
            itemView.findViewById<View>(R.id.imagethum).visibility = View.GONE
        }
    }
}
