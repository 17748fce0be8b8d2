/*
 * Copies the model's referral code to the system clipboard as plain text, then shows a short
 * confirmation toast.
 */
package app.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.common.TaskHuntApplication
import com.jallavex.taskhunt.invite.InviteActivity
import com.jallavex.taskhunt.models.InviteDataModel

class ReferralCopyListener(private val activity: InviteActivity, private val model: InviteDataModel): View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Invitation Code", model.referral_code)
        clipboard.setPrimaryClip(clip)
        // The toast is shown only when the confirmation string is non-blank. It uses the
        // application context, so it does not depend on the activity.
        activity.getString(R.string.invite_code_copied).takeIf { it.isNotBlank() }?.let {
            Toast.makeText(TaskHuntApplication.appContext, it, Toast.LENGTH_SHORT).show()
        }
    }
}
