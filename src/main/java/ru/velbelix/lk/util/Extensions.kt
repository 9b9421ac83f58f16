/*
 * Extension helpers for screens, views, input fields and data values. Navigation helpers hand
 * Cicerone one command batch that resets the back stack. The view helpers handle visibility,
 * snackbars, the keyboard and system-inset padding: doOnApplyWindowInsets records a view's
 * starting padding once, so every later inset pass builds on that value. The string helpers come
 * in groups: validators call the matching normalizer, and formatters insert separators only at
 * exact lengths. The file also holds colour-channel and file-size helpers, and reads an expiry
 * time from a token payload.
 */
package ru.velbelix.lk.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.ui._global.view.custom.CustomSnackbar
import ru.velbelix.lk.ui.compose.main.TokenExpirationData
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

/**
 * BackTo(null) returns to the root of the stack, and Replace then swaps the root, so the given
 * screen is left as the only entry.
 */
fun Navigator.setLaunchScreen(screen: SupportAppScreen) {
    applyCommands(arrayOf(BackTo(null), Replace(screen)))
}

/**
 * The caller's list is changed: its first element is removed and becomes the new root, and the
 * rest are pushed on top in list order. An empty list throws IndexOutOfBoundsException.
 */
fun Navigator.setLaunchChain(screens: MutableList<SupportAppScreen>) {
    val commands = mutableListOf<Command>()
    commands.add(BackTo(null))
    commands.add(Replace(screens.removeAt(0)))
    for (screen in screens) {
        commands.add(Forward(screen))
    }
    applyCommands(commands.toTypedArray())
}

/**
 * Builds a key from the class's simple name and its hash code, for example
 * "ProfilePresenter_1234".
 */
fun Any.objectScopeName() = javaClass.simpleName + "_" + hashCode()

/**
 * Если длина текста становится меньше [length], текст заменяется на значение defaultString
 */
fun EditText.setMinLength(length: Int, defaultString: String) {
    // The default is set before the watcher is attached, so this first setText does not pass
    // through the length check.
    setText(defaultString)
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                // The watcher detaches itself while it may call setText, so the replacement does
                // not re-enter onTextChanged recursively. It is attached again afterwards.
                removeTextChangedListener(this)

                if (it.length < length) {
                    setText(defaultString)
                    // Puts the cursor after the restored default, so typing continues at the end.
                    setSelection(defaultString.length)
                }

                addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}

fun TextInputLayout.clearError() {
    isErrorEnabled = false
    error = null
}

