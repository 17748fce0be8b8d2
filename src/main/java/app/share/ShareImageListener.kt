/*
 * Receives the result of the Glide bitmap preload started by WhatsAppShare.shareImage and finishes
 * the share. If the load fails, it shares the text alone and reports false. If the load succeeds,
 * it closes the tagged progress dialog. When both storage permissions are granted, it saves the
 * bitmap through BitmapSaver, shares it with the text and reports true. Without those permissions
 * it shares the text only.
 */
package app.share

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ShareImageListener(
    private val context: Context,
    private val shareText: String,
    private val setResponse: ((Boolean) -> Unit)?
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
    ): Boolean {
        // can't share img so share text
        WhatsAppShare.shareToWhatsApp(context, shareText, null)
        setResponse?.invoke(false)
        // Returning true tells Glide the failure is handled, so the target's own failure callback
        // is not invoked.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        try {
            if (ShareDialogState.tag == "WhatsApp Share") {
                ShareDialogState.dialog?.dismiss()
                ShareDialogState.dialog = null
            }
        } catch (ignored: Exception) {
        }
        val permissions = arrayOf(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
        // Both permissions must be granted. If either one is missing, the else branch runs.
        if (permissions.all { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            if (resource != null) {
                val imageUri = BitmapSaver.saveBitmap(context, resource)
                WhatsAppShare.shareToWhatsApp(context, shareText, imageUri)
            }
            setResponse?.invoke(true)
        } else {
            WhatsAppShare.shareToWhatsApp(context, shareText, null)
            // No response is reported in this branch. Returning false lets Glide deliver the
            // bitmap to the target as usual.
            return false
        }
        return true
    }
}
