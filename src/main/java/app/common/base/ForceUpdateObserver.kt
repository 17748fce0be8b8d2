/*
 * Reacts to each new value of an observed update check. It repoints the image URL rewrite on
 * ImageUrlTransformer, may show a blocking update dialog, and may log the user out. The dialog's
 * single button starts an ActivityLaunchClickListener for the host activity.
 */
package app.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.common.AppUtils
import app.share.ActivityLaunchClickListener
import app.share.BackKeyListener
import app.share.ImageUrlTransformer
import app.share.LogoutHelper
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.models.ForceUpdateModel

class ForceUpdateObserver(private val activity: BaseActivity): Observer<Any?> {
    override fun onChanged(p1: Any?) {
        // The cast throws ClassCastException if the observed data ever delivers a value that is
        // not a ForceUpdateModel.
        val result = p1 as ForceUpdateModel
        // Both URLs are shared static state and are rewritten on every change, before and
        // regardless of the force_update flag. A null field becomes the text "null".
        ImageUrlTransformer.baseUrlFrom = result.awsBucket.toString()
        ImageUrlTransformer.baseUrlTo = result.fileEndpoint.toString()
        // Comparing with true treats a null flag the same as false, so no dialog appears.
        if(result.force_update == true) {
            val code = BaseActivity.REQUEST_CODE_NONE
            val dlgTitle = activity.getString(R.string.update_title)
            val dlgMessage = activity.getString(R.string.update_msg)
            val dlgOKName = activity.getString(R.string.btn_update)
            val factory = LayoutInflater.from(activity)
            val view = factory.inflate(R.layout.alert_popup, null)
            val builder = AlertDialog.Builder(activity)
            builder.setView(view)
            // The dialog is not cancelable and BackKeyListener handles its keys, so the yes button
            // is the only way to act on it.
            builder.setCancelable(false)
            builder.setOnKeyListener(BackKeyListener)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            alertDialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            val title = view.findViewById<TextView>(R.id.popup_title)
            val message = view.findViewById<TextView>(R.id.popup_txt)
            title.text = dlgTitle ?: activity.getString(R.string.alert)
            if (dlgMessage != null) {
                message.text = dlgMessage
                AppUtils.show(message)
            } else AppUtils.invisible(message)
            val yesButton = view.findViewById<TextView>(R.id.dialogButtonYes)
            if (dlgOKName != null) {
                yesButton.text = dlgOKName
                AppUtils.show(yesButton)
            } else AppUtils.gone(yesButton)
            val noButton = view.findViewById<TextView>(R.id.dialogButtonNo)
            // Only the yes button is offered; hiding the no button leaves the user no option to
            // decline.
            AppUtils.gone(noButton)
            yesButton.setOnClickListener(
                ActivityLaunchClickListener(
                    activity
                )
            )
            alertDialog.show()
        }
        // This check is independent of the dialog, so a single result can both show the update
        // prompt and trigger logout.
        if(result.doLogout == true) LogoutHelper.logout(activity)
    }
}
