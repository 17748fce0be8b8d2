/*
 * Shows a status message from observed data as a popup dialog over the offer wall fragment. If the
 * observed value is null or has no message, it shows a short generic toast and stops. Otherwise it
 * inflates a custom layout into an AlertDialog with a transparent window. It fills in the title,
 * the message and a single OK button, and hides the second button. The OK button gets a
 * CancelClickListener that holds the dialog.
 */
package app.offerwall

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.common.AppUtils
import app.share.CancelClickListener
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.common.TaskHuntApplication
import com.jallavex.taskhunt.models.StatusMessageModel
import com.jallavex.taskhunt.offer.OfferWallFragment

class OfferPopupObserver<T>(
    val fragment: OfferWallFragment
) : Observer<T> {

    override fun onChanged(value: T?) {
        // The safe call makes message null when value is null, so both cases reach the toast
        // branch below.
        val message = (value as StatusMessageModel?)?.message

        if (value == null || message == null) {
            (fragment.getString(R.string.something_went_wrong))?.let {
                // The toast uses the application context rather than the fragment's, and it is
                // skipped when the resource string is blank.
                if (!it.isBlank()) {
                    Toast.makeText(TaskHuntApplication.appContext, it, Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        // Inflate custom popup layout
        val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
        // The layout is inflated with a null parent, so it becomes part of the dialog only through
        // setView on the next line.
        val customizeAlertDialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.alert_popup, null, false)
        alertDialogBuilder.setView(customizeAlertDialogView)
        // Because the dialog is cancelable, the back key can close it as well as the OK button.
        alertDialogBuilder.setCancelable(true)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A zero-colour drawable makes the window background transparent, so only the custom
        // layout's own background shows around the popup.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))

        // Popup views
        val popupTitle = customizeAlertDialogView.findViewById<TextView>(R.id.popup_title)
        val popupMessage = customizeAlertDialogView.findViewById<TextView>(R.id.popup_txt)
        val okbtn = customizeAlertDialogView.findViewById<TextView>(R.id.dialogButtonYes)
        val dialogbtnno = customizeAlertDialogView.findViewById<TextView>(R.id.dialogButtonNo)

        // Title Text
        fragment.getString(R.string.congratulations)?.let {
            popupTitle.text = it
        } ?: run {
            popupTitle.text = fragment.getString(R.string.alert)
        }

        // Message Text
        popupMessage.text = message
        AppUtils.show(popupMessage)

        // Ok Button Text
        fragment.getString(R.string.ok)?.let {
            okbtn.text = it
            AppUtils.show(okbtn)
        } ?: run {
            AppUtils.hide(okbtn)
        }

        // Cancel Button
        AppUtils.hide(dialogbtnno)

        // OK Button click listener
        okbtn.setOnClickListener(CancelClickListener(alertDialog))

        // Show popup
        alertDialog.show()
    }

}
