package ru.velbelix.lk.ui.car

import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import ru.velbelix.lk.FragmentScreens
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.ui.car.detail.CarDetailFragment
import ru.velbelix.lk.ui.car.detail.report.CarDetailReportFragment
import ru.velbelix.lk.ui.car.detail.startChecking.error.CarDetailStartCheckingErrorFragment
import ru.velbelix.lk.ui.car.main.CarMainFragment
import ru.velbelix.lk.ui.car.save.CarSaveFragment
import ru.velbelix.lk.ui.car.save.coincidence.CarCoincidenceFragment
import toothpick.Toothpick

/**
 * The car cards in ApplicationActivity's menu, for a user whose start screen is the cars tab: the
 * menu opens it with the add-a-car screen on top.
 */
@RunWith(RobolectricTestRunner::class)
class CarCardsTest {

    private var server: StubServer? = null
    private lateinit var screens: FragmentScreens

    companion object {
        const val LADA_VIN = "XTAGFK330KY123456"
        const val CAMRY_VIN = "XW7BF4FK10S123457"
        const val RIO_VIN = "Z94CB41AAFR123458"

        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        if (::screens.isInitialized) screens.close()
        server?.close()
        Toothpick.reset()
    }

    @Test
    fun carsTabListsTheCardsFiltersByGroupAndRemovesFromTheMoreDialog() {
        start()
        val checked = api("POST", "user/group/save", """{"name":"Проверенные","report_entity_type":"VEHICLE"}""")
            .getJSONObject("data").getString("uid")
        saveCar(CAMRY_VIN)
        val rio = saveCar(RIO_VIN, checked)
        openList()
        screens.waitForText("Toyota Camry, 2017 г., VIN\u00A0$CAMRY_VIN")
        assertTrue("Kia Rio, 2015 г., VIN\u00A0$RIO_VIN" in screens.texts())

        screens.click(R.id.buttonFilter)
        waitFor { texts(dialog()).contains("Проверенные (1)") }
        assertTrue("Транспорт (1)" in texts(dialog()))
        clickText("Проверенные (1)", dialog())
        // The list empties while the group loads: waits for the group's cards.
        waitFor { screens.texts().let { "Toyota Camry, 2017 г., VIN\u00A0$CAMRY_VIN" !in it && "Kia Rio, 2015 г., VIN\u00A0$RIO_VIN" in it } }

        clickText("Ещё")
        assertEquals("Kia Rio, 2015 г., VIN\u00A0$RIO_VIN", view<TextView>(R.id.textCarName, dialog()).text.toString())
        view<View>(R.id.buttonRemove, dialog()).performClick()
        waitFor { "Kia Rio, 2015 г., VIN\u00A0$RIO_VIN" !in screens.texts() }
        assertTrue(card(rio).getBoolean("is_in_trash"))

        // The removed car is in the trash group, and is restored from there; the persons' group
        // is not offered to cars.
        screens.click(R.id.buttonFilter)
        waitFor { texts(dialog()).contains("Удалено (1)") }
        assertTrue(texts(dialog()).none { it.startsWith("Физические лица") })
        clickText("Удалено (1)", dialog())
        waitFor { "Kia Rio, 2015 г., VIN\u00A0$RIO_VIN" in screens.texts() }
        screens.click(R.id.buttonRestore)
        waitFor { "Kia Rio, 2015 г., VIN\u00A0$RIO_VIN" !in screens.texts() }
        assertFalse(card(rio).getBoolean("is_in_trash"))
    }

    @Test
    fun addCarByVinFillsItsDataSavesItAndAVinAlreadySavedShowsTheCoincidences() {
        start()
        screens = FragmentScreens()
        screens.waitForScreen<CarSaveFragment>()
        // A plate in the wrong form: the Latin letter is dropped, the rest is too short.
        search("A12")
        waitFor { "Неверный формат госномера" in screens.texts() }

        view<ViewPager>(R.id.viewPager).currentItem = 1
        search(LADA_VIN)
        waitFor { "LADA Vesta" in screens.texts() }
        assertTrue("2019" in screens.texts() && "106 л.с." in screens.texts())
        view<View>(R.id.editGroup).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { "Транспорт" in texts(dialog()) }
        clickText("Транспорт", dialog())
        screens.click(R.id.buttonSave)

        screens.waitForScreen<CarDetailFragment>()
        screens.waitForText("LADA Vesta")
        val saved = cars().let { assertEquals(1, it.length()); it.getJSONObject(0) }
        assertEquals(LADA_VIN, saved.getJSONObject("query").getString("vin"))
        assertFalse(saved.getBoolean("is_virtual"))

        // Back on the list, the same VIN once more: the coincidence screen shows the saved car.
        screens.activity.onBackPressed()
        screens.waitForText("LADA Vesta, 2019 г., VIN\u00A0$LADA_VIN")
        screens.click(R.id.buttonAdd)
        screens.waitForScreen<CarSaveFragment>()
        view<ViewPager>(R.id.viewPager).currentItem = 1
        search(LADA_VIN)
        waitFor { "LADA Vesta" in screens.texts() }
        screens.click(R.id.buttonSave)
        screens.waitForScreen<CarCoincidenceFragment>()
        screens.waitForText("LADA Vesta, 2019 г., VIN\u00A0$LADA_VIN")
        assertEquals(1, cars().length())
    }

