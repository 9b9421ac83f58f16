/*
 * Robolectric tests of the person cards: each test starts a StubServer, signs in, creates its
 * cards over the server's HTTP API, then launches ApplicationActivity and drives its screens by
 * the texts they show. Shared state is the server, the scenario and the activity; recreate() swaps
 * the activity for the new instance, so helpers always read the current one. api() needs the
 * access token, so it runs only after TestSession.signIn(); the screen helpers need openPersons()
 * first. waitUntil() is the single waiting loop: it advances the main looper's clock, settles
 * pagers, and rechecks its condition until a 15 s wall-clock deadline.
 */
package ru.velbelix.lk.ui.individual

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jaiselrahman.filepicker.model.MediaFile
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.time.Duration
import java.util.zip.CRC32
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.individual.detail.report.IndividualDetailReportFragment
import toothpick.Toothpick

/**
 * Person cards in the legacy menu (ApplicationActivity without extras, signed in): the persons
 * tab, adding a person, the card's tabs, checks, removal and restoring.
 */
@RunWith(RobolectricTestRunner::class)
class IndividualCardsTest {

    /**
     * Null until a test creates it; tearDown closes it only when set.
     */
    private var server: StubServer? = null
    /**
     * Set by openPersons(); recreate() replaces its activity.
     */
    private lateinit var scenario: ActivityScenario<ApplicationActivity>
    private lateinit var activity: ApplicationActivity

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // Only reads StubServer.PORT, once for the class, before any test; the value is not
            // kept.
            StubServer.PORT
        }

        /**
         * The list row texts: last name, first name, then the birth date followed by "г.р.", built
         * from the fields the tests save.
         */
        const val IVANOV = "Иванов Иван 01.02.1980 г.р."
        const val PETROV = "Петров Пётр 03.04.1990 г.р."

        /** The scoring of Ivanov with his passport (the stand-in's registers know nothing against him). */
        val SCORES = listOf("90", "85", "40")

        /** A 4×4 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4o6QERwzEcQDE4xEBYJBBnwAAAABJRU5ErkJggg=="
    }

    /**
     * Toothpick.reset() clears all of Toothpick's scopes, so the next test builds its dependencies
     * afresh.
     */
    @After
    fun tearDown() {
        server?.close()
        Toothpick.reset()
    }

    // ---- the stand-in's cards, made over its API before the app starts -----------------------------

    private fun api(path: String, body: ByteArray, type: String): JSONObject {
        // Falls back to an empty token when none is stored, so a call made before signing in still
        // sends the header.
        val token = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("auth_date", Context.MODE_PRIVATE).getString("access_token", "")
        val c = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", token)
        c.setRequestProperty("Content-Type", type)
        c.outputStream.write(body)
        // Returns only the reply's "data" object; an error status makes inputStream throw, and the
        // test fails there.
        return JSONObject(c.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    /**
     * Passing the uid of an existing card saves over it; the history test does this to add a
     * phone.
     */
    private fun saveCard(query: Map<String, String>, uid: String? = null): String {
        val body = JSONObject(mapOf("report_entity_type" to "PERSON", "uid" to uid, "query" to JSONObject(query)))
        return api("user/card/save", body.toString().toByteArray(), "application/json").getString("uid")
    }

    /**
     * listOfNotNull drops the phone and passport pairs when they are null, so those keys are sent
     * only when given.
     */
    private fun person(last: String, first: String, birth: String, uid: String? = null, phone: String? = null,
                       passport: String? = null) =
        saveCard(listOfNotNull("last_name" to last, "first_name" to first, "birth" to birth,
            phone?.let { "phone" to it }, passport?.let { "passport" to it }).toMap(), uid)

    private fun uploadPhoto(cardUid: String) {
        // A hand-built multipart body with the boundary "b": one "file" part holding the decoded
        // PNG, then the closing "--b--".
        val body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"self.png\"\r\n" +
            "Content-Type: image/png\r\n\r\n"
        // The attachment type and the card uid travel in the query string, not in the body.
        api("attachment/upload?attachment_type=PersonSelfPhoto&card_uid=$cardUid",
            body.toByteArray() + Base64.decode(PNG, Base64.DEFAULT) + "\r\n--b--\r\n".toByteArray(),
            "multipart/form-data; boundary=b")
    }

    /** A 600×600 photo (the form takes no smaller) with the document's [text] in a PNG text chunk. */
    private fun passportPhoto(text: String): File {
        // A blank black 600×600 RGB image, encoded by ImageIO.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // The chunk type, then the keyword "Comment", a NUL separator and the text as UTF-8, so
        // Cyrillic letters take two bytes each.
        val body = "tEXt".toByteArray() + "Comment\u0000$text".toByteArray()
        // Layout: a 4-byte length, the body, then a 4-byte CRC. The length field leaves out the 4
        // type bytes, and the CRC covers type and data, as PNG requires. For a 10-byte text, body
        // is 4 + 8 + 10 = 22 bytes, the length field is 18 and the buffer 30 bytes.
        val chunk = ByteBuffer.allocate(body.size + 8).putInt(body.size - 4).put(body)
            .putInt(CRC32().apply { update(body) }.value.toInt()).array()
        // The chunk goes after the signature and the header chunk (33 bytes).
        return File(activity.filesDir, "passport.png").apply { writeBytes(png.copyOf(33) + chunk + png.copyOfRange(33, png.size)) }
    }

    // ---- the screens ----------------------------------------------------------------------------------

    private fun roots(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Recursive calls pass down the same list, so the texts come out depth-first, in the views'
     * child order.
     */
    private fun shownTexts(view: View = activity.window.decorView, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        // Pages of a pager beside the current one are attached too, but lie outside the screen.
        if (view is TextView && view.isShown && view.getGlobalVisibleRect(Rect())) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) shownTexts(view.getChildAt(i), out)
        return out
    }

    /**
     * Searches the activity window, then each showing dialog; taking the last match lets a
     * dialog's text win over the same text behind it.
     */
    private fun find(text: String): TextView? =
        roots().flatMap { shownTexts(it) }.lastOrNull { it.text.toString() == text }

    private fun shown(text: String) = find(text) != null

    /**
     * The deadline runs on wall-clock time, while each pass also moves the looper's clock on by 50
     * ms.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            // The clock moves on too, so the pager's scrolls and the dialogs' animations end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Pagers inside dialogs are settled too.
            roots().forEach { settlePagers(it) }
            // Checked only after the looper has run and the pagers have moved, so the condition
            // sees their latest state.
            if (condition()) return
            // On timeout, the message lists the non-blank texts in view.
            check(System.currentTimeMillis() < deadline) {
                "no $what; on screen: " + roots().flatMap { shownTexts(it) }.map { it.text }.filter { it.isNotBlank() }
            }
            // A real pause, so that replies from the server and background threads can arrive
            // before the next pass.
            Thread.sleep(50)
        }
    }

    /** Robolectric draws no frames, so a pager's scroll is moved on here as a frame would. */
    private fun settlePagers(view: View) {
        // Each call moves the scroll one step; the repeated passes of waitUntil() carry it to its
        // end.
        if (view is ViewPager) view.computeScroll()
        if (view is ViewGroup) for (i in 0 until view.childCount) settlePagers(view.getChildAt(i))
    }

    private fun waitFor(text: String) = waitUntil("\"$text\"") { shown(text) }

    /** Clicks the view showing [text], or the nearest of its parents that takes clicks. */
    private fun click(text: String) {
        // Waiting first makes the find() below non-null.
        waitFor(text)
        var view: View = find(text)!!
        // Climbs to the first clickable ancestor, such as a list row that takes the clicks for its
        // text.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks [button] in the list row that shows [row]. */
    private fun clickInRow(row: String, button: String) {
        // The row text must sit inside a RecyclerView, or the climb reaches a parent that is not a
        // View and the cast throws.
        waitFor(row)
        var item: View = find(row)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        // Looks for the button only inside that row, so the same label in other rows is passed
        // over.
        shownTexts(item).first { it.text.toString() == button }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Unlike find(), does not check that the view is shown; the activity window is searched first,
     * and a missing id throws NoSuchElementException.
     */
    private fun <T : View> view(id: Int): T = roots().firstNotNullOf { it.findViewById<T>(id) }

    private fun type(id: Int, text: String) {
        // Setting the text runs the field's text watchers; the idle then runs what they post.
        view<TextView>(id).text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back() {
        // Goes through the dispatcher, so the back callbacks that fragments register run first.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the menu as the app does; it opens on the user's start screen (adding a person), which is closed. */
    private fun openPersons() {
        // Launched with no extras, as the app starts it.
        scenario = ActivityScenario.launch(ApplicationActivity::class.java)
        scenario.onActivity { activity = it }
        // The start screen (adding a person) is recognised by its "Сохранить" text.
        waitUntil("start screen") { shown("Сохранить") }
        back()
        // Waits until the tab title is shown and the form's save text is gone, so the back press
        // has finished.
        waitUntil("persons tab") { shown("Физлица") && !shown("Сохранить") }
    }

    /** The system recreates the menu (a rotation, or the process restored): the sheet shown closes. */
    private fun recreate() {
        // onActivity reassigns activity to the new instance before the wait below reads it.
        scenario.recreate().onActivity { activity = it }
        waitUntil("the sheet closed") { ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    private fun addPerson(last: String, first: String, birth: String) {
        click("Добавить")
        waitFor("Новое физическое лицо")
        // The form's fields are filled only once the last-name field is shown.
        waitUntil("form") { view<View>(R.id.editLastName).isShown }
        type(R.id.editLastName, last)
        type(R.id.editFirstName, first)
        type(R.id.editBirth, birth)
        // No idle follows; the caller's next wait runs the looper.
        view<View>(R.id.buttonSave).performClick()
    }

    // ---- jobs -------------------------------------------------------------------------------------------

    @Test
    fun personsTabListsTheCardsAndGroupCounts() {
        // The cards are made before openPersons(), so the first list load already holds them.
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        person("Петров", "Пётр", "03.04.1990")
        openPersons()
        waitFor(IVANOV)
        waitFor(PETROV)
        // The filter lists each group with its card count.
        view<View>(R.id.buttonFilter).performClick()
        waitFor("Физические лица (2)")
        waitFor("Удалено (0)")
    }

    @Test
    fun searchNarrowsTheList() {
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        person("Петров", "Пётр", "03.04.1990")
        openPersons()
        waitFor(IVANOV)
        // A lowercase query; Petrov must still be matched.
        type(R.id.editSearch, "петр")
        waitUntil("only Petrov") { shown(PETROV) && !shown(IVANOV) }
    }

    @Test
    fun addingAPersonWhoIsAlreadyThereOffersTheCard() {
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        openPersons()
        addPerson("Иванов", "Иван", "01.02.1980")
        // Saving a person already on the list opens the coincidences rather than a new card.
        waitFor("Найдены совпадения")
        waitFor("Иванов Иван")
    }

    @Test
    fun aSavedNewPersonIsListed() {
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        openPersons()
        click("Добавить")
        // The passport photo, picked from the files, is recognised and fills the form in.
        click("Паспорт")
        view<View>(R.id.buttonSelectFromDocument).performClick()
        // Takes the picker intent the app started for a result, without running the picker.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The lines the photo carries in its PNG text chunk; the form should receive the surname,
        // first name and birth date.
        val photo = passportPhoto("surname: Сидоров\nfirst_name: Сидор\nbirth: 05.06.1970\npassport: 4510 123456\n")
        // Answers the picker request with a "MEDIA_FILES" list holding the photo's file uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("MEDIA_FILES", arrayListOf(MediaFile(Uri.fromFile(photo)))))
        click("Распознать документы")
        waitUntil("recognised name") { view<TextView>(R.id.editLastName).text.toString() == "Сидоров" }
        view<View>(R.id.buttonSave).performClick()
        // The saved card opens, with its passport; the list behind it settles meanwhile (its
        // scroll to the top runs 300 ms later). Back on the list the card is there.
        waitFor("Информация")
        // Runs the looper's clock a full second ahead, past the list's delayed scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil("recognizing history") { view<View>(R.id.buttonRecognizingHistory).isShown }
        view<View>(R.id.buttonRecognizingHistory).performClick()
        // The recognizing history sheet is open, so recreate() can check that it closes.
        waitUntil("the sheet") { ShadowDialog.getShownDialogs().any { it.isShowing } }
        recreate()
        click("Документы")
        waitFor("Паспорт, главный разворот")
        back()
        waitFor("Сидоров Сидор 05.06.1970 г.р.")
        waitFor(IVANOV)
    }

    @Test
    fun cardInfoShowsTheCardAndItsChangingHistory() {
        server = StubServer()
        TestSession.signIn()
        val uid = person("Иванов", "Иван", "01.02.1980")
        // Saved again under the same uid with a phone, so the card has two versions for the
        // changing history.
        person("Иванов", "Иван", "01.02.1980", uid, phone = "79001234567")
        openPersons()
        click(IVANOV)
        waitFor("Информация")
        waitUntil("birth") { view<TextView>(R.id.textIndividualBirth).text.contains("01.02.1980") }
        view<View>(R.id.buttonChangingHistory).performClick()
        // Either a text equal to the phone or one holding it among other words passes.
        waitUntil("phone change") { shown("79001234567") || roots().flatMap { shownTexts(it) }.any { it.text.contains("79001234567") } }
        recreate()
        waitFor("Информация")

        // The history tab's version picker lists both versions; recreated, the card stays.
        view<ViewPager>(R.id.viewPagerIndividualDetail).currentItem = 2
        // Page 2 is the history tab, and the version field first reads "Текущая версия".
        waitUntil("version picker") { view<TextView>(R.id.editVersion).text.toString() == "Текущая версия" }
        // The picker is opened by a touch-up event at (1, 1) rather than by performClick().
        view<View>(R.id.editVersion).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor("Версии карточки")
        recreate()
        waitFor("Информация")
    }

    @Test
    fun aStartedCheckAppearsInTheHistoryAndOpensItsReport() {
        server = StubServer("--check-seconds", "0.2")
        TestSession.signIn()
        // A finished scoring: the list row and the history tab show its numbers.
        val uid = person("Иванов", "Иван", "01.02.1980", passport = "4510 123456")
        api("user/card/report/make", JSONObject(mapOf("card_uid" to uid, "articul_uid" to "person-scoring"))
            .toString().toByteArray(), "application/json")
        // The scoring report must be ready before the list opens, so its numbers show in the row.
        TestReports.awaitReady(uid)
        openPersons()
        SCORES.forEach { waitFor(it) }
        clickInRow(IVANOV, "Проверить")
        click("Розыск МВД")
        view<View>(R.id.buttonStartChecking).performClick()
        click("Подтверждаю")
        // The history tab (the third page) opens with the check; it opens the check's report.
        waitUntil("history") { view<ViewPager>(R.id.viewPagerIndividualDetail).currentItem == 2 }
        SCORES.forEach { waitFor(it) }
        click("Розыск МВД")
        // The report is a new screen in the activity's container.
        waitUntil("report") { activity.supportFragmentManager.findFragmentById(R.id.container) is IndividualDetailReportFragment }
    }

    @Test
    fun aCheckThatCantStartIsListedWithItsReason() {
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        val petrov = person("Петров", "Пётр", "03.04.1990")
        openPersons()
        clickInRow(IVANOV, "Проверить")
        click("Розыск МВД")
        // Meanwhile the month's two checks of this kind are used up on another card.
        repeat(2) {
            // Two checks of this kind are made on Petrov's card after the screen is open and
            // before the start button is pressed.
            api("user/card/report/make", JSONObject(mapOf("card_uid" to petrov, "articul_uid" to "person-wanted"))
                .toString().toByteArray(), "application/json")
        }
        view<View>(R.id.buttonStartChecking).performClick()
        click("Подтверждаю")
        waitFor("Розыск МВД не будет сформирован")
        waitFor("Исчерпан лимит проверок на месяц")
        // Leaving the app writes the screen's arguments, the failed checks, to a parcel.
        Parcel.obtain().writeBundle(activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireArguments())
    }

    @Test
    fun attachmentsTabShowsThePhoto() {
        server = StubServer()
        TestSession.signIn()
        // The photo is attached to the new card's uid before the app starts.
        uploadPhoto(person("Иванов", "Иван", "01.02.1980"))
        openPersons()
        click(IVANOV)
        click("Документы")
        click("Фото физлица")
        waitUntil("photo") { view<ImageView>(R.id.imageView).drawable != null }
    }

    @Test
    fun removedCardMovesToTheDeletedGroupAndRestoreBringsItBack() {
        server = StubServer()
        TestSession.signIn()
        person("Иванов", "Иван", "01.02.1980")
        person("Петров", "Пётр", "03.04.1990")
        openPersons()
        clickInRow(IVANOV, "Ещё")
        click("Изменить группу")
        // The group picker is open, so the recreate() that follows must close it before the card
        // is removed.
        waitFor("Выберите группу")
        recreate()
        clickInRow(IVANOV, "Ещё")
        click("Удалить")
        waitUntil("Ivanov removed") { shown(PETROV) && !shown(IVANOV) }
        view<View>(R.id.buttonFilter).performClick()
        // The trash group now counts Ivanov alone.
        click("Удалено (1)")
        waitUntil("trash list") { shown(IVANOV) && !shown(PETROV) }
        clickInRow(IVANOV, "Восстановить")
        // Restored, Ivanov leaves the trash list.
        waitUntil("Ivanov restored") { !shown(IVANOV) }
        view<View>(R.id.buttonFilter).performClick()
        click("Физические лица (2)")
        waitFor(IVANOV)
        // After the restore the trash group no longer counts one card.
        assertFalse(shown("Удалено (1)"))
    }
}
