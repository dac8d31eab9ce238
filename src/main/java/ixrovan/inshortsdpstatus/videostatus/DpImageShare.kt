/*
 * Fetches the picture named by the "image" extra with Volley and keeps the decoded bitmap in a
 * field that both buttons read. The download button writes that bitmap into DpStatusVideos; the
 * share button writes it again and hands the resulting file to a share chooser. If the fetch
 * fails, the bitmap stays null, so both buttons keep reporting that the image is loading.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley
import org.a.a.a_2
import java.io.File
import java.io.FileOutputStream

/**
 * Shows the picture of the "image" extra; download saves it as a .jpg into DpStatusVideos, share
 * saves it and sends the file.
 */
class DpImageShare : AppCompatActivity() {
    lateinit var image: String
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dp_image_share)
        image = intent.getStringExtra("image")
        val imageView = findViewById(R.id.image_pic) as ImageView
        // Zero maximum width and height ask Volley for the picture at full size, so the saved file
        // is not scaled down.
        val request = ImageRequest(image, Response.Listener<Bitmap> {
            bitmap = it
            imageView.setImageBitmap(it)
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                Response.ErrorListener { a_2.a(this, "Some Problem on Server") })
        // With caching off, every opening fetches the picture again.
        request.setShouldCache(false)
        Volley.newRequestQueue(this).add(request)

        findViewById<View>(R.id.ImageDownload).setOnClickListener {
            if (saveImage() != null) a_2.a(this, "Image Saved")
        }
        findViewById<View>(R.id.ImageShare).setOnClickListener {
            // Sharing saves first, overwriting any earlier copy, so the chooser always gets a file
            // that exists on disk.
            val file = saveImage()
            if (file != null) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }

    /**
     * Writes the loaded picture as a .jpg named after the image's file and has it scanned. Returns
     * null while the picture is still loading.
     */
    private fun saveImage(): File? {
        val loaded = bitmap
        if (loaded == null) {
            a_2.a(this, "Image is loading")
            return null
        }
        val directory = File(Environment.getExternalStorageDirectory().toString() + "/DpStatusVideos/")
        directory.mkdirs()
        // Example: a picture ending in love1.png, with or without a query after it, becomes
        // love1.jpg; a name without a dot keeps all of it before .jpg.
        val file = File(directory, image.substringAfterLast('/').substringBefore('?').substringBeforeLast('.') + ".jpg")
        FileOutputStream(file).use { loaded.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        FileScanner(this, file)
        return file
    }
}
