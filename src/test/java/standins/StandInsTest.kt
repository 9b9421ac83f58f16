package standins

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.ethanhua.skeleton.Skeleton
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.jaiselrahman.filepicker.model.MediaFile
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen

class F1 : Fragment()
class F2 : Fragment()
object S1 : SupportAppScreen() { override fun getFragment(): Fragment = F1() }
object S2 : SupportAppScreen() { override fun getFragment(): Fragment = F2() }

/**
 * Runs the stand-ins in stubs/java (Cicerone navigator, input mask, skeleton, SwipeRevealLayout,
 * FilePicker) on Robolectric. The plain Application keeps the test independent of the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class StandInsTest {

    @Test
    fun mask() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val e = EditText(a)
        var last = Triple(false, "", "")
        MaskedTextChangedListener.installOn(e, "+7 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) { last = Triple(maskFilled, extractedValue, formattedValue) }
        }).autoskip = true
        e.setText("9"); assertEquals("+7 (9", e.text.toString())
        e.text.append("99"); assertEquals("+7 (999) ", e.text.toString())
        e.text.append("1234567"); assertEquals("+7 (999) 123-45-67", e.text.toString())
        assertEquals(Triple(true, "9991234567", "+7 (999) 123-45-67"), last)
        e.text.delete(e.length() - 1, e.length()); assertEquals("+7 (999) 123-45-6", e.text.toString())
        assertFalse(last.first)
        e.text.delete(e.length() - 1, e.length()); assertEquals("+7 (999) 123-45-", e.text.toString())
        e.text.delete(e.length() - 1, e.length()); assertEquals("+7 (999) 123-45", e.text.toString())
        e.setText("79991234567"); assertEquals("+7 (999) 123-45-67", e.text.toString())
        e.setText(null); assertEquals(Triple(false, "", ""), last)
        val d = EditText(a)
        MaskedTextChangedListener.installOn(d, "[00__] [000000]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) { last = Triple(maskFilled, extractedValue, formattedValue) }
        })
        d.setText("12АВ345678x9"); assertEquals(Triple(true, "12АВ345678", "12АВ 345678"), last)
    }

    @Test
    fun navigator() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        a.setContentView(FrameLayout(a).apply { id = 100 })
        val cicerone = Cicerone.create()
        cicerone.router.newRootScreen(S1)
        cicerone.router.navigateTo(S2)
        val fm = a.supportFragmentManager
        assertNull(fm.findFragmentById(100))
        cicerone.navigatorHolder.setNavigator(SupportAppNavigator(a, 100))
        fm.executePendingTransactions()
        assertTrue(fm.findFragmentById(100) is F2)
        assertEquals(1, fm.backStackEntryCount)
        cicerone.router.exit(); fm.executePendingTransactions()
        assertTrue(fm.findFragmentById(100) is F1)
        assertEquals(0, fm.backStackEntryCount)
        cicerone.router.navigateTo(S2); cicerone.router.navigateTo(S1); cicerone.router.replaceScreen(S2)
        fm.executePendingTransactions()
        assertEquals(2, fm.backStackEntryCount)
        assertTrue(fm.findFragmentById(100) is F2)
        cicerone.router.newRootScreen(S2); fm.executePendingTransactions()
        assertEquals(0, fm.backStackEntryCount)
        assertTrue(fm.findFragmentById(100) is F2)
        cicerone.navigatorHolder.removeNavigator()
        cicerone.router.exit()
        assertFalse(a.isFinishing)
        cicerone.navigatorHolder.setNavigator(SupportAppNavigator(a, 100))
        assertTrue(a.isFinishing)
    }

    @Test
    fun skeletonAndSwipe() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = LinearLayout(a)
        val v = View(a).apply { id = 7 }
        parent.addView(View(a)); parent.addView(v); parent.addView(View(a))
        val sk = Skeleton.bind(v).load(0).color(0).show()
        assertNotSame(v, parent.getChildAt(1)); assertEquals(7, parent.getChildAt(1).id); assertNull(v.parent)
        sk.hide()
        assertSame(v, parent.getChildAt(1)); assertEquals(3, parent.childCount)

        val swipe = SwipeRevealLayout(a)
        val secondary = View(a); val main = View(a)
        swipe.addView(secondary, ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT))
        swipe.addView(main, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80))
        swipe.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        swipe.layout(0, 0, 400, swipe.measuredHeight)
        assertEquals(80, swipe.measuredHeight); assertEquals(80, secondary.height); assertEquals(300, secondary.left); assertEquals(400, main.width)
        val h = ViewBinderHelper().apply { setOpenOnlyOne(true) }
        h.bind(swipe, "a")
        swipe.open(false); assertEquals(-100f, main.translationX); assertTrue(swipe.isOpened)
        h.bind(swipe, "b"); assertEquals(0f, main.translationX)
        h.bind(swipe, "a"); assertEquals(-100f, main.translationX)
        h.closeLayout("a"); assertFalse(swipe.isOpened)
        h.bind(swipe, "a"); assertFalse(swipe.isOpened)
        main.isClickable = true
        fun ev(action: Int, x: Float) = android.view.MotionEvent.obtain(0, 0, action, x, 40f, 0)
        swipe.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, 350f))
        swipe.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, 320f))
        swipe.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, 260f))
        assertTrue(main.translationX < -50f && main.translationX > -100f)
        swipe.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, 260f))
        assertTrue(swipe.isOpened)
        h.bind(swipe, "b"); h.bind(swipe, "a"); assertTrue(swipe.isOpened)
    }

    @Test
    fun filePicker() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = Intent(a, FilePickerActivity::class.java).putExtra("CONFIGS",
            Configurations.Builder().setShowImages(true).setShowVideos(false).setSingleChoiceMode(true).setSkipZeroSizeFiles(true).build())
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, intent).setup().get()
        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals("image/*", started.intent.type)
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://x/1")))
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val files = shadowOf(picker).resultIntent.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")!!
        assertEquals(Uri.parse("content://x/1"), files.single().uri)
    }
}