fun TextInputLayout.setEndAction(input: String) {
    // The caller passes the current text. The clear icon appears only for non-empty input.
    endIconMode = if (input.isNotEmpty()) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_NONE
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnTouchAction(action: () -> Unit) = setOnTouchListener { _, event ->
    (event.action == MotionEvent.ACTION_UP).also {
        if (it) action()
    }
}

fun View.visibility(isVisible: Boolean) {
    // Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * [ViewGroup.getChildAt] нужно получить корневой [ViewGroup] активити
 */
fun Activity.showSnackMessage(message: String) {
    val builder = SpannableStringBuilder()
    builder.append(message)
    // White foreground span over the whole message.
    builder.setSpan(ForegroundColorSpan(Color.WHITE), 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val container = findViewById<ViewGroup>(R.id.content)
    // The first child of the R.id.content container is cast to ViewGroup and used as the snackbar
    // parent. A child of any other type throws ClassCastException.
    val view = container.getChildAt(0)
    Snackbar.make(view as ViewGroup, builder, Snackbar.LENGTH_LONG).show()
}

fun Fragment.showSnackMessage(
    message: String,
    drawableStart: Int? = null,
    anchorView: View? = null,
    actionText: String? = null,
    action: (() -> Unit)? = null
) {
    // When the fragment has no view, for example before its view exists, nothing is shown.
    view?.showSnackMessage(message, drawableStart, anchorView, actionText, action)
}

fun Fragment.showSnackMessage(message: String, action: () -> Unit, length: Int = Snackbar.LENGTH_LONG) {
    view?.showSnackMessage(message, action, length)
}

fun Fragment.color(@ColorRes color: Int) = ContextCompat.getColor(requireContext(), color)

fun Fragment.withDelay(
    action: () -> Unit,
    delay: Long
) {
    // The no-argument Handler posts to the calling thread's looper. Any exception thrown by the
    // action is caught and discarded.
    val handler = Handler()
    handler.postDelayed({
        try {
            action()
        } catch (ignore: Exception) {
        }
    }, delay)
}

fun View.showSnackMessage(
    message: String,
    drawableStart: Int? = null,
    anchorView: View? = null,
    actionText: String? = null,
    action: (() -> Unit)? = null
) {
    // The receiver must be a ViewGroup, or the cast throws.
    val snack = CustomSnackbar.make(this as ViewGroup, Snackbar.LENGTH_LONG)
    drawableStart?.let {
        // The !! throws if the drawable resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(snack.context, it)!!
        snack.setIcon(drawable)
    }
    // The action button is added only when both its text and its callback are given.
    if (actionText != null && action != null) {
        snack.setAction(actionText) { action() }
    }
    snack.setText(message)
    // The anchor is used only while it is VISIBLE, which places the snackbar above it.
    if (anchorView != null && anchorView.visibility == View.VISIBLE) {
        snack.setAnchorView(anchorView)
    }
    snack.show()
}

fun View.showSnackMessage(message: String, action: () -> Unit, length: Int = Snackbar.LENGTH_LONG) {
    val builder = SpannableStringBuilder()
    builder.append(message)
    builder.setSpan(ForegroundColorSpan(Color.WHITE), 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val snack = Snackbar.make(this, builder, length)
    snack.addCallback(object : Snackbar.Callback() {
        // Runs on every dismissal, whatever the event code: timeout, swipe, action click, or
        // replacement by another snackbar.
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            action.invoke()
            super.onDismissed(transientBottomBar, event)
        }
    })
    snack.show()
}

fun CustomSnackbar.setIcon(drawable: Drawable): CustomSnackbar {
    // Puts the icon at the left of the custom layout's text view and returns the same snackbar so
    // calls can be chained.
    val textView = view.findViewById<AppCompatTextView>(R.id.textSnackbar)
    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    return this
}

fun ImageView.tint(color: Int) {
    // color is a colour resource id, resolved against the view's context before it is applied as a
    // filter.
    setColorFilter(ContextCompat.getColor(context, color))
}

fun TextView.setDrawableEnd(@DrawableRes drawableRes: Int) {
    // Relative variant, so "end" follows the layout direction. The zeros remove any drawables on
    // the other three sides.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, drawableRes, 0
    )
}

fun TextView.setDrawableTop(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, drawableRes, 0, 0
    )
}

fun EditText.setOnNextAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                // Returning true consumes the Next action. Any other action id returns false and
                // keeps the default handling.
                action()
                true
            }
            else -> false
        }
    }
}

fun EditText.selectionLast() {
    this.setSelection(text.length)
}

fun EditText.setOnDoneAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                action()
                true
            }
            else -> false
        }
    }
}

/**
 * The watcher is only created here, so the caller must register it. After the first text change it
 * clears the error on the nearest TextInputLayout ancestor and unregisters itself, so it has to be
 * added again after each new error.
 */
fun EditText.createErrorChangeListener() = object : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // This local var shadows the EditText's parent property and starts from the field's direct
        // parent.
        var parent: ViewParent = parent
        while (parent !is TextInputLayout) {
            parent = (parent).parent
        }
        parent.error = null
        parent.isErrorEnabled = false
        removeTextChangedListener(this)
    }
}

