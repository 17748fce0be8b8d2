/*
 * Builds and shows a two-button alert dialog from the alert_popup layout. createDialog wraps any
 * view in a dialog that has no title bar and a transparent window background, so only the inflated
 * layout is visible. showAlertPopup inflates the layout and fills in the title and message. It
 * shows only the buttons that were given a label, wires both click handlers and then shows the
 * dialog. The first button reports true through the callback. The second button opens the wallet
 * screen and finishes the hosting activity.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.common.AppUtils
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.wallet.WalletActivity

object AlertPopup {
    fun createDialog(context: Context, view: View, cancelable: Boolean): AlertDialog {
        val builder = AlertDialog.Builder(context).also {
            it.setView(view)
            it.setCancelable(!cancelable)
            if (cancelable) {
                it.setOnKeyListener(BackKeyListener)
            }
        }
        return builder.create().apply {
            // Requested on the created dialog before show(), because window features must be set
            // before the content is installed.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @JvmStatic
    fun showAlertPopup(
        context: Context,
        title: String?,
        message: String?,
        whichButtonName: String?,
        elseButtonName: String?,
        cancelable: Boolean,
        proceedCancelInterface: (proceed: Boolean) -> Unit
    ) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.alert_popup, null)
        val dialog = createDialog(context, dialogView, cancelable)

        val titleTxtView: TextView = dialogView.findViewById(R.id.popup_title)
        val msgTxtView: TextView = dialogView.findViewById(R.id.popup_txt)

        // A null title falls back to the R.string.alert text. A null message leaves the message
        // view empty but still visible.
        titleTxtView.text = title ?: context.getString(R.string.alert)
        msgTxtView.text = message
        AppUtils.show(msgTxtView)

        val dialogButtonYes: TextView = dialogView.findViewById(R.id.dialogButtonYes)
        val dialogButtonNo: TextView = dialogView.findViewById(R.id.dialogButtonNo)

        // Only a null label hides a button. An empty string keeps the button visible with no text.
        if (whichButtonName != null) {
            dialogButtonYes.text = whichButtonName
            AppUtils.show(dialogButtonYes)
        } else {
            AppUtils.hide(dialogButtonYes)
        }

        if (elseButtonName != null) {
            dialogButtonNo.text = elseButtonName
            AppUtils.show(dialogButtonNo)
        } else {
            AppUtils.hide(dialogButtonNo)
        }

        // The callback runs before dismiss(), so the caller sees the dialog still showing while it
        // handles the result.
        dialogButtonYes.setOnClickListener {
            proceedCancelInterface(true)
            dialog.dismiss()
        }

        // This handler never calls proceedCancelInterface. It starts WalletActivity first, then
        // finishes the current activity, then dismisses the dialog.
        dialogButtonNo.setOnClickListener {
            (context as Activity).startActivity(Intent(context, WalletActivity::class.java))
            (context as? Activity)?.finish()
            dialog.dismiss()
        }
        dialog.show()
    }
}
