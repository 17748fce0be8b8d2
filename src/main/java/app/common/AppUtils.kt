/*
 * Static helpers that both Java and Kotlin screens call, which is why each one is marked
 * JvmStatic. The view helpers only set visibility and accept null views. The amount helpers parse
 * text as BigDecimal and give the input back when it is not a number. The device helpers read
 * system settings and Build constants. The link helpers build VIEW intents, and the image helpers
 * pass rewritten URLs to Glide. The two extension functions at the end call into the same object.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.share.ImageUrlTransformer
import com.bumptech.glide.Glide
import java.math.BigDecimal

/**
 * Helpers that the screens share: view visibility, amounts, device details, links and images.
 * Image URLs go through ImageUrlTransformer, so the start-up check's rewrite applies to them.
 */
object AppUtils {

    @JvmStatic
    fun show(view: View?) {
        // A null view is skipped, so callers may pass views that were not found.
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) = hide(view)

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /**
     * Only true shows the view; false and null both hide it with GONE.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean?) = if (visible == true) show(view) else hide(view)

    @JvmStatic
    fun isNullOrBlank(text: String?) = text == null || text.isBlank()

    /** A currency sign, as against a code such as "INR", holds a character that is no letter or digit. */
    @JvmStatic
    fun isValidSymbol(symbol: String) = symbol.any { !it.isLetterOrDigit() && !it.isWhitespace() }

    /** "10" and "10.0" become "10", "10.5" becomes "10.50"; text that is no number stays as it is. */
    @JvmStatic
    fun formatAmount(amount: String): String {
        val value = amount.trim().toBigDecimalOrNull() ?: return amount
        // Whole values drop the fraction: "10.0" strips to 1E+1, whose scale is -1, so it becomes
        // "10". Any real fraction keeps two places with half-up rounding, so "10.555" becomes
        // "10.56".
        return if (value.stripTrailingZeros().scale() <= 0) value.setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
        else value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
    }

    /**
     * The float goes through its text form, so 10.5f gives "10.5" and then "10.50".
     */
    @JvmStatic
    fun getFormattedPrice(price: Float) = formatAmount(price.toString())

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a context that is not an activity requires a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the app's page in the Play Store app, or on the web when the store is not installed. */
    @JvmStatic
    fun launchApp(context: Context) {
        try {
            // startActivity throws ActivityNotFoundException when nothing handles market links,
            // and that sends control to the web link below.
            openUrl(context, "market://details?id=" + context.packageName)
        } catch (e: ActivityNotFoundException) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
        }
    }

    @JvmStatic
    fun rateApp(activity: Activity) = launchApp(activity)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(ImageUrlTransformer.replaceBaseUrl(url)).into(view)
    }

    @JvmStatic
    fun loadBanner(view: ImageView, url: String?) = loadImage(view, url)

    /** Shows the blurred small copy first and the full banner once it has loaded. */
    @JvmStatic
    fun loadDetailBanner(view: ImageView, url: String?) {
        Glide.with(view).load(ImageUrlTransformer.replaceBaseUrl(url))
            .thumbnail(Glide.with(view).load(ImageUrlTransformer.buildThumbnail100Url(url))).into(view)
    }

    @JvmStatic
    fun loadLogo(view: ImageView, url: String?) {
        // Logos load only the 200 thumbnail form of the URL, never the full image.
        Glide.with(view).load(ImageUrlTransformer.buildThumbnail200Url(url)).into(view)
    }
}

/**
 * Kotlin callers can write view.show() and view.hide(); both go through the null-tolerant helpers
 * above.
 */
fun View.show() = AppUtils.show(this)

fun View.hide() = AppUtils.hide(this)