fun Activity.hideKeyboard() {
    currentFocus?.let {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only runs when some view has focus. Its window token identifies the window whose
        // keyboard should close.
        imm.hideSoftInputFromWindow(it.windowToken, HIDE_NOT_ALWAYS)
    }
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

/**
 * Перевод px в dp.
 */
fun Int.toDp(): Int {
    // Uses the system Resources metrics, not the app's. The result is truncated: at density 2.0,
    // 101 px becomes 50.
    val displayMetrics = Resources.getSystem().displayMetrics
    return ((this / displayMetrics.density).toInt())
}

/**
 * Перевод dp в px
 */
fun Int.toPx(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    // Example: 16 dp at density 2.75 is 44.0, so the result is 44 px.
    return ((this * displayMetrics.density).toInt())
}

/**
 * Массив байтов в строку
 */
fun ByteArray.toHexString(): String {
    val stringBuffer = StringBuffer()
    var temp: String
    for (i in this) {
        // Masking with 0xFF turns a signed byte into 0..255, and single digits get a leading zero:
        // -1 becomes "ff" and 10 becomes "0a".
        temp = Integer.toHexString(i.toInt() and 0xFF)
        if (temp.length == 1) {
            stringBuffer.append("0")
        }
        stringBuffer.append(temp)
    }
    return stringBuffer.toString()
}

/*
    Получение цвета измняющего прозрачность
 */
val Int.alpha: Int
    get() {
        // Reads the top byte of a packed ARGB colour. The mask drops the sign bits that shr
        // carries in, so 0x80FF0000 gives 128.
        return this shr 24 and 0x000000FF
    }

val Int.red: Int
    get() {
        return this shr 16 and 0x000000FF
    }

val Int.green: Int
    get() {
        return this shr 8 and 0x000000FF
    }

val Int.blue: Int
    get() {
        return this and 0x000000FF
    }

/**
 * [attachToRoot] подклеивать ли View к иерархии
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    // The parent's layout params are applied even when attachToRoot is false.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Обертывает добавление extension функции для добавления listener-а для применения отступов от системы
 *
 * [block] выполняется в [View.OnApplyWindowInsetsListener]
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // The padding is captured once, before the listener is set, so each inset pass computes from
    // the original padding instead of stacking onto earlier results.
    val initialPadding = recordInitialPaddingForView(this)

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    requestApplyInsetsWhenAttached(this)
}

private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)

/**
 * Описание [View.doOnApplyWindowInsets]
 */
private fun requestApplyInsetsWhenAttached(view: View) {
    // If the view is already attached, insets are requested at once. Otherwise the request waits
    // for the first attach, and the listener then removes itself.
    if (view.isAttachedToWindow) {
        ViewCompat.requestApplyInsets(view)
    } else {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) = Unit
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }
        })
    }
}

/**
 * Устанавливает по [targetView] отступ снизу равный [targetView] + системному
 */
fun View.addSystemBottomPadding(
    targetView: View = this,
    isConsumed: Boolean = false
) = doOnApplyWindowInsets { _, insets, initialPadding ->
    targetView.updatePadding(bottom = initialPadding.bottom + insets.systemWindowInsetBottom)
    // Example: starting bottom padding 16 and a system bottom inset of 48 give 64. When isConsumed
    // is set, the returned insets have a zero bottom, so views handled later do not pad again.
    if (isConsumed) {
        insets.replaceSystemWindowInsets(Rect(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            0
        ))
    } else {
        insets
    }
}

fun String?.clearPhone(): String? {
    // Only spaces, parentheses, plus signs and hyphens are stripped; any other characters stay.
    // Example: "8 (912) 345-67-89" becomes "89123456789", then "79123456789", then "+79123456789".
    // A cleaned length of 1..10 gives null, and an empty string stays empty.
    return this
        ?.replace(" ", "")
        ?.replace("(", "")
        ?.replace(")", "")
        ?.replace("+", "")
        ?.replace("-", "")
        ?.let {
            when (it.length) {
                11 -> if (it.first() == '8') {
                    "7" + it.substring(1)
                } else {
                    it
                }
                else -> it
            }
        }?.run {
            when (length) {
                in 1..10 -> null
                in 11..Int.MAX_VALUE -> "+$this"
                else -> ""
            }
        }
}

fun String.isValidPhone(): Boolean {
    // Valid when the cleaned value is exactly 12 characters (plus sign and 11 digits) or empty.
    // Null, meaning 1..10 characters, fails, and so does a 12-digit input, which grows to 13
    // characters.
    return clearPhone() != null && (clearPhone()?.length == 12 || clearPhone().isNullOrEmpty())
}

fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidPassport(): Boolean {
    // Only a normalized length of 1..9 fails. Empty input and lengths of 10 or more pass.
    return normalizePassport()?.length !in 1..9
}

fun String.isValidDriverLicense(): Boolean {
    return normalizeDriverLicense()?.length !in 1..9
}

fun String.isValidSnils(): Boolean {
    // Null or blank input counts as valid, so the field is treated as optional.
    val snils = normalizeSnils() ?: return true
    if (snils.isBlank()) {
        return true
    }
    if (snils.length in 1..10) {
        return false
    }
    var sum = 0
    // Ten iterations with weights 9 down to 0, so only the first nine digits count. Example:
    // "11223344595" sums to 95, which equals its last two digits. A non-digit throws
    // NumberFormatException.
    for (i in 0..9) {
        val digit = Integer.parseInt(snils[i].toString())
        sum += digit * (9 - i)
    }
    // A sum above 101 is reduced mod 101, and a result of 100 becomes 0. A sum of exactly 100 or
    // 101 also becomes 0.
    if (sum > 101) {
        sum %= 101
        if (sum == 100) {
            sum = 0
        }
    } else if (sum >= 100) {
        sum = 0
    }
    return sum == Integer.parseInt(snils.takeLast(2))
}

