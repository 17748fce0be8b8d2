/*
 * Groups the app's share entry points. shareImage shows a tagged progress dialog and starts a
 * Glide bitmap preload, then returns at once. Its ShareImageListener later calls shareToWhatsApp,
 * which closes that dialog. shareToWhatsApp sends an ACTION_SEND intent to the WhatsApp package,
 * carrying the image Uri as a stream when one is given and plain text otherwise. If starting that
 * intent throws, it falls back to a generic text-only chooser. shareFacebookLink builds a Facebook
 * SDK link share with a hashtag and shows it in a ShareDialog.
 */
package app.share

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.jallavex.taskhunt.R

object WhatsAppShare {

    /**
     * The outcome comes back later through setResponse from the listener, not as a return value,
     * and setResponse may be null.
     */
    fun shareImage(
        context: Context, imageUrl: String, shareText: String, setResponse: ((Boolean) -> Unit)?
    ) {
        val message = context.getString(R.string.creating_share_link)
        // close whichever progress dialog is currently shown
        try {
            ShareDialogState.dialog?.dismiss()
            ShareDialogState.dialog = null
        } catch (ignored: Exception) {
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var progressView: View? = null
        progressView = inflater.inflate(R.layout.progress_utility_layout, null)
        val progressText = progressView.findViewById<TextView>(R.id.progress_tv)

        progressText.text = message
        try {
            ShareDialogState.dialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(progressView)
                .show()
            // The tag marks this dialog so that shareToWhatsApp, ShareImageListener and
            // ShareDrawableCoroutine close it only when it came from a share flow.
            ShareDialogState.tag = "WhatsApp Share"
        } catch (ignored: Exception) {
        }

        val imgUrl = imageUrl
        // preload() loads the bitmap without a view target, so the only consumer of the result is
        // the listener.
        Glide.with(context).asBitmap().load(imgUrl).listener(
            ShareImageListener(context, shareText, setResponse)
        ).preload()
    }

    fun shareFacebookLink(activity: Activity, imageUrl: String?, quote: String?) {
        // A null imageUrl makes the whole call do nothing.
        if (imageUrl != null) {
            val hashTag: ShareHashtag
            // A null or empty quote becomes the default "#TaskHunt" tag. Any other quote is used
            // verbatim as the hashtag text.
            if (quote.isNullOrEmpty()) {
                hashTag = ShareHashtag.Builder().setHashtag("#TaskHunt").build()
            } else {
                hashTag = ShareHashtag.Builder().setHashtag(quote).build()
            }
            val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(imageUrl)).setShareHashtag(hashTag).build()
            ShareDialog(activity).apply {
                // This makes the dialog treat invalid share content as an error instead of sharing
                // it anyway.
                this.setShouldFailOnDataError(true)
            }.show(content)
        }
    }

    fun shareToWhatsApp(context: Context, shareText: String, imageUri: Uri?) {
        try {
            // Only dialogs tagged by a share flow are dismissed here, so any other dialog stored
            // in ShareDialogState stays open.
            if (ShareDialogState.tag == "WhatsApp Share") {
                ShareDialogState.dialog?.dismiss()
                ShareDialogState.dialog = null
            }
        } catch (ignored: Exception) {
        }
        try {
            if (imageUri != null) {
                val intent = Intent(Intent.ACTION_SEND)
                // The wildcard type lets one intent carry both the text extra and the image
                // stream.
                intent.type = "*/*"
                intent.setPackage("com.whatsapp")
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                intent.putExtra(Intent.EXTRA_STREAM, imageUri)

                context.startActivity(intent)
            } else {
                val whatsappIntent = Intent(Intent.ACTION_SEND)
                whatsappIntent.type = "text/plain"
                whatsappIntent.setPackage("com.whatsapp")
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                context.startActivity(whatsappIntent)
            }
        } catch (ex: Exception) {
            // Any exception from the WhatsApp intent lands here, for example when no activity
            // handles that package. The fallback shares the text only and drops the image.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            val chooserIntent = Intent.createChooser(shareIntent, "Share via")
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            // Assigning flags replaces any flags the chooser intent already had.
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooserIntent)
        }

    }

}
