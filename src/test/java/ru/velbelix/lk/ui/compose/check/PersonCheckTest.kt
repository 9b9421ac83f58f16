/*
 * Compose UI tests of CheckFormActivity, the person check form, run under Robolectric against a
 * StubServer. open signs in, launches the form with the chosen Article list as its data extra, and
 * waits for the surname field. The tests type into fields found by label, answer the date picker,
 * gallery, camera, country and region pickers by handing results to the activity, and read the
 * view model or the server to see what the form saved. tearDown closes the activity before the
 * server and resets Toothpick, so each test starts from a fresh sign-in and fresh dependencies.
 */
package ru.velbelix.lk.ui.compose.check

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R as MaterialR
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.di.DI
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.compose.check.regions.RegionActivity
import ru.velbelix.lk.ui.compose.main.MainActivity
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import toothpick.Toothpick

/** The person check form, its documents and its launch. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: on the default 320×470 one the form's lower controls lie under its "Далее" bar.
@Config(qualifiers = "w411dp-h891dp")
class PersonCheckTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null
    /**
     * Kept so tearDown can close whatever activity a test opened.
     */
    private var scenario: ActivityScenario<CheckFormActivity>? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }

        /**
         * Articles are built here with fixed uids, names and the PERSON type, as the checks tab
         * would hand them to the form.
         */
        private val PASSPORT = Article().apply { uid = "person-passport"; name = "Проверка действительности паспорта"; entityType = EntityType.PERSON }
        /**
         * spendQuota is called with this uid as a plain string, so the two must stay equal.
         */
        private val WANTED = Article().apply { uid = "person-wanted"; name = "Розыск МВД"; entityType = EntityType.PERSON }
        private val SCORING = Article().apply { uid = "person-scoring"; name = "Скоринг благонадёжности"; entityType = EntityType.PERSON }
        private val FSSP = Article().apply { uid = "person-fssp"; name = "Исполнительные производства ФССП"; entityType = EntityType.PERSON }
        private val DRIVER = Article().apply { uid = "person-driver"; name = "Проверка водительского удостоверения"; entityType = EntityType.PERSON }
    }

    @After
    fun tearDown() {
        scenario?.close()
        server?.close()
        Toothpick.reset()
    }

    /** Signs in and opens the form as the checks tab does, with the chosen articles. */
    private fun open(vararg articles: Article): ActivityScenario<CheckFormActivity> {
        server = StubServer()
        TestSession.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), CheckFormActivity::class.java)
            .putExtra("data", arrayListOf(*articles))
        // Waits for the surname field, so every test starts with the form drawn.
        return ActivityScenario.launch<CheckFormActivity>(intent).also { scenario = it; waitForText("Фамилия") }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A text field whose text or label contains the given label; onNode fails if more than one
     * field matches.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    /** Types into a field and moves on with the keyboard's "next", which saves the draft. */
    private fun type(label: String, text: String, next: Boolean = true) {
        field(label).performTextInput(text)
        // performImeAction presses the keyboard's action key; with next off, the field keeps
        // focus.
        if (next) field(label).performImeAction()
    }

    /** The birth date through the form's date picker, typed in the picker's text mode. */
    private fun pickBirthDate(scenario: ActivityScenario<CheckFormActivity>) {
        compose.onNodeWithText("Дата рождения", substring = true).performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
            val dialog = picker.requireDialog()
            // The header toggle switches the picker from its calendar to text input.
            dialog.findViewById<android.view.View>(MaterialR.id.mtrl_picker_header_toggle).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val input = dialog.findViewById<TextInputLayout>(MaterialR.id.mtrl_picker_text_input_date)
            // The format hint (e.g. mm/dd/yyyy) gives the order; day and month are both 01.
            val date = input.placeholderText.toString()
                .replace(Regex("\\p{L}{4}"), "1980").replace(Regex("\\p{L}{2}"), "01")
            // The four-letter run is replaced first; the other way round, yyyy would turn into
            // 0101. So mm/dd/yyyy becomes 01/01/1980, and a dd.mm.yyyy hint gives 01.01.1980.
            input.editText!!.setText(date)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Confirming hands the date to the form through the picker's callback.
            dialog.findViewById<android.view.View>(MaterialR.id.confirm_button).performClick()
        }
    }

    /** Fills a person the passport check needs and waits until the draft holds all of it. */
    private fun fillPerson(scenario: ActivityScenario<CheckFormActivity>) {
        type("Серия и номер паспорта", "4510123456", next = false)
        type("Фамилия", "Петров")
        type("Имя", "Пётр")
        pickBirthDate(scenario)
        // The date reaches the view model asynchronously, so the test polls until
        // virtualCard.query.birth is filled; a null card or an empty birth keeps it waiting.
        compose.waitUntil(10_000) {
            var saved = false
            // onActivity runs on the main thread and sets the flag that the wait lambda returns.
            scenario.onActivity { saved = !it.viewModel.personData.value.virtualCard?.query?.birth.isNullOrEmpty() }
            saved
        }
    }

    @Test
    fun editSavesTheDraftAndShowsTheTimeItWasSaved() {
        open(PASSPORT)
        type("Фамилия", "Иванов")
        waitForText("Черновик сохранен")
        // Reads the node's raw Text values rather than asserting on them, so the whole caption can
        // be matched against a pattern.
        val caption = compose.onNodeWithText("Черновик сохранен", substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].joinToString { it.text }
        // The caption must be the fixed phrase plus a two-digit hour and minute, for example
        // "Черновик сохранен 14:05". The caption itself is the failure message.
        assertTrue(caption, caption.matches(Regex("Черновик сохранен \\d\\d:\\d\\d")))
    }

    @Test
    fun snilsTheServerRefusesShowsItsErrorUnderTheField() {
        open(SCORING)
        // The checksum is right, so the form's own check lets it through; the server refuses a
        // digit repeated three times.
        type("СНИЛС", "11123456700")
        // The server's refusal text appears under the field.
        waitForText("Некорректный СНИЛС")
    }

    @Test
    fun driverLicenceTypedWithASpaceIsShownInItsMask() {
        open(PASSPORT, DRIVER)
        // The space is kept in the field's text and dropped by its mask.
        type("Номер ВУ", "77 12", next = false)
        field("Номер ВУ").assertTextContains("7712", substring = true)
    }

    @Test
    fun galleryPassportPhotoIsUploadedAndItsRecognisedValuesFillTheForm() {
        val scenario = open(PASSPORT)
        // Opens recognition and picks the gallery, which starts an ACTION_PICK for a result.
        compose.onNodeWithText("РАСПОЗНАТЬ ПАСПОРТ").performClick()
        compose.onNodeWithText("Выбрать").performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            Gallery.photo = passportPhoto("Фамилия: Иванов\nИмя: Иван\nДата рождения: 01.01.1980\nСерия и номер: 4510 123456\n")
            // Registers Gallery under test.gallery so the resolver can open the returned URI.
            // photo is set first, because query and openFile serve whatever it holds.
            Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
            // The gallery's answer: a content URI under the registered authority.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://test.gallery/passport.png")))
        }
        compose.onNodeWithText("РАСПОЗНАТЬ").performClick()
        waitForText("Документы распознали")
        // Recognition filled the fields from the values written in the photo's text.
        field("Фамилия").assertTextContains("Иванов")
        field("Имя").assertTextContains("Иван")
        // A substring match, because the field holds the whole series and number.
        field("Серия и номер паспорта").assertTextContains("4510", substring = true)
    }

    @Test
    fun countryChosenInThePickerIsShownInTheForm() {
        val scenario = open(FSSP)
        // The form scrolled to its end, the last field clear of the "Далее" bar.
        compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        // Clicks the clickable node that contains the Страна label, not the label itself.
        compose.onNode(hasClickAction() and hasAnyDescendant(hasText("Страна"))).performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ApplicationActivity::class.java.name, picker.component!!.className)
            assertEquals(IndividualCountryFragment::class.java.name, picker.getStringExtra("fragment"))
            // The picker's answer: the chosen one of the countries the form loaded.
            val country = Toothpick.openScope(DI.APP_SCOPE).getInstance(CommonInteractor::class.java)
                .countryList.single { it.title == "Казахстан" }
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("country", country))
        }
        compose.onNodeWithText("Страна").assertTextContains("Казахстан", substring = true)
    }

    @Test
    fun regionSearchListsTheMatchingRegionAndTheChosenOneIsShownInTheForm() {
        val scenario = open(FSSP)
        compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        compose.onNode(hasClickAction() and hasAnyDescendant(hasText("Регион поиска")), useUnmergedTree = true).performClick()
        compose.waitForIdle()
        lateinit var picker: Intent
        scenario.onActivity { picker = shadowOf(it).nextStartedActivityForResult.intent }
        // Robolectric only records started activities, so the test launches RegionActivity itself
        // from the captured intent.
        val regions = ActivityScenario.launchActivityForResult<RegionActivity>(picker)
        waitForText("г. Москва")
        compose.onNode(hasSetTextAction() and hasText("Поиск")).performTextInput("татар")
        // Waits until Москва is gone, so the list reflects the query before its rows are counted.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Москва", substring = true).fetchSemanticsNodes().isEmpty() }
        // Exactly one Республика row must remain: "татар" matches only Республика Татарстан.
        compose.onAllNodesWithText("Республика", substring = true).assertCountEquals(1)
        compose.onNodeWithText("Республика Татарстан").performClick()
        compose.onNodeWithText("Готово").performClick()
        val result = regions.result
        regions.close()
        // The region screen's result code and data go back to the form as if the system had
        // returned them.
        scenario.onActivity { shadowOf(it).receiveResult(picker, result.resultCode, result.resultData) }
        compose.onNodeWithText("Республика Татарстан").assertExists()
    }

    @Test
    fun cameraPhotoOfThePassportIsUploaded() {
        val scenario = open(PASSPORT)
        compose.onNodeWithText("РАСПОЗНАТЬ ПАСПОРТ").performClick()
        compose.onNodeWithText("Фото").performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val camera = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ApplicationActivity::class.java.name, camera.component!!.className)
            assertEquals(CameraFragment::class.java.name, camera.getStringExtra("fragment"))
            // The camera screen's answer: a photo in a file of the app's provider.
            val photo = File(activity.cacheDir, "photo.jpg")
            // Written with ImageIO from a blank 600×600 RGB image.
            ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", photo)
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("photoUri", uri))
        }
        compose.onNodeWithText("РАСПОЗНАТЬ").performClick()
        // The upload is checked on the server: the test polls until the view model has a virtual
        // card id and that card's attachment list names PassportRF_MainUTurn.
        compose.waitUntil(10_000) {
            var card: String? = null
            scenario.onActivity { card = it.viewModel.personData.value.virtualCard?.id }
            // The id is read inside onActivity; the server is asked only once it is set.
            card != null && TestReports.call("GET", "/api/v1/attachment/list/$card").contains("PassportRF_MainUTurn")
        }
    }

    @Test
    fun requestedReportOpensTheReportsTabWithTheSuccessMessage() {
        val scenario = open(PASSPORT)
        fillPerson(scenario)
        compose.onNodeWithText("Далее").performClick()
        waitForText("Проверьте данные")
        compose.onNodeWithText("Получить отчет").performClick()
        var next: Intent? = null
        // Navigation starts MainActivity, which Robolectric only records. The test polls
        // nextStartedActivity, and each read also takes the intent off the record.
        compose.waitUntil(10_000) {
            scenario.onActivity { next = shadowOf(it).nextStartedActivity }
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("reports", next!!.getStringExtra("navigation"))
        // The flag asks the reports tab to show the success message.
        assertTrue(next!!.getBooleanExtra(CheckFormActivity.SHOW_TOAST_FLAG, false))
    }

    @Test
    fun checkOverItsQuotaIsListedOnTheWarningStage() {
        val scenario = open(PASSPORT, WANTED)
        // Two checks of person-wanted on another card are run before the form is filled, so the
        // warning stage lists Розыск МВД with its monthly limit message.
        spendQuota("person-wanted", 2)
        fillPerson(scenario)
        compose.onNodeWithText("Далее").performClick()
        waitForText("Проверьте данные")
        compose.onNodeWithText("Получить отчет").performClick()
        waitForText("Предупреждение")
        compose.onNodeWithText("Розыск МВД", substring = true).assertExists()
        waitForText("Исчерпан лимит проверок на месяц")
    }

    /** Starts [times] checks of [article] on another card, as earlier requests would have. */
    private fun spendQuota(article: String, times: Int) {
        // The token saved by sign-in; the !! fails if none was saved.
        val token = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("auth_date", Context.MODE_PRIVATE).getString("access_token", null)!!
        fun post(path: String, body: String): JSONObject {
            val c = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/$path").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Authorization", token)
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.write(body.toByteArray())
            return JSONObject(c.inputStream.bufferedReader().readText())
        }
        // Each round saves a new card with the article and procedure version in its query string,
        // then makes that card's reports with an empty body.
        repeat(times) {
            val card = post("user/card/save?articul_uids=$article&operating_procedure_version=SECOND",
                """{"report_entity_type":"PERSON","query":{"last_name":"Сидорова","first_name":"Анна","birth":"20.11.1990"}}""")
            post("user/card/reports/make/" + card.getJSONObject("data").getString("uid"), "")
        }
    }

    /** A 1×1 PNG whose iTXt chunk holds the document's text, as a scan with its text layer would. */
    private fun passportPhoto(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        val png = DataOutputStream(out)
        // Each chunk is written as the data's length as a big-endian int, then type and data, then
        // a CRC32 over type and data only.
        fun chunk(type: String, data: ByteArray) {
            png.writeInt(data.size)
            val body = type.toByteArray() + data
            png.write(body)
            png.writeInt(CRC32().apply { update(body) }.value.toInt())
        }
        // After the signature come the chunks, with the header first and the end chunk last.
        png.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk("IHDR", byteArrayOf(0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0))
        // The document's text follows the Comment keyword and the five zero bytes written after
        // it.
        chunk("iTXt", "Comment".toByteArray() + byteArrayOf(0, 0, 0, 0, 0) + text.toByteArray())
        // Deflates two zero bytes into a 16-byte buffer and keeps only as many bytes as deflate
        // reported, so IDAT holds exactly the compressed stream.
        val pixels = ByteArray(16).let { it.copyOf(Deflater().run { setInput(byteArrayOf(0, 0)); finish(); deflate(it) }) }
        chunk("IDAT", pixels)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** The gallery app's provider: one photo, of the size a phone camera takes. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * Lives in the companion because Robolectric creates the provider instance; the test
             * sets it before registering.
             */
            var photo = ByteArray(0)
        }

        override fun onCreate() = true

        /**
         * Answers every requested column: the name, photo's size and the PNG MIME type, and 2048
         * for any other column. A null projection fails at !!.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                addRow(projection!!.map {
                    when (it) {
                        OpenableColumns.DISPLAY_NAME -> "passport.png"
                        OpenableColumns.SIZE -> photo.size.toLong()
                        android.provider.MediaStore.MediaColumns.MIME_TYPE -> "image/png"
                        else -> 2048L
                    }
                })
            }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Each open writes photo to a new temp file and returns it read-only, so a reader gets
            // the bytes that were set before the open.
            val file = File.createTempFile("gallery", ".png").apply { writeBytes(photo) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not supported: insert returns null, and delete and update report no rows
         * changed.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