fun String.isValidInn(): Boolean {
    // Only a normalized length of 1..11 fails. Empty input and lengths of 12 or more pass.
    return normalizeInn()?.length !in 1..11
}

fun View.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)

fun View.getString(@StringRes stringRes: Int, vararg formatArgs: Any) =
    context.getString(stringRes, *formatArgs)

fun View.getPlurals(@PluralsRes pluralsRes: Int, count: Int) =
    context.resources.getQuantityString(pluralsRes, count)

/**
 * [R.color]
 */
fun Fragment.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(requireContext(), colorRes)

fun String?.formatPhone() =
    this?.clearPhone()?.takeIf { it.length == 12 }?.let {
        "${it.substring(0, 2)} (${it.substring(2, 5)}) ${it.substring(5, 8)}-${it.subSequence(8, 10)}-${it.subSequence(10, 12)}"
    } ?: this

fun String.formatNationality(resourceManager: ResourceManager): String {
    // Values outside both citizenship constants map to an empty string.
    return when (this) {
        Citizenship.RF.value -> resourceManager.getString(R.string.individual_detail_info_nationality_rf)
        Citizenship.FOREIGNER.value -> resourceManager.getString(R.string.individual_detail_info_nationality_foreigner)
        else -> ""
    }
}

fun String.formatForeignerTypeService(resourceManager: ResourceManager): String {
    // Values outside both service-type constants map to an empty string.
    return when (this) {
        ForeignerTypeService.PATENT.value -> resourceManager.getString(R.string.individual_detail_info_foreigner_service_type_patent)
        ForeignerTypeService.AGREEMENT.value -> resourceManager.getString(R.string.individual_detail_info_foreigner_service_type_agreement)
        else -> ""
    }
}

/**
 * subList returns a view backed by this list. An n greater than size throws.
 */
fun <T> List<T>.dropFirst(n: Int) = subList(n, size)

fun String.parseDate(dateFormat: String): Date {
    // Uses a new formatter in the default locale each time. An unparsable string throws
    // ParseException.
    return SimpleDateFormat(dateFormat).parse(this)!!
}

fun String?.normalizeDate(): String? {
    return this?.replace("/", ".")
}

fun String?.normalizeInn(): String? {
    return this?.replace(" ", "")?.replace("-", "")
}

fun String?.normalizeSnils(): String? {
    return this?.replace(" ", "")?.replace("-", "")
}

fun String?.formatInn(): String? {
    // A 12-character value becomes "1234-567890-12"; any other length is returned as is.
    return if (this?.length == 12) {
        "${substring(0, 4)}-${substring(4, 10)}-${substring(10, 12)}"
    } else {
        this
    }
}

fun String?.formatSnils(): String? {
    // An 11-character value becomes "112-233-445 95"; any other length is returned as is.
    return if (this?.length == 11) {
        "${substring(0, 3)}-${substring(3, 6)}-${substring(6, 9)} ${substring(9, 11)}"
    } else {
        this
    }
}

fun String?.normalizePassport(): String? {
    return this?.replace(" ", "")
}

fun String?.formatPassportForRequest(): String? {
    // A 10-character value becomes "1234 567890"; any other length is returned as is.
    return if (this?.length == 10) {
        "${substring(0, 4)} ${substring(4, 10)}"
    } else {
        this
    }
}

fun String?.formatPassport(): String? {
    // Example: "123456" becomes "1234 56", and "1234 56" stays "1234 56" because spaces are
    // removed before drop(4). A length of 11 or more is cut to 11, so "1234 567890" is left
    // unchanged.
    return when {
        this == null -> null
        this.length > 4 -> {
            when (length) {
                in 5..10 -> this.take(4) + " " + this.replace(" ", "").drop(4)
                else -> this.take(11)
            }
        }
        else -> this
    }
}

fun String?.formatDriverLicense(): String? {
    // Follows the same rules as formatPassport: a space after four characters, and a cut at 11.
    return when {
        this == null -> null
        this.length > 4 -> {
            when (length) {
                in 5..10 -> this.take(4) + " " + this.replace(" ", "").drop(4)
                else -> this.take(11)
            }
        }
        else -> this
    }
}

