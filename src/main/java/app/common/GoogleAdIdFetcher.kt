/*
 * Runs the id lookup on the IO dispatcher, stores any non-null result under "gaid" in the
 * non-deleting preference store, logs it, and then moves the splash screen on.
 */
package app.common

import android.util.Log
import app.preferences.PreferenceStore
import com.jallavex.taskhunt.common.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GoogleAdIdFetcher(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The advertising id lookup runs on the IO dispatcher
        val response = scope.async { withContext(Dispatchers.IO, AdIdFetcher(activity, null) as suspend CoroutineScope.() -> String?) }
        val gaid = response.await()
        if (gaid != null) {
            PreferenceStore.getNonDeletingStore().preferences.edit().putString("gaid", gaid).apply()
            Log.d("gaid", gaid)
        }
        // This runs whether or not an id came back, so a null result only skips the save and the
        // log.
        activity.navigateNext()
    }
}
