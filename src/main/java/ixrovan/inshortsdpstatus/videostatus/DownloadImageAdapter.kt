/*
 * Shows a list of image files in a RecyclerView, each row loading its file through Glide and
 * offering delete and share actions. onCreateViewHolder stores the parent's context, and
 * onBindViewHolder then uses that context for Glide, preferences, dialogs and intents, so a holder
 * must be created before any bind. Each bind rereads the "ads" preference and shows a banner on
 * every eighth row when it is true. Deleting removes the file from disk and from files, then
 * redraws the whole list.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.File

@Suppress("DEPRECATION", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class DownloadImageAdapter(
        var files: ArrayList<File>
) : RecyclerView.Adapter<DownloadImageAdapter.DownloadImageViewHolder>() {

    lateinit var context: Context
    lateinit var sharedads: SharedPreferences
    /**
     * Refreshed from preferences on every bind, so a change to the stored flag takes effect on the
     * next row bound.
     */
    private var ads = false
    /**
     * Built once and reused for every banner load in this adapter.
     */
    private val adRequest = AdRequest.Builder().build()
    override fun getItemCount(): Int {
        return files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.downloadlist_images, parent, false)


        // Overwritten on each holder creation, so all holders share the most recent parent's
        // context.
        context = parent.context
        return DownloadImageViewHolder(view)
    }


    override fun onBindViewHolder(holder: DownloadImageViewHolder, position: Int) {
        Glide.with(context).load(files[position].toString()).into(holder.thumbnail)

        sharedads = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
        ads = sharedads.getBoolean("ads", false)


        // Banner Ads
        if ((position + 1) % 8 == 0 && ads) {
            // Reached when the flag is true and (position + 1) % 8 == 0, e.g. positions 7, 15 and
            // 23.
            holder.adView.visibility = View.VISIBLE
            holder.adView.loadAd(adRequest)
        } else {
            // GONE rather than INVISIBLE, so non-ad rows reserve no space and a recycled holder
            // that showed a banner hides it again.
            holder.adView.visibility = View.GONE
        }

        // position is the value captured at bind time, and the dialog guards the delete behind a
        // confirmation.
        holder.deleteButton.setOnClickListener {


            val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // Only the positive button acts; "No" uses the same listener but matches no
                    // branch, so the dialog just closes.
                    DialogInterface.BUTTON_POSITIVE -> {

                        // The file is deleted from disk first, and the list entry is removed
                        // whatever delete returns.
                        val file = File(files[position].toString())
                        file.delete()
                        files.removeAt(position)
                        // Rebinds every row, so each listener is set again with its row's new
                        // position after the shift.
                        notifyDataSetChanged()
                        org.a.a.a_2.a(context, "Video Deleted")
                    }


                }

            }


            val builder = AlertDialog.Builder(context)
            builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show()


        }


        holder.imageShare.setOnClickListener {

            val uri = Uri.fromFile(files[position])
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Share from  https://play.google.com/store/apps/details?id=com.example.shareapp")

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser lets the user pick the target app on every share.
            context.startActivity(Intent.createChooser(shareIntent, "Share via"))

        }

    }


    /**
     * Looks up its views once when created; the delete action is attached to the view with id
     * whatsapp_share.
     */
    class DownloadImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var thumbnail = itemView.findViewById<ImageView>(R.id.video_view)
        var title = itemView.findViewById<TextView>(R.id.videotitle)
        var deleteButton = itemView.findViewById<ImageView>(R.id.whatsapp_share)
        var adView: AdView = itemView.findViewById(R.id.adView)

        var imageShare = itemView.findViewById<ImageView>(R.id.imageshare_share)

    }


}