fun String?.normalizeDriverLicense(): String? {
    return this?.replace(" ", "")
        ?.replace("-", "")
}

fun Calendar.format(dateFormat: String): String {
    // Calendar.time is a Date, and it is formatted with the given pattern in the default locale.
    return SimpleDateFormat(dateFormat).format(time)
}

fun Date.format(dateFormat: String): String {
    // Passes the epoch milliseconds as a Long, which SimpleDateFormat formats as a date.
    return SimpleDateFormat(dateFormat).format(time)
}

/**
 * MIME-тип файла по расширению: pdf или jpeg
 */
fun File.toMediaTypeOrNull(): MediaType? {
    // The comparison is case-sensitive, so "PDF" and any other extension map to image/jpeg.
    val mediaType = when {
        extension == "pdf" -> "application/pdf"
        else -> "image/jpeg"
    }
    return mediaType.toMediaTypeOrNull()
}

/**
 * @return True если приложение не смогло распознать хотя бы один аттачмент
 */
fun List<TempAttachment>.containsUnrecognizedAttachments(citizenship: Citizenship) =
    any {
        (citizenship == Citizenship.RF && it.type == IndividualAttachmentType.PASSPORT_MAIN && (it.file != null || it.isRecognized != true)) ||
                (it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 && (it.file != null || it.isRecognized != true))
    }

fun Long.humanReadableByteCountBin(): String {
    // Uses decimal units. Example: 1536 bytes gives "1.54 КБ". Commas from a locale's decimal mark
    // are replaced with dots.
    return if (this < 1e6) {
        "%.2f КБ".format(this / 1e3)
            .replace(",", ".")
    } else {
        "%.2f МБ".format(this / 1e6)
            .replace(",", ".")
    }
}

fun File.formatSize(): String {
    // Always reports megabytes (500000 bytes gives 0.50) and keeps the locale's decimal separator.
    return "%.2f МБ".format(this.length() / 1e6)
}

/**
 * Example: 0xFF1E90FF gives "#1e90ff", in lowercase with the alpha byte dropped. toArgbString
 * keeps alpha and gives "#ff1e90ff".
 */
fun Int.toRgbString(): String =
    "#" + (shr(16) and 0xFF).toStringComponent() + (shr(8) and 0xFF).toStringComponent() + (and(0xFF)).toStringComponent()

fun Int.toArgbString(): String =
    "#" + (shr(24) and 0xFF).toStringComponent() + (shr(16) and 0xFF).toStringComponent() + (shr(8) and 0xFF).toStringComponent() + (and(
        0xFF
    ))
        .toStringComponent()

private fun Int.toStringComponent() =
    toString(16).let {
        // Pads single hex digits, so 10 becomes "0a".
        when (it.length) {
            1 -> "0$it"
            else -> it
        }
    }

fun Context.createTempFile(bitmap: Bitmap): File {
    // The name carries the current time in the app's internal files directory. A file left with
    // the same name is deleted first.
    val file = File(filesDir, "temp_${System.currentTimeMillis()}.jpg")
    if (file.exists()) {
        file.delete()
    }
    file.createNewFile()
    val bos = ByteArrayOutputStream()
    // Encoded as JPEG at quality 100.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
    val bitmapData: ByteArray = bos.toByteArray()
    try {
        // An IOException is printed, and the file is still returned, possibly empty.
        val fos = FileOutputStream(file)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return file
}

/**
 * Получение времени когда истекает токен
 */
fun getTokenExpirationTime(gson: Gson, encoded: String): Long {
    return try {
        // Takes the second dot-separated segment, the payload, and decodes it as URL-safe Base64.
        val data = encoded.split(".")[1]
        val json = String(Base64.decode(data, Base64.URL_SAFE), Charset.forName("UTF-8"))
        val tokenData = gson.fromJson(json, TokenExpirationData::class.java)
        // exp is in seconds and is converted to milliseconds. A missing exp makes !! throw, which
        // lands in the catch below.
        val time = tokenData.exp!!.times(1000)
        // При нулевом времени истечения берётся текущее время + 5 минут
        return when (time) {
            0L -> System.currentTimeMillis().plus(300000L)
            else -> time
        }
    } catch (e: Exception) {
        Timber.e(e)
        // On any failure the expiry falls back to 300000 ms (five minutes) from now.
        System.currentTimeMillis().plus(300000L)
    }
}
