/*
 * Helpers for Android code: resource lookups on Context, a one-shot layout callback, an endless
 * pulse animation, keyboard show and hide, RxJava and number conversions, and tap feedback. Each
 * two-argument top-level function with a JvmName only forwards to the extension of the same name,
 * giving Java callers a static method. pressAndRun builds on returnDarkerColor and Context.color.
 * No function keeps state between calls.
 */
package pl.evririo.soou.me.child.lib.ext

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bluelinelabs.conductor.Controller
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit
import pl.evririo.soou.me.child.R
import timber.log.Timber

fun Context.drawable(@DrawableRes drawableId: Int): Drawable? = ContextCompat.getDrawable(this, drawableId)

/**
 * The extension Context.drawable compiles to a static drawable(Context, int) too, so without the
 * JvmName the two would clash on the JVM.
 */
@JvmName("drawableOf")
fun drawable(context: Context, @DrawableRes drawableId: Int): Drawable? = context.drawable(drawableId)

fun Context.animation(@AnimRes animId: Int): Animation = AnimationUtils.loadAnimation(this, animId)

fun Context.color(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

@JvmName("colorOf")
fun color(context: Context, @ColorRes colorId: Int): Int = context.color(colorId)

fun Context.string(@StringRes stringRes: Int): String = getString(stringRes)

@JvmName("stringOf")
fun string(context: Context, @StringRes stringRes: Int): String = context.string(stringRes)

fun Context.font(@FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)

fun Context.boolean(@BoolRes boolRes: Int): Boolean = resources.getBoolean(boolRes)

fun Context.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun Context.integer(@IntegerRes integerRes: Int): Int = resources.getInteger(integerRes)

fun Context.integerArray(@ArrayRes arrayRes: Int): IntArray = resources.getIntArray(arrayRes)

fun Context.typedArray(@ArrayRes arrayRes: Int): TypedArray = resources.obtainTypedArray(arrayRes)

/**
 * The activity is null while the controller is detached, which gives the IllegalStateException. A
 * non-AppCompat activity fails the cast with ClassCastException instead.
 */
fun Controller.requireActivity(): AppCompatActivity = (activity as AppCompatActivity?)
    ?: throw IllegalStateException("Fragment $this not attached to an activity.")

/**
 * Shuffling the whole constant list and taking its head is a uniform pick. An enum with no
 * constants makes the index throw.
 */
inline fun <reified T : Enum<T>> randomFromEnum(): T = enumValues<T>().toList().shuffled(Random())[0]

/**
 * lateinit lets the listener refer to itself so it can unregister after its first call. If func
 * throws, it stays registered. It unregisters from the view's current observer, since the one
 * taken before the view was attached is merged into the window's and dies.
 */
fun View.onGlobalLayoutOneTime(func: () -> Unit) {
    val viewTreeObserver = this.viewTreeObserver
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
    listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            func()
            this@onGlobalLayoutOneTime.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

fun View.pulse(duration: Long, scaleX: Float, scaleY: Float, listener: (() -> Unit)? = null): AnimatorSet {
    // With one value, ofFloat animates from the view's current scale to the target. REVERSE with
    // INFINITE then bounces between them, so scale 1 to 1.2 at 500 ms is one full grow-and-shrink
    // every 1000 ms.
    val scaleXAnimation = ObjectAnimator.ofFloat(this, "scaleX", scaleX)
    scaleXAnimation.repeatCount = ValueAnimator.INFINITE
    scaleXAnimation.repeatMode = ValueAnimator.REVERSE
    scaleXAnimation.duration = duration

    val scaleYAnimation = ObjectAnimator.ofFloat(this, "scaleY", scaleY)
    scaleYAnimation.repeatCount = ValueAnimator.INFINITE
    scaleYAnimation.repeatMode = ValueAnimator.REVERSE
    scaleYAnimation.duration = duration
    val animators = AnimatorSet()
    // Both animators start together and share one duration, so X and Y stay in step.
    animators.play(scaleXAnimation).with(scaleYAnimation)

    // Only the X animator gets the listener, so each repeat is reported once, not twice.
    scaleXAnimation.addListener(object : Animator.AnimatorListener {

        // Flips on every repeat so the listener fires once per full pulse cycle
        var toggle = false

        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            Timber.d("onAnimationEnd")
        }

        // The first repeat comes at the end of the first growth, with toggle false, so it is
        // skipped. The second comes back at the starting scale and fires. With 500 ms the callback
        // runs at 1000 ms, 2000 ms and so on.
        override fun onAnimationRepeat(animation: Animator) {
            if (toggle) listener?.invoke()
            toggle = !toggle
        }

        override fun onAnimationCancel(animation: Animator) {
            Timber.d("onAnimationCancel")
        }

        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            Timber.d("onAnimationStart")
        }

        override fun onAnimationStart(animation: Animator) {
            Timber.d("onAnimationStart")
        }

        override fun onAnimationEnd(animation: Animator) {
            Timber.d("onAnimationEnd")
        }
    })
    // The set never ends by itself. The caller must cancel the returned set to stop it, and only
    // then do the end and cancel logs appear.
    animators.start()

    return animators
}