    @Test
    fun carDetailStartsACheckListsItInTheHistoryOpensItsReportAndRemovesAndRestores() {
        start()
        val lada = saveCar(LADA_VIN)
        openLadaChecks()
        waitFor { "Регистрационные данные ГИБДД" in screens.texts() }
        var row = view<View>(R.id.textName)
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        screens.click(R.id.buttonStartChecking)
        // The history tab opens with the check started.
        waitFor { shown(screens.activity.window.decorView, R.id.itemClick) != null }
        assertTrue("Регистрационные данные ГИБДД" in texts(view(R.id.itemClick)))
        val check = api("GET", "user/card/reports/$lada").getJSONArray("data").getJSONObject(0).getString("uid")

        screens.click(R.id.itemClick)
        screens.waitForScreen<CarDetailReportFragment>()
        waitFor { shadowOf(view<WebView>(R.id.webView)).lastLoadedUrl != null }
        assertEquals("http://127.0.0.1:${StubServer.PORT}/report/$lada/check/$check?sso=keycloak",
            shadowOf(view<WebView>(R.id.webView)).lastLoadedUrl)

        screens.activity.onBackPressed()
        screens.waitForScreen<CarDetailFragment>()
        menu(R.id.itemDelete)
        waitFor { card(lada).getBoolean("is_in_trash") }
        screens.waitForText("Карточка удалена")
        menu(R.id.itemRestore)
        waitFor { !card(lada).getBoolean("is_in_trash") }

        // The group sheet of the info tab closes when the system recreates the screen (a rotation).
        view<ViewPager>(R.id.viewPagerCarDetail).currentItem = CarDetailFragment.TAB_INFO
        view<View>(R.id.editGroup).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { "Транспорт" in texts(dialog()) }
        screens.recreate()
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && it is BottomSheetDialog } }
        screens.waitForScreen<CarDetailFragment>()
    }

    @Test
    fun aCheckThatCantStartIsListedWithItsReason() {
        start()
        saveCar(LADA_VIN)
        val rio = saveCar(RIO_VIN)
        openLadaChecks()
        waitFor { "Реестр залогов" in screens.texts() }
        clickText("Реестр залогов")
        // Meanwhile the month's two checks of this kind are used up on another car.
        repeat(2) { api("POST", "user/card/report/make", """{"card_uid":"$rio","articul_uid":"vehicle-pledge"}""") }
        screens.click(R.id.buttonStartChecking)
        val errors = screens.waitForScreen<CarDetailStartCheckingErrorFragment>()
        waitFor { "Исчерпан лимит проверок на месяц" in screens.texts() }
        // Leaving the app writes the screen's arguments, the failed checks, to a parcel.
        Parcel.obtain().writeBundle(errors.requireArguments())
    }

    /** Signs in, with the cars tab as the user's start screen. */
    private fun start() {
        server = StubServer()
        TestSession.signIn()
        val advanced = api("GET", "user/load").getJSONObject("data").getJSONObject("advanced")
        api("POST", "user/update", advanced.put("defaultService", "VEHICLE").toString())
    }

    /** Opens the menu and closes the add-a-car screen it starts with: the cars list is left. */
    private fun openList() {
        screens = FragmentScreens()
        screens.waitForScreen<CarSaveFragment>()
        screens.activity.onBackPressed()
        screens.waitForScreen<CarMainFragment>()
    }

    /** From the cars list, opens the LADA's card on its checks tab. */
    private fun openLadaChecks() {
        openList()
        screens.waitForText("LADA Vesta, 2019 г., VIN\u00A0$LADA_VIN")
        clickText("LADA Vesta, 2019 г., VIN\u00A0$LADA_VIN")
        screens.waitForScreen<CarDetailFragment>()
        view<ViewPager>(R.id.viewPagerCarDetail).currentItem = CarDetailFragment.TAB_CHECKING
    }

    /** Saves a car with its register data, as the add screen does; returns its uid. */
    private fun saveCar(vin: String, group: String? = null): String {
        val uid = api("POST", "user/card/save", """{"report_entity_type":"VEHICLE","query":{"vin":"$vin","primary_field":"vin"}}""")
            .getJSONObject("data").getString("uid")
        val info = api("GET", "user/card/short-report/$uid").getJSONObject("data")
        api("POST", "user/card/save", JSONObject().put("uid", uid).put("report_entity_type", "VEHICLE").put("query", info)
            .put("parent_uid", group ?: JSONObject.NULL).toString())
        return uid
    }

    private fun card(uid: String) = api("GET", "user/card/load/$uid/true").getJSONObject("data")

    private fun cars(): JSONArray = api("POST", "user/card/list",
        """{"fields":[{"name":"report_entity_type","value":"VEHICLE","compare_mark":"EQUALLY"}]}""").getJSONArray("data")

    private fun api(method: String, path: String, body: String? = null): JSONObject {
        val token = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("auth_date", Context.MODE_PRIVATE).getString("access_token", null)
        val connection = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", token)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.write(body.toByteArray())
        }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    private fun search(text: String) {
        view<EditText>(R.id.editSearch).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        screens.click(R.id.buttonSearch)
    }

    private fun menu(id: Int) {
        screens.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits with the clock running, so that rows taken out of a list finish leaving it. */
    private fun waitFor(check: () -> Boolean) = screens.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        check()
    }

    /** The window of the dialog or sheet on top. */
    private fun dialog(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /** The shown view with [id] (pages of a pager repeat ids; the hidden ones are passed over). */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> view(id: Int, root: View = screens.activity.window.decorView): T =
        checkNotNull(shown(root, id)) { "no shown view ${root.resources.getResourceEntryName(id)}" } as T

    private fun texts(root: View): List<String> = mutableListOf<String>().also { out ->
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView) out.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(root)
    }

    /** Clicks the shown text, or the row holding it when the row takes the clicks. */
    private fun clickText(text: String, root: View = screens.activity.window.decorView) {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var target = checkNotNull(find(root)) { "no \"$text\" in ${texts(root)}" }
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
