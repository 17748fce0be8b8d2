package app.share

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Returning false leaves back handling to the dialog's cancelable setting.
 */
object BackKeyListener : DialogInterface.OnKeyListener {
    // Back presses are only inspected; no key event is ever consumed.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.action
        }
        return false
    }
}