/**
 * toggleSoftInput flips the state, so calling this while the keyboard is up hides it.
 */
fun Activity.showKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_FORCED,
        0
    )
}

fun Activity.hideKeyboard() {
    // With no focused view, a new unattached View stands in so the call still has a view to read a
    // token from.
    val view = currentFocus ?: View(this)
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

/**
 * Items passing the predicate are emitted at once. sample adds the latest item of each period, so
 * a matching item can come out twice. With a one-second period and a matching item at 0.2 s, it
 * appears at 0.2 s and again at 1.0 s if nothing newer arrives.
 */
fun <T> Observable<T>.sampleExceptPredicate(period: Long, unit: TimeUnit, predicate: (T) -> Boolean): Observable<T> =
    Observable.merge(
        filter { predicate(it) },
        sample(period, unit)
    )

/**
 * JvmName avoids a JVM signature clash with Activity.hideKeyboard(View).
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity, view: View) = activity.hideKeyboard(view)

fun Activity.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

/**
 * For 3..7, nextInt(5) gives 0 to 4, and adding 3 yields 3 to 7 inclusive. When start is greater
 * than end, the bound is zero or negative and nextInt throws.
 */
fun ClosedRange<Int>.random() =
    Random().nextInt((endInclusive + 1) - start) + start

fun String.toColor() = Color.parseColor(this)

fun showDialog(message: String, context: Context) = AlertDialog.Builder(context)
    .setMessage(message)
    .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
    .create()
    .show()

fun showDialog(title: String, message: String, context: Context) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

/**
 * Lets callers write disposables += subscription.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Divides by the system display density and truncates: 300 at density 2.0 gives 150.
 */
val Int.dp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies and truncates: 16 at density 2.75 gives 44.
 */
val Int.px
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    // The sum is a Long, and overflow wraps without error.
    var sum: Long = 0
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

fun returnDarkerColor(color: Int): Int {
    val dark = 0.75f
    // shr is arithmetic, so an alpha of 0xFF comes out as -1. shl 24 below restores it to
    // 0xFF000000, so the top byte is kept exactly.
    val alpha = color and -0x1000000 shr 24
    // Each channel is scaled by 0.75 and truncated. 0xFF804020 becomes 0xFF603018.
    val r = ((color and 0xFF0000 shr 16) * dark).toInt()
    val g = ((color and 0x00FF00 shr 8) * dark).toInt()
    val b = ((color and 0x0000FF) * dark).toInt()
    return alpha shl 24 or (r shl 16) or (g shl 8) or b
}

// Briefly highlights the views, then runs the interaction once when the first highlight ends
fun <T : View> pressAndRun(views: Array<T>, interaction: () -> Unit) {
    // All posted runnables run on the looper of the calling thread and share this flag. Whichever
    // delay ends first runs the interaction, and the rest only restore their view.
    var invoked = false
    // An empty array posts nothing, so the interaction never runs.
    views.forEach { view ->
        when (view) {
            is TextView -> {
                view.run {
                    // The colour is captured before darkening so the delayed restore puts back the
                    // exact value.
                    val oldColor = currentTextColor
                    setTextColor(returnDarkerColor(oldColor))
                    Handler().postDelayed({
                        setTextColor(oldColor)
                        if (!invoked) {
                            interaction.invoke()
                            invoked = true
                        }
                    }, 100)
                }
            }
            is ImageView -> {
                view.run {
                    // SRC_ATOP tints only the image's non-transparent pixels.
                    setColorFilter(context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        clearColorFilter()
                        if (!invoked) {
                            interaction.invoke()
                            invoked = true
                        }
                    }, 100)
                }
            }
            else -> {
                view.run {
                    // A view without a background is not highlighted, but its interaction still runs
                    background?.setColorFilter(
                        context.color(R.color.black25),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    Handler().postDelayed({
                        background?.clearColorFilter()
                        if (!invoked) {
                            interaction.invoke()
                            invoked = true
                        }
                    }, 100)
                }
            }
        }
    }
}
