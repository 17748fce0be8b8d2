/*
 * Adapter that always shows exactly one row holding the invite description text. Tapping the row
 * opens InviteActivity, but only when a non-blank invite URL is saved in the app preference store.
 */
package app.invite

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.preferences.PreferenceStore
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.invite.InviteActivity

class InviteManager() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set this before the list binds; a blank value hides the text view instead of showing empty
     * text.
     */
    var description = ""

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast is sound because onCreateViewHolder only ever creates InviteDescViewHolder.
        val holder = viewHolder as InviteDescViewHolder
        val desc = description.takeIf { it.isNotBlank() }
        if (desc != null) {
            AppUtils.show(holder.descView)
            holder.descView.text = desc
        } else AppUtils.gone(holder.descView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_invite, parent, false)
        return InviteDescViewHolder(v)
    }

    override fun getItemCount() = 1

    inner class InviteDescViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descView: TextView = itemView.findViewById(R.id.tv_invite_desc)

        init {
            // The preference is read on each tap, so a URL saved after binding still takes effect.
            itemView.setOnClickListener {
                // The invite screen is opened only when an invite URL is stored
                val url = PreferenceStore.getAppStore().preferences.getString("KEY_INVITE_URL", "")
                if (!url.isNullOrBlank()) {
                    // This cast assumes the adapter's RecyclerView was inflated with an Activity
                    // context; any other context throws.
                    val context = itemView.context as Activity
                    context.startActivity(Intent(context, InviteActivity::class.java))
                }
            }
        }
    }
}
