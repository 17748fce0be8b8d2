/*
 * Shows a list of contests and decides what a tap on a row does, based on the row's status string.
 * For an ended contest, a tap opens ContestResultsActivity. For an upcoming contest, or a live one
 * the user has already joined, it opens ContestDetailsActivity. For a live contest not yet joined,
 * it opens a join dialog instead. The dialog's join button reports the contest id to the
 * JoinContestListener given to the adapter. Each activity receives the id as a "CONTEST_ID" string
 * extra.
 */
package app.contest

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.common.base.BaseRecyclerAdapter
import app.common.base.BaseViewHolder
import app.common.hide
import app.common.show
import app.share.BackKeyListener
import app.share.DialogCloseListener
import app.share.JoinButtonListener
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.contest.ContestDetailsActivity
import com.jallavex.taskhunt.contest.ContestResultsActivity
import com.jallavex.taskhunt.models.ContestListModel

class ContestListAdapter(val listener: JoinContestListener):
    BaseRecyclerAdapter<ContestListModel,BaseViewHolder<ContestListModel>>(ArrayList()) {

    /**
     * These status strings are matched ignoring case; a row whose status matches none of them does
     * nothing when tapped.
     */
    private val liveStatus = "Live"
    private val upcomingStatus = "Upcoming"
    private val endedStatus = "Ended"


    override fun createViewHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder<ContestListModel> {
        return ContestViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_contest
    }

    inner class ContestViewHolder(private val v: View) :
        BaseViewHolder<ContestListModel>(v) {

        init {
            v.setOnClickListener{
                // adapterPosition is negative while the holder has no bound position, for example
                // during removal, so the tap is ignored rather than indexing items with -1.
                val pos = adapterPosition
                if(pos < 0)
                    return@setOnClickListener

                // items is the enclosing adapter's list, read at click time so it reflects the
                // current item at pos.
                val contest = items[pos]
                // currentStatus is tested with Kotlin's nullable equals, so a null status matches
                // no branch and the tap has no effect.
                if(contest.currentStatus.equals(endedStatus, true)){
                    val intent = Intent(v.context, ContestResultsActivity::class.java)
                    val bundle = Bundle()
                    // The id is interpolated into a string, so a null id is sent as the text
                    // "null".
                    bundle.putString("CONTEST_ID", "${contest.id}")
                    intent.putExtras(bundle)
                    v.context.startActivity(intent)
                } else if(contest.currentStatus.equals(upcomingStatus, true)) {
                    val intent = Intent(v.context, ContestDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("CONTEST_ID", "${contest.id}")
                    intent.putExtras(bundle)
                    v.context.startActivity(intent)
                } else if(contest.currentStatus.equals(liveStatus, true)) {
                    // Comparing with true makes a null participated_status count as not joined, so
                    // the join dialog is shown.
                    if (contest.participated_status == true){
                        val intent = Intent(v.context, ContestDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("CONTEST_ID", "${contest.id}")
                        intent.putExtras(bundle)
                        v.context.startActivity(intent)

                    } else{
                        val context = v.context
                        val name = contest.name
                        val startDatetime = contest.startDatetime
                        val description = contest.description
                        val currentStatus = contest.currentStatus
                        // Only a true result reaches the listener; a false result closes nothing
                        // and requests nothing here.
                        val onJoin: (Boolean) -> Unit = { isJoin ->
                            if(isJoin){
                                listener.onJoinRequested(contest.id)
                            }
                        }

                        // Join dialog: non-cancelable with a transparent, untitled window
                        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_contest, null)
                        val dialog = AlertDialog.Builder(context)
                            .setView(view)
                            .setCancelable(false)
                            .setOnKeyListener(BackKeyListener)
                            .create()
                        // The title feature is removed and the window made transparent after
                        // create() and before show(), so the dialog layout's own background is
                        // what is drawn.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        val tvTitle = view.findViewById(R.id.dialog_tv_contest_title) as TextView
                        val tvInfo = view.findViewById(R.id.dialog_tv_contest_info) as TextView
                        val tvDescription = view.findViewById(R.id.dialog_tv_contest_description) as TextView
                        val tvStatus = view.findViewById(R.id.dialog_tv_contest_status) as TextView
                        // The view is looked up as a Button and then cast to TextView, which works
                        // because Button extends TextView; only its text and click listener are
                        // used.
                        val btnJoin = view.findViewById<Button>(R.id.dialog_btn_contest_join) as TextView
                        val ivCancel = view.findViewById(R.id.dialog_iv_cancel) as ImageView

                        // Each text field is shown only when its value is non-null, so a contest
                        // without a description hides that view instead of showing empty text.
                        if (name != null) {
                            tvTitle.text = name
                            tvTitle.show()
                        } else {
                            tvTitle.hide()
                        }
                        if (startDatetime != null) {
                            tvInfo.text = startDatetime
                            tvInfo.show()
                        } else {
                            tvInfo.hide()
                        }
                        if (description != null) {
                            tvDescription.text = description
                            tvDescription.show()
                        } else {
                            tvDescription.hide()
                        }
                        // The badge colour and button label come from the status: "Live" gives
                        // green with the join label, "Upcoming" gives purple with the join label,
                        // and any other value gives red with the view-result label.
                        if (currentStatus != null) {
                            val buttonText: String
                            if (currentStatus.equals("Live", true)) {
                                tvStatus.setBackgroundColor(ContextCompat.getColor(tvStatus.context, R.color.green))
                                buttonText = context.getString(R.string.contest_join)
                            } else if (!currentStatus.equals("Upcoming", true)) {
                                tvStatus.setBackgroundColor(ContextCompat.getColor(tvStatus.context, R.color.red))
                                buttonText = context.getString(R.string.view_contest_result)
                            } else {
                                tvStatus.setBackgroundColor(ContextCompat.getColor(tvStatus.context, R.color.purple))
                                buttonText = context.getString(R.string.contest_join)
                            }
                            btnJoin.text = buttonText
                            tvStatus.text = currentStatus
                        } else {
                            tvStatus.hide()
                        }
                        // The cancel icon and the join button each get a listener bound to this
                        // dialog instance, and onJoin is passed on for the join button.
                        ivCancel.setOnClickListener(DialogCloseListener(dialog))
                        btnJoin.setOnClickListener(JoinButtonListener(onJoin, dialog))
                        dialog.show()
                    }
                }
            }
        }

        /**
         * Looks up each view on every bind and fills the title, status and start time straight
         * from the model.
         */
        override fun bind(data: ContestListModel) {

            v.findViewById<TextView>(R.id.tv_contest_title).text = data.name
            v.findViewById<TextView>(R.id.tv_contest_status).text = data.currentStatus
            v.findViewById<TextView>(R.id.tv_contest_desc).text = data.startDatetime

            // Uses the same colour rule as the dialog, but a null status gives false for both
            // tests and falls to red. For example, "upcoming" in lower case still gives purple.
            v.findViewById<TextView>(R.id.tv_contest_status).setBackgroundColor(ContextCompat.getColor(v.findViewById<TextView>(R.id.tv_contest_status).context, if (data.currentStatus.equals(liveStatus,true))
                R.color.green
            else if(data.currentStatus.equals(upcomingStatus,true))
                R.color.purple
            else
                R.color.red))
        }
    }

    /**
     * Implemented by the owner of the adapter to act on a join request; the id may be null.
     */
    interface JoinContestListener{
        fun onJoinRequested(contestId: String?)
    }
}
