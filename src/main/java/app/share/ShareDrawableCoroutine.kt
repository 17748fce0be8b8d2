/*
 * Implements a suspend function that shares a drawable resource plus text to WhatsApp while a
 * progress dialog is on screen. Invoking it with a scope first closes any dialog held in
 * ShareDialogState. It then shows a new non-cancelable progress dialog and tags it "WhatsApp
 * Share". Next it decodes the resource on the IO dispatcher, saves the bitmap through BitmapSaver
 * to get a Uri, and passes that Uri to WhatsAppShare.shareToWhatsApp. ShareDialogState is shared
 * with WhatsAppShare and ShareImageListener, and the tag lets each of them close only this kind of
 * progress dialog. The dialog work runs in the caller's context, so the invoking coroutine must be
 * on a thread that allows UI work.
 */
package app.share

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.jallavex.taskhunt.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ShareDrawableCoroutine(
    private val context: Context,
    private val resourceId: Int,
    private val shareText: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The progress view is inflated with a null root because it is handed to a dialog, not
     * attached to a parent.
     */
    @SuppressLint("InflateParams")
    override suspend fun invoke(coroutineScope: CoroutineScope) {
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
            // The tag is set only when show() succeeded, because an exception skips this
            // assignment.
            ShareDialogState.tag = "WhatsApp Share"
        } catch (ignored: Exception) {
        }

        // Only the decode runs on the IO dispatcher. saveBitmap and the share run in the caller's
        // context after await.
        val bitmap = coroutineScope.async(Dispatchers.IO) {
            return@async BitmapFactory.decodeResource(context.resources, resourceId)
        }

        // await() suspends until the IO decode finishes, then execution resumes in the caller's
        // context for saving and sharing.
        val result = bitmap.await()
        val imageUri = BitmapSaver.saveBitmap(context, result)
        WhatsAppShare.shareToWhatsApp(context, shareText, imageUri)
        // The bitmap is recycled only after saveBitmap and the share call have used it.
        result.recycle()

        try {
            // shareToWhatsApp has already dismissed and cleared a dialog with this tag, so this
            // repeat normally finds null and does nothing.
            if (ShareDialogState.tag == "WhatsApp Share") {
                ShareDialogState.dialog?.dismiss()
                ShareDialogState.dialog = null
            }
        } catch (ignored: Exception) {
        }
    }
}
