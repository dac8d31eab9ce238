/*
 * Lists downloaded video files with their name and a Glide thumbnail, letting the user delete one
 * after confirmation or open it in DownloadVideoView. onBindViewHolder relies on the context saved
 * by onCreateViewHolder for Glide, dialogs and intents. A confirmed delete removes the file from
 * disk and from files, then refreshes the whole list so rows rebind with their current positions.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import java.io.File

@Suppress("DEPRECATION", "NAME_SHADOWING", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class DownloadVideoAdapter(
        var files: ArrayList<File>
) : RecyclerView.Adapter<DownloadVideoAdapter.VideoViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; reading it before any holder exists throws.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return files.size


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.downloadvideo_list, parent, false)

        // onBindViewHolder relies on context, so it needs a holder to have been created first,
        // which RecyclerView always does before binding.
        context = parent.context
        return VideoViewHolder(view)
    }


    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

        // Shows only the last path segment, e.g. "clip.mp4" for a file at /x/clip.mp4.
        holder.title.text = files[position].name

        Glide.with(context).load(files[position].toString()).into(holder.thumbnail)


        // The listener captures position at bind time and asks "Are you sure?" before doing
        // anything.
        holder.deleteButton.setOnClickListener {


            val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // Only "Yes" deletes; "No" shares this listener but matches no branch, so the
                    // dialog just closes.
                    DialogInterface.BUTTON_POSITIVE -> {

                        // The list entry is removed whatever delete returns, so the row disappears
                        // even if the file stays on disk.
                        val file = File(files[position].toString())
                        file.delete()
                        files.removeAt(position)
                        // Full refresh rebinds all rows, so positions captured by the remaining
                        // listeners are updated after the removal.
                        notifyDataSetChanged()
                        org.a.a.a_2.a(context, "Video Deleted")
                    }


                }

            }


            val builder = AlertDialog.Builder(context)
            builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show()


        }


        holder.thumbnail.setOnClickListener {


            // Passes the full path under "videoid" and the bare file name under "Name".
            var intent = Intent(context, DownloadVideoView::class.java)
            intent.putExtra("videoid", files[position].toString())
            intent.putExtra("Name", files[position].name)
            context.startActivity(intent)


        }


    }


    /**
     * Views are looked up once per holder and reused when the holder is recycled.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var thumbnail = itemView.findViewById<ImageView>(R.id.video_view)
        var title = itemView.findViewById<TextView>(R.id.videotitle)
        var deleteButton = itemView.findViewById<ImageView>(R.id.whatsapp_share)
    }


}
