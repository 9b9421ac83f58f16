/*
 * Hosts the form for creating or editing one individual's card. It shows the card's fields, writes
 * each edit straight into the card's query object, and passes picks, saves and back presses to a
 * presenter that decides what happens next. The presenter drives the screen through the view
 * callbacks: initFields, showContent, the progress and error toggles, showAttachments and the
 * recognition dialogs. Attachments start in a chooser dialog that stores the wanted type in
 * lastType, leave for the camera, gallery or file picker, and come back through onActivityResult,
 * which checks image size and hands a file to the presenter. The citizenship tab switches the
 * passport and foreigner fields and steers the keyboard's next-action chain.
 */
package ru.velbelix.lk.ui.individual.save

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.jaiselrahman.filepicker.model.MediaFile
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualSaveBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.databinding.ViewIndividualCardFieldsBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.di.ListWrapper
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.presentation.individual.save.IndividualSavePresenter
import ru.velbelix.lk.presentation.individual.save.IndividualSaveView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.TextChange
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.save.group.IndividualSaveGroupBSFragment
import ru.velbelix.lk.ui.individual.save.serviceType.IndividualServiceTypeBsFragment
import ru.velbelix.lk.util.*
import timber.log.Timber
import toothpick.Scope
import toothpick.config.Module

/**
 * Moxy view for the presenter; it keeps little state of its own: the chosen citizenship, the
 * pending attachment type, and the three flags behind the save button's visibility.
 */
class IndividualSaveFragment : BaseFragment(R.layout.fragment_individual_save),
    IndividualSaveView {

    companion object {
        /**
         * Bundle key for the optional card passed in getInstance and read back by
         * getIndividualCard.
         */
        private const val ARG_INDIVIDUAL_CARD = "individualCard"

        /**
         * Request codes for the gallery and file pickers started here; the other request codes in
         * onActivityResult are plain literals.
         */
        private const val REQUEST_TAKE_FROM_GALLERY = 101
        private const val REQUEST_TAKE_FROM_FILE = 103

        /**
         * A null card is allowed: getIndividualCard then falls back to a default IndividualCard(),
         * so the same fragment serves both new and existing cards.
         */
        fun getInstance(
            individualCard: IndividualCard? = null
        ): IndividualSaveFragment {
            return IndividualSaveFragment().apply {
                val bundle = bundleOf(
                    ARG_INDIVIDUAL_CARD to individualCard
                )
                arguments = bundle
            }
        }
    }

    /**
     * Cleared while a save is in progress, so keyboard or scroll events cannot bring the save
     * button back during the save; see changeSaveButtonVisibility.
     */
    private var canShowSaveButton = true

    /**
     * Both values are kept up to date by the listeners in initKeyboardListener and read only by
     * changeSaveButtonVisibility.
     */
    private var keyboardShowed = false
    private var isScrolledToBottom = false
    /**
     * Attachment type the user asked for before leaving for the camera or a picker. The result
     * arrives later in onActivityResult, so the type must be kept here, and it survives recreation
     * through onSaveInstanceState and onViewCreated. Each parse path sets it back to null once it
     * has handled a result.
     */
    private var lastType: IndividualAttachmentType? = null
    /**
     * Mirrors the selected citizenship tab; initFields overwrites it from the card's nationality,
     * and it is passed to the presenter on recognize, save and coincidence results.
     */
    private var citizenship: Citizenship = Citizenship.RF

    private val binding: FragmentIndividualSaveBinding by viewBinding(FragmentIndividualSaveBinding::bind)
    private val errorBinding: ViewErrorBinding by viewBinding(ViewErrorBinding::bind)

    @InjectPresenter
    lateinit var presenter: IndividualSavePresenter
    /**
     * Binding for the included block of card fields; internal rather than private, unlike the
     * other bindings.
     */
    internal val fields: ViewIndividualCardFieldsBinding by viewBinding(ViewIndividualCardFieldsBinding::bind)

    /**
     * Each blocking progress dialog is built lazily on first show, so requireContext() is only
     * called once the fragment is attached; none of them can be cancelled by touch or back, so
     * only the matching show…Progress(false) call closes them.
     */
    private val progressDialogAttachments: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Загружаем документ")
            setMessage("Пожалуйста подождите")
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    private val progressDialogDeleteAttachments: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Удаляем документ")
            setMessage("Пожалуйста подождите")
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    private val progressDialogApplyRecognizing: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Распознаем документы")
            setMessage("Пожалуйста подождите")
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Returns the card from the arguments, or a new default card when none was passed or the
     * stored value is not an IndividualCard.
     */
    private fun getIndividualCard(): IndividualCard =
        arguments?.getSerializable(ARG_INDIVIDUAL_CARD) as? IndividualCard ?: IndividualCard()

    /**
     * Binds the card, under the Individual name, into this fragment's Toothpick scope. The bound
     * instance is made with copy() and gets its own query.copy(), so edits made through the scoped
     * card do not change the argument object's query.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                bind(IndividualCard::class.java)
                    .withName(Individual::class.java)
                    .toInstance(
                        getIndividualCard().copy(
                            _query = getIndividualCard().query.copy()
                        )
                    )
            }
        })
    }

    /**
     * Moxy calls this to build the presenter, which comes out of the scope set up in
     * installModules.
     */
    @ProvidePresenter
    fun providePresenter(): IndividualSavePresenter =
        scope.getInstance(IndividualSavePresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Request code 1 from the target means create; any other value gets the hard-coded edit
        // title.
        binding.textTitle.text =
            if (targetRequestCode == 1)
                getString(R.string.individual_create_title)
            else
                "Редактирование физлица"

        // Restores the pending attachment type saved in onSaveInstanceState, so a camera or picker
        // result that arrives after recreation still knows its type.
        if (savedInstanceState != null) {
            lastType =
                savedInstanceState.getSerializable("LastType") as? IndividualAttachmentType
            savedInstanceState.remove("LastType")
        }

        // Only listeners are set up here; the fields themselves are filled later, when the
        // presenter calls initFields and showContent.
        initKeyboardListener()
        initClickListeners()
        initEditImeListeners()
    }

    /**
     * Must run before the form is usable. It sets citizenship first, because the visibility
     * switch, the tab selection and the next-action chain all read it. The masks and watchers get
     * this card and write user input into its query.
     */
    override fun initFields(individualCard: IndividualCard) {
        Log.d("TEST", "INIT FIELDS")
        citizenship = individualCard.query.nationality

        initFieldsVisibilityByCitizenship()
        initFieldsMask(individualCard)
        initTextChangeListeners(individualCard)

        // The app bar, the form and the save area stay hidden until the card is ready.
        binding.viewAppbarInfo.visible()
        binding.content.visible()
        binding.viewSaveButton.visible()

        // Called last, after citizenship is known, so the right tab can be selected.
        initCitizenshipTab()
    }

    /**
     * Copies the card's values into the inputs. When this runs after initFields, each setText
     * fires that field's mask or watcher, which writes the value back into query, trimmed, null
     * when empty, or mask-formatted.
     */
    override fun showContent(individualCard: IndividualCard) {
        Log.d("TEST", "SHOW CONTENT")

        fields.editLastName.setText(individualCard.query.lastName)
        fields.editFirstName.setText(individualCard.query.firstName)
        fields.editPatronymic.setText(individualCard.query.patronymic)
        fields.editBirth.setText(individualCard.query.birth)
        // The phone is set only when clearPhone gives a non-blank value, so an empty or blank
        // phone leaves the masked field untouched.
        if (individualCard.query.phone.clearPhone()?.isNotBlank() == true) {
            fields.editPhone.setText(individualCard.query.phone.clearPhone())
        }
        fields.editCitizenshipCountry.setText(individualCard.query.countryName)
        fields.editPassportRf.setText(individualCard.query.passport)
        fields.editPassportRfIssueDate.setText(individualCard.query.passportDate)

        fields.editPassportForeigner.setText(individualCard.query.foreignerPassportNumber)

        fields.editDriverLicense.setText(individualCard.query.driverLicense)
        fields.editDriverLicenseIssueDate.setText(individualCard.query.driverLicenseDate)
        fields.editDriverLicenseCategory.setText(individualCard.query.driverLicenseCategory)

        // INN and SNILS are normalized and then formatted before display; the mask listener then
        // stores the formatted string back into query.
        fields.editInn.setText(individualCard.query.inn.normalizeInn().formatInn())
        fields.editSnils.setText(individualCard.query.snils.normalizeSnils().formatSnils())

        fields.editRegionSearch.setText(individualCard.query.searchRegionString)
        fields.editRegionRegistration.setText(individualCard.query.regionString)

        fields.editCity.setText(individualCard.query.city)
        fields.editDistrict.setText(individualCard.query.district)
        fields.editStreet.setText(individualCard.query.street)
        fields.editHouse.setText(individualCard.query.house)
        fields.editHousing.setText(individualCard.query.corps)
        fields.editApartment.setText(individualCard.query.apartment)

        fields.editMedicalBook.setText(individualCard.query.medicalBook)
        // The service type enum is shown as readable text through formatForeignerTypeService; a
        // null type sets null text.
        fields.editDocumentServiceType.setText(
            individualCard.query.foreignerTypeService?.value?.let {
                it.formatForeignerTypeService(ResourceManager(requireContext()))
            }
        )
        fields.editDocumentSeries.setText(individualCard.query.foreignerDocumentSeries)
        fields.editDocumentNumber.setText(individualCard.query.foreignerDocumentNumber)
        fields.editDocumentFormSeries.setText(individualCard.query.foreignerDocumentFormSeries)
        fields.editDocumentFormNumber.setText(individualCard.query.foreignerDocumentFormNumber)
        fields.editJobType.setText(individualCard.query.foreignerActivityType)

        fields.editGroup.setText(individualCard.group?.name)
    }

    override fun showLoadProgress(isVisible: Boolean) {
        if (isVisible) binding.viewLoadProgress.visible()
        else binding.viewLoadProgress.gone()
    }

    override fun showError(isVisible: Boolean) {
        if (isVisible) errorBinding.viewError.visible()
        else errorBinding.viewError.gone()
    }

    /**
     * Opens a date picker starting at the given dd.MM.yyyy date, or at today if the date is null
     * or fails to parse. The parse error is swallowed, so bad input simply falls back to now.
     */
    override fun showSelectDate(date: String?, type: DATE) {
        val dateCalendar = Calendar.getInstance()
        if (date != null) {
            try {
                dateCalendar.time = date.parseDate("dd.MM.yyyy")
            } catch (e: Exception) {
            }
        }

        val datePicker = DatePickerDialog(
            requireContext(),
            { view, year, month, dayOfMonth ->
                dateCalendar.set(Calendar.YEAR, year)
                dateCalendar.set(Calendar.MONTH, month)
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // DatePicker months are zero-based like Calendar's, so they can be stored
                // directly: picking 5 March 1990 passes month 2 and formats as "05.03.1990". Each
                // branch then moves focus to the next field in the form.
                when (type) {
                    DATE.BIRTH -> {
                        val birth = dateCalendar.format("dd.MM.yyyy")
                        fields.editBirth.setText(birth)

                        fields.editPhone.requestFocus()
                    }
                    DATE.PASSPORT -> {
                        val passportDate = dateCalendar.format("dd.MM.yyyy")
                        fields.editPassportRfIssueDate.setText(passportDate)

                        fields.editDriverLicense.requestFocus()
                    }
                    DATE.DRIVER -> {
                        val driverDate = dateCalendar.format("dd.MM.yyyy")
                        fields.editDriverLicenseIssueDate.setText(driverDate)

                        fields.editDriverLicenseCategory.requestFocus()
                    }
                    else -> {
                    }
                }
            },
            dateCalendar.get(Calendar.YEAR),
            dateCalendar.get(Calendar.MONTH),
            dateCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // Dates in the future cannot be picked; the limit is taken when the dialog is built.
        datePicker.datePicker.maxDate = Calendar.getInstance().timeInMillis
        // Clicks the first touchable child of the picker before showing it. Which view that is
        // depends on the platform's DatePicker layout.
        datePicker.datePicker.touchables[0].performClick()
        datePicker.show()

    }

    /**
     * Only the PATENT and AGREEMENT service types are offered; the choice goes back to the
     * presenter.
     */
    override fun showSelectServiceType() {
        IndividualServiceTypeBsFragment { selectedService ->
            presenter.onServiceTypeSelected(selectedService)
        }.show(childFragmentManager, listOf(ForeignerTypeService.PATENT, ForeignerTypeService.AGREEMENT))
    }

    /**
     * The group sheet gets the current card and reports the chosen group to the presenter.
     */
    override fun showSelectIndividualGroup(individualCard: IndividualCard) {
        IndividualSaveGroupBSFragment(individualCard) {
            presenter.onGroupSelected(it)
        }.show(childFragmentManager, "IndividualEditGroupBSFragment")
    }

    /**
     * Swaps the save button for a spinner and sets canShowSaveButton to match, so
     * changeSaveButtonVisibility keeps the button hidden until the save finishes.
     */
    override fun showSaveProgress(isVisible: Boolean) {
        if (isVisible) {
            canShowSaveButton = false
            binding.buttonSave.gone()
            binding.viewSaveProgress.visible()
        } else {
            canShowSaveButton = true
            binding.viewSaveProgress.gone()
            binding.buttonSave.visible()
        }
    }

    override fun showLoadAttachmentProgress(isVisible: Boolean) {
        if (isVisible) binding.viewAttachmentsProgress.visible()
        else binding.viewAttachmentsProgress.gone()
    }

    override fun showLoadAttachmentError(isVisible: Boolean) {
        if (isVisible) {
            binding.viewAttachmentsError.visible()
        } else {
            binding.viewAttachmentsError.gone()
        }
    }

    /**
     * Returns early while the attachment error view is shown, so a late list does not replace the
     * error state.
     */
    override fun showAttachments(items: List<TempAttachment>) {
        if (binding.viewAttachmentsError.visibility == View.VISIBLE) return

        if (items.isNotEmpty()) {
            binding.viewHasAttachments.visible()
        } else {
            binding.viewHasAttachments.gone()
        }

        // The passport button shows "remove" styling only when a PASSPORT_MAIN attachment is in
        // the list; with an empty list both document buttons show "add".
        if (!items.any { it.type == IndividualAttachmentType.PASSPORT_MAIN }) {
            binding.buttonPassport.setDrawableTop(R.drawable.ic_document_add)
            binding.buttonPassport.setBackgroundResource(R.drawable.bg_document_not_selected)
        } else {
            binding.buttonPassport.setDrawableTop(R.drawable.ic_document_remove)
            binding.buttonPassport.setBackgroundResource(R.drawable.bg_document_selected)
        }

        // The driver license button tracks only the DRIVER_LICENSE_FRONT_2011 type; other license
        // types in the list leave it in the "add" state.
        if (!items.any { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }) {
            binding.buttonDriverLicense.setDrawableTop(R.drawable.ic_document_add)
            binding.buttonDriverLicense.setBackgroundResource(R.drawable.bg_document_not_selected)
        } else {
            binding.buttonDriverLicense.setDrawableTop(R.drawable.ic_document_remove)
            binding.buttonDriverLicense.setBackgroundResource(R.drawable.bg_document_selected)
        }

        // The recognize panel is shown only while the list holds attachments that are unrecognized
        // for the current citizenship.
        if (items.containsUnrecognizedAttachments(citizenship)) binding.viewRecognize.visible()
        else binding.viewRecognize.gone()

        binding.viewAttachments.visible()
        binding.buttonAttachments.visible()
    }

    /**
     * Builds the chooser dialog for one attachment type. Each source button passes the type on,
     * and each source method stores it in lastType before leaving the screen.
     */
    override fun showSelectAttachment(individualAttachmentType: IndividualAttachmentType) {
        val selectAttachmentView =
            layoutInflater.inflate(R.layout.view_dialog_select_attachment, null)

        // Declared before the click listeners so they capture the variable; it is assigned below,
        // before any button can be tapped, which lets each source method dismiss the dialog.
        var dialog: AlertDialog? = null
        selectAttachmentView.findViewById<View>(R.id.buttonSelectFromCamera).setOnClickListener {
            selectAttachmentFromCamera(individualAttachmentType, dialog)
        }

        selectAttachmentView.findViewById<View>(R.id.buttonSelectFromGallery).setOnClickListener {
            selectAttachmentFromGallery(individualAttachmentType, dialog)
        }

        selectAttachmentView.findViewById<View>(R.id.buttonSelectFromDocument).setOnClickListener {
            selectAttachmentFromDocument(individualAttachmentType, dialog)
        }

        // The positive button has no listener, so it only closes the dialog with no source chosen.
        dialog = AlertDialog.Builder(requireContext()).setView(selectAttachmentView)
            .setPositiveButton("Отмена", null).create()
        dialog?.show()
    }

    override fun showUploadAttachmentProgress(isVisible: Boolean) {
        if (isVisible) {
            progressDialogAttachments.show()
        } else {
            progressDialogAttachments.dismiss()

        }
    }

    override fun showDeleteAttachmentProgress(isVisible: Boolean) {
        if (isVisible) {
            progressDialogDeleteAttachments.show()
        } else {
            progressDialogDeleteAttachments.dismiss()
        }
    }

    override fun showRecognizingProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewRecognizeAttachments.visible()
        } else {
            binding.viewRecognizeAttachments.gone()
        }
    }

    /**
     * Lists each attachment that could not be recognized on its own line under a heading, using
     * its human-readable name, and shows the text as a snackbar anchored above the save area.
     */
    override fun showNotRecognizedMessage(items: List<IndividualAttachment>) {
        val recognizedString = buildString {
            append("Не удалось распознать:")
            items.forEach {
                append("\n" + it.toHumanName(ResourceManager(requireContext())))
            }
        }

        this@IndividualSaveFragment.showSnackMessage(
            recognizedString,
            R.drawable.ic_close_white,
            binding.viewSaveButton
        )
    }

    override fun showApplyRecognizingProgress(isVisible: Boolean) {
        if (isVisible) {
            progressDialogApplyRecognizing.show()
        } else {
            progressDialogApplyRecognizing.dismiss()
        }
    }

    /**
     * Fills the form in two stages. First the values that did not clash with existing input are
     * set outright. Each setText also goes through the field's watcher or mask, so query is
     * updated as well.
     */
    override fun showApplyingInfo(recognizedData: IndividualRecognizedData) {
        fields.editFirstName.setText(recognizedData.afterApplyRecognizedWithoutReplace.firstName)
        fields.editLastName.setText(recognizedData.afterApplyRecognizedWithoutReplace.lastName)
        fields.editPatronymic.setText(recognizedData.afterApplyRecognizedWithoutReplace.patronymic)
        fields.editBirth.setText(recognizedData.afterApplyRecognizedWithoutReplace.birth)
        fields.editPassportRf.setText(recognizedData.afterApplyRecognizedWithoutReplace.passport)
        fields.editPassportRfIssueDate.setText(recognizedData.afterApplyRecognizedWithoutReplace.passportDate)
        fields.editDriverLicense.setText(recognizedData.afterApplyRecognizedWithoutReplace.driverLicense)
        fields.editDriverLicenseIssueDate.setText(recognizedData.afterApplyRecognizedWithoutReplace.driverLicenseDate)
        fields.editDriverLicenseCategory.setText(recognizedData.afterApplyRecognizedWithoutReplace.driverLicenseCategory)

        // Values that would overwrite existing input need confirmation: only the positive button
        // applies them, and the dialog cannot be dismissed any other way because it is not
        // cancelable.
        if (recognizedData.replacingFields.isNotEmpty()) {
            var dialog: AlertDialog? = null
            val view: View = LayoutInflater.from(requireContext()).inflate(
                R.layout.dialog_attachments_recognized_with_replacing, null
            )

            // The text is rendered as HTML, so the "<br>" and whatever markup getReplacingString
            // returns are shown as formatting.
            val text = "Мы распознали документы Вы действительно хотите заменить данные на:<br>" + recognizedData.getReplacingString()
            view.findViewById<AppCompatTextView>(R.id.textRecognizedInfo)
                .text = Html.fromHtml(text)

            view.findViewById<View>(R.id.buttonPositive).setOnClickListener {
                // Each replacing field is matched by its server-side name; any name not listed
                // below is skipped.
                recognizedData.replacingFields.forEach {
                    when (it.name) {
                        "first_name" -> fields.editFirstName.setText(it.newValue)
                        "last_name" -> fields.editLastName.setText(it.newValue)
                        "patronymic" -> fields.editPatronymic.setText(it.newValue)
                        "birth" -> fields.editBirth.setText(it.newValue)
                        "passport" -> fields.editPassportRf.setText(it.newValue)
                        "passport_date" -> fields.editPassportRfIssueDate.setText(it.newValue)
                        "driver_license" -> fields.editDriverLicense.setText(it.newValue)
                        "driver_license_date" -> fields.editDriverLicenseIssueDate.setText(it.newValue)
                        "driver_license_category" -> fields.editDriverLicenseCategory.setText(it.newValue)
                    }
                }

                dialog?.dismiss()
            }

            view.findViewById<View>(R.id.buttonNegative).setOnClickListener {
                dialog?.dismiss()
            }

            dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()
            // Transparent window background, so only the inflated layout's own background is
            // drawn.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        } else {
            // Without conflicts the user is only told to check the filled-in data.
            this@IndividualSaveFragment.showSnackMessage(
                "Документы распознали. \nПроверьте данные на корректность",
                R.drawable.ic_done_white,
                binding.viewSaveButton
            )
        }
    }

    /**
     * Marks each failed field and scrolls to the first one. Views are collected in the order last
     * name, first name, phone, passport, driver license, INN, SNILS, so the scroll target is the
     * highest-priority error in that order, not in parameter order.
     */
    override fun showFieldsErrors(
        lastNameError: Boolean,
        firstNameError: Boolean,
        phoneError: Boolean,
        passportError: Boolean,
        driverError: Boolean,
        snilsError: Boolean,
        innError: Boolean
    ) {
        val views = ArrayList<TextInputLayout>()
        if (lastNameError) {
            fields.tilLastName.setError("Введите Фамилию")
            views.add(fields.tilLastName)
        }

        if (firstNameError) {
            fields.tilFirstName.setError("Введите Имя")
            views.add(fields.tilFirstName)
        }

        if (phoneError) {
            fields.tilPhone.setError("Введите корректный номер телефона")
            views.add(fields.tilPhone)
        }

        if (passportError) {
            views.add(fields.tilPassportRf)
            fields.tilPassportRf.setError("Введите корректные данные паспорта")
        }

        if (driverError) {
            views.add(fields.tilDriverLicense)
            fields.tilDriverLicense.setError("Введите корректные данные ВУ")
        }

        if (innError) {
            views.add(fields.tilInn)
            fields.tilInn.setError("Введите верный ИНН")
        }

        if (snilsError) {
            views.add(fields.tilSnils)
            fields.tilSnils.setError("Введите верный СНИЛС")
        }

        if (views.isNotEmpty()) {
            // The layout's top is relative to its own parent, so the grandparent's top is added to
            // get a position inside the scroll content. For example, a grandparent top of 400 plus
            // a layout top of 120 gives 520; if 64.toPx() is 192, the form scrolls to 328, which
            // leaves room above the field.
            val top = (views[0].parent.parent as View).top + views[0].top
            val topToPx = top - 64.toPx()
            binding.content.smoothScrollTo(0, topToPx)
        }
    }

    /**
     * Sends the saved card to the target fragment with the same request code it used to open this
     * screen, under the "individualCard" extra.
     */
    override fun setResult(individualCard: IndividualCard) {
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("individualCard", individualCard)
            }
        )
    }

    override fun showMessage(message: String) {
        this@IndividualSaveFragment.showSnackMessage(message, null, binding.viewSaveButton)
    }

    /**
     * Back is ignored while the recognition progress view is showing; the close button goes
     * through here too, so it is blocked as well.
     */
    override fun onBackPressed() {
        if (binding.viewRecognizeAttachments.visibility == View.GONE) {
            presenter.onBackPressed()
        }
    }

    /**
     * Dispatches results by request code. Region, country and attachment-list results are
     * forwarded to the presenter only when present and of the expected type. Any non-OK result,
     * except a cancel for code 3, falls through to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Code 5 carries the search region and code 4 the registration region; both come from
            // pickers the presenter opened with this fragment as the target.
            requestCode == 5 && resultCode == Activity.RESULT_OK -> {
                val region = data?.getSerializableExtra("region") as? Region
                if (region != null) {
                    presenter.onSearchRegionSelected(region)
                }
            }
            requestCode == 4 && resultCode == Activity.RESULT_OK -> {
                val region = data?.getSerializableExtra("region") as? Region
                if (region != null) {
                    presenter.onRegistrationRegionSelected(region)
                }
            }
            requestCode == 6 && resultCode == Activity.RESULT_OK -> {
                val country = data?.getSerializableExtra("country") as? Country
                if (country != null) {
                    presenter.onCitizenshipCountrySelected(country)
                }
            }
            // Camera result: the photo arrives as a Uri extra and still has to pass the size check
            // in parseCameraAttachment.
            requestCode == 9 && resultCode == Activity.RESULT_OK -> {
                data?.getParcelableExtra<Uri>("photoUri")?.let {
                    parseCameraAttachment(it)
                }
            }
            requestCode == REQUEST_TAKE_FROM_GALLERY && resultCode == Activity.RESULT_OK -> {
                data?.let { parseGalleryAttachment(it) }
            }
            requestCode == REQUEST_TAKE_FROM_FILE && resultCode == Activity.RESULT_OK -> {
                data?.let { parseFileAttachment(it) }
            }
            // The whole edited attachment list comes back wrapped and replaces the presenter's
            // list.
            requestCode == 8 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    val attachments =
                        it.getSerializableExtra("attachments") as ListWrapper<TempAttachment>
                    presenter.onAttachmentsUpdated(attachments.value)
                }
            }
            // Code 3 is the coincidence screen: OK applies it with the current citizenship, and
            // cancel tells the presenter the user declined.
            requestCode == 3 && resultCode == Activity.RESULT_OK -> {
                presenter.onCoincidenceApplied(citizenship)
            }
            requestCode == 3 && resultCode == Activity.RESULT_CANCELED -> {
                presenter.onCoincidenceCancelled()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Installs input masks on the phone, INN, passport, driver license and SNILS fields. Each mask
     * listener clears the field's error, stores the formatted value, separators included, in the
     * card's query, and shows a clear icon only while the field has text. For example, typing
     * 9161234567 into the phone field stores "+7 (916) 123-45-67".
     */
    private fun initFieldsMask(individualCard: IndividualCard) {
        MaskedTextChangedListener.installOn(
            fields.editPhone,
            "+7 ([000]) [000]-[00]-[00]",
            object : ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    fields.tilPhone.clearError()
                    // The formatted phone is stored, so query.phone holds the mask prefix and
                    // punctuation, not bare digits; showContent strips them with clearPhone before
                    // setting the text again.
                    individualCard.query.phone = formattedValue

                    fields.tilPhone.apply {
                        if (formattedValue.isEmpty()) {
                            endIconMode = END_ICON_NONE
                        } else {
                            endIconMode = END_ICON_CUSTOM
                            setEndIconDrawable(R.drawable.ic_close_black_60)
                            setEndIconOnClickListener {
                                // Clearing sets the text to null, which runs this listener again
                                // with an empty value and switches the icon off.
                                fields.editPhone.text = null
                                fields.editPhone.requestFocus()
                            }
                        }
                    }
                }
            }
        ).autoskip = true

        MaskedTextChangedListener.installOn(
            fields.editInn,
            "[0000]-[000000]-[00]",
            object : ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    fields.tilInn.clearError()
                    individualCard.query.inn = formattedValue

                    fields.tilInn.apply {
                        if (formattedValue.isEmpty()) {
                            endIconMode = END_ICON_NONE
                        } else {
                            endIconMode = END_ICON_CUSTOM
                            setEndIconDrawable(R.drawable.ic_close_black_60)
                            setEndIconOnClickListener {
                                fields.editInn.text = null
                                fields.editInn.requestFocus()
                            }
                        }
                    }
                }
            }
        ).autoskip = true

        MaskedTextChangedListener.installOn(
            fields.editPassportRf,
            "[0000] [000000]",
            object : ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    fields.tilPassportRf.clearError()
                    individualCard.query.passport = formattedValue

                    fields.tilPassportRf.apply {
                        if (formattedValue.isEmpty()) {
                            endIconMode = END_ICON_NONE
                        } else {
                            endIconMode = END_ICON_CUSTOM
                            setEndIconDrawable(R.drawable.ic_close_black_60)
                            setEndIconOnClickListener {
                                fields.editPassportRf.text = null
                                fields.editPassportRf.requestFocus()
                            }
                        }
                    }
                }
            }
        ).autoskip = true

        // The driver license mask differs from the passport one only in its first block; both
        // store the formatted string with its space.
        MaskedTextChangedListener.installOn(
            fields.editDriverLicense,
            "[00__] [000000]",
            object : ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    fields.tilDriverLicense.clearError()
                    individualCard.query.driverLicense = formattedValue

                    fields.tilDriverLicense.apply {
                        if (formattedValue.isEmpty()) {
                            endIconMode = END_ICON_NONE
                        } else {
                            endIconMode = END_ICON_CUSTOM
                            setEndIconDrawable(R.drawable.ic_close_black_60)
                            setEndIconOnClickListener {
                                fields.editDriverLicense.text = null
                                fields.editDriverLicense.requestFocus()
                            }
                        }
                    }
                }
            }
        ).autoskip = true

        MaskedTextChangedListener.installOn(
            fields.editSnils,
            "[000]-[000]-[000] [00]",
            object : ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    fields.tilSnils.clearError()
                    individualCard.query.snils = formattedValue

                    fields.tilSnils.apply {
                        if (formattedValue.isEmpty()) {
                            endIconMode = END_ICON_NONE
                        } else {
                            endIconMode = END_ICON_CUSTOM
                            setEndIconDrawable(R.drawable.ic_close_black_60)
                            setEndIconOnClickListener {
                                fields.editSnils.text = null
                                fields.editSnils.requestFocus()
                            }
                        }
                    }
                }
            }
        ).autoskip = true
    }

    /**
     * Installs plain text watchers for the unmasked fields. Most store the trimmed text in query,
     * or null when the field is empty. Date and picker fields also switch their end icon between
     * "open picker" and "clear".
     */
    private fun initTextChangeListeners(individualCard: IndividualCard) {
        //init text change listeners
        fields.editLastName.addTextChangedListener(
            TextChange { text ->
                fields.tilLastName.clearError()
                // Last and first names are never set to null: an empty field stores an empty
                // string.
                individualCard.query.lastName = text.trim()
            }
        )

        fields.editFirstName.addTextChangedListener(
            TextChange { text ->
                fields.tilFirstName.clearError()
                individualCard.query.firstName = text.trim()
            }
        )

        fields.editPatronymic.addTextChangedListener(
            TextChange { text ->
                individualCard.query.patronymic = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editBirth.addTextChangedListener(
            TextChange { text ->
                fields.tilBirth.apply {
                    // An empty check comes before trim, so whitespace-only input is stored as an
                    // empty string rather than null.
                    individualCard.query.birth = if (text.isEmpty()) null else text.trim()

                    // Resets the end icon before choosing a state: an empty field gets a calendar
                    // icon that opens the picker, and a filled one gets a clear icon that empties
                    // the field and tells the presenter.
                    endIconMode = END_ICON_NONE
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        endIconDrawable =
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectBirthClicked()
                        }
                    } else {
                        endIconDrawable =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_close_black_60
                            )
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editBirth.text = null
                            presenter.onBirthClearClicked()
                        }
                    }
                }
            }
        )

        fields.editPassportRfIssueDate.addTextChangedListener(
            TextChange { text ->
                fields.tilPassportRfIssueDate.apply {
                    individualCard.query.passportDate = if (text.isEmpty()) {
                        null
                    } else {
                        text.trim()
                    }

                    endIconMode = END_ICON_NONE
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        endIconDrawable =
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectPassportIssueDateClicked()
                        }
                    } else {
                        endIconDrawable =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_close_black_60
                            )
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editPassportRfIssueDate.text = null
                            presenter.onPassportIssueDateClearClicked()
                        }
                    }
                }
            }
        )

        // The citizenship country text is not written into query here. This watcher only switches
        // the icon between a dropdown that opens the country picker and a clear action reported to
        // the presenter.
        fields.editCitizenshipCountry.addTextChangedListener(
            TextChange { text ->
                fields.tilCitizenship.apply {
                    endIconMode = END_ICON_CUSTOM
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        setEndIconDrawable(R.drawable.ic_arrow_drop_down)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectCitizenshipCountryClicked(this@IndividualSaveFragment)
                        }
                    } else {
                        setEndIconDrawable(R.drawable.ic_close_black_60)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editCitizenshipCountry.text = null
                            presenter.onCitizenshipCountryClearClicked()
                        }
                    }
                }
            }
        )

        fields.editPassportForeigner.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerPassportNumber =
                    if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editDriverLicenseIssueDate.addTextChangedListener(
            TextChange { text ->
                fields.tilDriverLicenseIssueDate.apply {
                    individualCard.query.driverLicenseDate = if (text.isEmpty()) {
                        null
                    } else {
                        text.trim()
                    }

                    endIconMode = END_ICON_NONE
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        endIconDrawable =
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectDriverIssueDateClicked()
                        }
                    } else {
                        endIconDrawable =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_close_black_60
                            )
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editDriverLicenseIssueDate.text = null
                            presenter.onDriverLicenseIssueDateClearClicked()
                        }
                    }
                }
            }
        )

        fields.editDriverLicenseCategory.addTextChangedListener(
            TextChange { text ->
                individualCard.query.driverLicenseCategory = if (text.isEmpty()) {
                    null
                } else {
                    text.trim()
                }
            }
        )

        // As with citizenship, region text is display only here; the registration and search
        // regions change only through the presenter's selection and clear calls.
        fields.editRegionRegistration.addTextChangedListener(
            TextChange { text ->
                fields.tilRegionRegistration.apply {
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        setEndIconDrawable(R.drawable.ic_arrow_drop_down)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectRegionRegistrationClicked(this@IndividualSaveFragment)
                        }
                    } else {
                        setEndIconDrawable(R.drawable.ic_close_black_60)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            // Focus goes back to the cleared field before the presenter is told,
                            // so the user stays on it.
                            fields.editRegionRegistration.text = null
                            fields.editRegionRegistration.requestFocus()
                            presenter.onRegistrationRegionClearClicked()
                        }
                    }
                }
            }
        )

        fields.editCity.addTextChangedListener(
            TextChange { text ->
                individualCard.query.city = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editDistrict.addTextChangedListener(
            TextChange { text ->
                individualCard.query.district = if (text.isEmpty()) {
                    null
                } else {
                    text.trim()
                }
            }
        )

        fields.editStreet.addTextChangedListener(
            TextChange { text ->
                individualCard.query.street = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editHouse.addTextChangedListener(
            TextChange { text ->
                individualCard.query.house = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editHousing.addTextChangedListener(
            TextChange { text ->
                individualCard.query.corps = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editApartment.addTextChangedListener(
            TextChange { text ->
                individualCard.query.apartment = if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editRegionSearch.addTextChangedListener(
            TextChange { text ->
                fields.tilRegionSearch.apply {
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        setEndIconDrawable(R.drawable.ic_arrow_drop_down)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onSelectRegionSearchClicked(this@IndividualSaveFragment)
                        }
                    } else {
                        setEndIconDrawable(R.drawable.ic_close_black_60)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editRegionSearch.text = null
                            fields.editRegionSearch.requestFocus()
                            presenter.onSearchRegionClearClicked()
                        }
                    }
                }
            }
        )

        fields.editMedicalBook.addTextChangedListener(
            TextChange { text ->
                individualCard.query.medicalBook = if (text.isEmpty()) null else text.trim()
            }
        )

        // The service type text is set from the presenter's selection; this watcher only switches
        // the end icon between its empty and filled states.
        fields.editDocumentServiceType.addTextChangedListener(
            TextChange { text ->
                fields.tilDocumentServiceType.apply {
                    setEndIconVisible(false)
                    if (text.isEmpty()) {
                        setEndIconDrawable(R.drawable.ic_calendar)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            presenter.onDocumentServiceTypeClearClicked()
                        }
                    } else {
                        setEndIconDrawable(R.drawable.ic_close_black_60)
                        setEndIconVisible(true)
                        setEndIconOnClickListener {
                            fields.editDocumentServiceType.text = null
                            fields.editDocumentServiceType.requestFocus()
                            presenter.onDocumentServiceTypeClearClicked()
                        }
                    }
                }
            }
        )

        fields.editDocumentSeries.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerDocumentSeries =
                    if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editDocumentNumber.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerDocumentNumber =
                    if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editDocumentFormSeries.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerDocumentFormSeries =
                    if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editDocumentFormNumber.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerDocumentFormNumber =
                    if (text.isEmpty()) null else text.trim()
            }
        )

        fields.editJobType.addTextChangedListener(
            TextChange { text ->
                individualCard.query.foreignerActivityType = if (text.isEmpty()) null else text.trim()
            }
        )
    }

    /**
     * The keyboard listener is tied to the view lifecycle owner, and both listeners update their
     * flag before asking changeSaveButtonVisibility to recompute.
     */
    private fun initKeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    keyboardShowed = isOpen
                    changeSaveButtonVisibility()
                }
            })

        // The scroll view counts as at the bottom when less than 88.toPx() of content remains
        // below the viewport. For example, content bottom 3000, viewport 1800 and scrollY 1000
        // leave 200, which counts as the bottom if 88.toPx() is 264.
        binding.content.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            isScrolledToBottom = binding.content.getChildAt(0).bottom - binding.content.height - scrollY < 88.toPx()
            changeSaveButtonVisibility()
        }
    }

    /**
     * Same as canShowSaveButton && (!keyboardShowed || isScrolledToBottom). With the keyboard
     * closed the button shows whenever no save is running; with it open, the form must also be
     * scrolled near the bottom. A running save hides it in every case.
     */
    private fun changeSaveButtonVisibility() {
        if ((keyboardShowed && isScrolledToBottom && canShowSaveButton) || (!keyboardShowed && canShowSaveButton)) {
            binding.buttonSave.visible()
        } else {
            binding.buttonSave.gone()
        }
    }

    private fun initClickListeners() {
        // Tapping outside the inputs closes the keyboard.
        binding.viewContentContainer.setOnClickListener {
            hideKeyboard()
        }

        binding.buttonClose.setOnClickListener {
            onBackPressed()
        }

        errorBinding.buttonErrorRetry.setOnClickListener {
            presenter.onRetryLoadClicked()
        }

        errorBinding.buttonSupport.setOnClickListener {
            presenter.goToSupport()
        }

        binding.buttonAttachments.setOnClickListener {
            presenter.onAttachmentClicked(this)
        }

        binding.buttonRecognize.setOnClickListener {
            presenter.onRecognizeClicked(citizenship)
        }

        binding.buttonAttachmentsErrorRetry.setOnClickListener {
            presenter.onRetryLoadAttachments()
        }

        binding.buttonPassport.setOnClickListener {
            presenter.onPassportAttachmentClicked()
        }

        binding.buttonDriverLicense.setOnClickListener {
            presenter.onDriverLicenseAttachmentClicked()
        }

        // Save passes the fragment and the current citizenship, so the presenter checks the fields
        // that apply to the selected tab.
        binding.buttonSave.setOnClickListener {
            presenter.onSaveCardClicked(this, citizenship)
        }

        // Date, country, region, service type and group fields open their pickers through the
        // presenter on touch rather than accepting typed input.
        fields.editBirth.setOnTouchAction {
            presenter.onSelectBirthClicked()
        }

        fields.editCitizenshipCountry.setOnTouchAction {
            presenter.onSelectCitizenshipCountryClicked(this@IndividualSaveFragment)
        }

        fields.editPassportRfIssueDate.setOnTouchAction {
            presenter.onSelectPassportIssueDateClicked()
        }

        fields.editDriverLicenseIssueDate.setOnTouchAction {
            presenter.onSelectDriverIssueDateClicked()
        }

        fields.editRegionSearch.setOnTouchAction {
            presenter.onSelectRegionSearchClicked(this@IndividualSaveFragment)
        }

        fields.editRegionRegistration.setOnTouchAction {
            presenter.onSelectRegionRegistrationClicked(this@IndividualSaveFragment)
        }

        fields.editDocumentServiceType.setOnTouchAction {
            presenter.onSelectServiceTypeClicked()
        }

        fields.editGroup.setOnTouchAction {
            presenter.onSelectGroupClicked()
        }
    }

    /**
     * Chains the keyboard "next" action through the form. Where the next step is a picker, the
     * presenter opens it instead of moving focus. Phone, medical book and job type branch on
     * citizenship, and for any other citizenship value they do nothing.
     */
    private fun initEditImeListeners() {
        fields.editPatronymic.setOnNextAction {
            presenter.onSelectBirthClicked()
        }
        fields.editPhone.setOnNextAction {
            when (citizenship) {
                Citizenship.RF -> {
                    fields.editPassportRf.requestFocus()
                }
                Citizenship.FOREIGNER -> {
                    presenter.onSelectCitizenshipCountryClicked(this@IndividualSaveFragment)
                }
                else -> {
                }
            }
        }
        fields.editPassportRf.setOnNextAction {
            presenter.onSelectPassportIssueDateClicked()
        }
        fields.editDriverLicense.setOnNextAction {
            presenter.onSelectDriverIssueDateClicked()
        }
        // After SNILS the chain moves on to the search region picker.
        fields.editSnils.setOnNextAction {
            presenter.onSelectRegionSearchClicked(this@IndividualSaveFragment)
        }
        fields.editMedicalBook.setOnNextAction {
            when (citizenship) {
                Citizenship.RF -> {
                    presenter.onSelectGroupClicked()
                }
                Citizenship.FOREIGNER -> {
                    presenter.onSelectServiceTypeClicked()
                }
                else -> {
                }
            }
        }
        // Job type is in the chain only for foreigners; for RF its next action does nothing.
        fields.editJobType.setOnNextAction {
            if (citizenship == Citizenship.FOREIGNER) presenter.onSelectGroupClicked()
        }
    }

    /**
     * Adds one tab per citizenship, tagged with its enum value, then selects the tab that matches
     * citizenship. TabLayout selects the first tab added while it has none selected, so with RF
     * that tab is already current and selecting it again counts as a reselect; the listener then
     * does not fire and the presenter is not notified. With FOREIGNER, selecting the second tab
     * fires onTabSelected.
     */
    private fun initCitizenshipTab() {
        binding.tabLayoutCitizenship.apply {
            addTab(
                newTab()
                    .setText(Citizenship.RF.value.formatNationality(ResourceManager(requireContext())))
                    .setTag(Citizenship.RF)
            )
            addTab(
                newTab()
                    .setText(
                        Citizenship.FOREIGNER.value.formatNationality(
                            ResourceManager(
                                requireContext()
                            )
                        )
                    )
                    .setTag(Citizenship.FOREIGNER)
            )

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Tabs without a Citizenship tag are ignored; a real switch updates the field,
                // swaps the visible fields, and tells the presenter.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.tag as? Citizenship)?.let {
                        citizenship = it
                        initFieldsVisibilityByCitizenship()
                        presenter.onCitizenshipChanged(citizenship)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        if (citizenship == Citizenship.RF) binding.tabLayoutCitizenship.getTabAt(0)?.select()
        if (citizenship == Citizenship.FOREIGNER) binding.tabLayoutCitizenship.getTabAt(1)?.select()
    }

    /**
     * Blocks focus for every field while views are shown and hidden, so hiding a focused field
     * cannot pass focus to another one mid-switch; normal focus is restored at the end.
     */
    private fun initFieldsVisibilityByCitizenship() {
        fields.linearFieldsContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        when (citizenship) {
            // RF shows the domestic passport and its issue date and the passport attachment
            // button. The country, foreign passport and foreigner blocks are hidden; FOREIGNER
            // does the reverse.
            Citizenship.RF -> {
                fields.tilPassportRf.visible()
                fields.tilPassportRfIssueDate.visible()
                fields.tilCitizenship.gone()
                fields.tilPassportForeigner.gone()
                fields.viewForeignerInfo.gone()
                binding.buttonPassport.visible()
            }
            Citizenship.FOREIGNER -> {
                fields.tilCitizenship.visible()
                fields.tilPassportForeigner.visible()
                fields.viewForeignerInfo.visible()
                fields.tilPassportRf.gone()
                fields.tilPassportRfIssueDate.gone()
                binding.buttonPassport.gone()
            }
            else -> {
            }
        }

        fields.linearFieldsContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
    }

    /**
     * Stores the type before the presenter starts the camera, because the photo comes back later
     * through onActivityResult with request code 9.
     */
    private fun selectAttachmentFromCamera(
        individualAttachmentType: IndividualAttachmentType,
        dialog: AlertDialog?
    ) {
        lastType = individualAttachmentType
        presenter.showCamera(this)
        dialog?.dismiss()
    }

    /**
     * Opens the file picker for images only, in single-choice mode and skipping zero-size files;
     * its result arrives under REQUEST_TAKE_FROM_GALLERY.
     */
    private fun selectAttachmentFromGallery(
        individualAttachmentType: IndividualAttachmentType,
        dialog: AlertDialog?
    ) {
        lastType = individualAttachmentType
        Intent(context, FilePickerActivity::class.java).also {
            it.putExtra(
                "CONFIGS", Configurations.Builder()
                    .setShowImages(true)
                    .setShowAudios(false)
                    .setShowVideos(false)
                    .setIgnoreNoMedia(true)
                    .setCheckPermission(true)
                    .setSingleChoiceMode(true)
                    .setSkipZeroSizeFiles(true)
                    .build()
            )
            startActivityForResult(it, REQUEST_TAKE_FROM_GALLERY)
        }
        dialog?.dismiss()
    }

    /**
     * Same picker in file mode, limited to pdf, png and jpg suffixes; its result arrives under
     * REQUEST_TAKE_FROM_FILE.
     */
    private fun selectAttachmentFromDocument(
        individualAttachmentType: IndividualAttachmentType,
        dialog: AlertDialog?
    ) {
        lastType = individualAttachmentType
        Intent(context, FilePickerActivity::class.java).also {
            it.putExtra(
                "CONFIGS",
                Configurations.Builder()
                    .setShowFiles(true)
                    .setShowImages(false)
                    .setShowAudios(false)
                    .setShowVideos(false)
                    .setSuffixes("pdf", "png", "jpg")
                    .setCheckPermission(true)
                    .setSingleChoiceMode(true)
                    .build()
            )
            startActivityForResult(it, REQUEST_TAKE_FROM_FILE)
        }
        dialog?.dismiss()
    }

    /**
     * Decodes the camera photo through a read-only file descriptor, closes the descriptor, and
     * rejects it if it fails to decode or either side is under 512 pixels. A 480×640 photo is
     * rejected; a 1024×768 one is re-encoded into a JPEG temp file and passed to the presenter
     * with lastType.
     */
    private fun parseCameraAttachment(uri: Uri) {
        val parcelFileDescriptor: ParcelFileDescriptor? =
            activity?.contentResolver?.openFileDescriptor(uri, "r")
        val bitmap =
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
        parcelFileDescriptor?.close()
        if (bitmap == null || bitmap.width < 512 || bitmap.height < 512) {
            this@IndividualSaveFragment.showSnackMessage(
                "Разрешение фото ниже 512*512",
                R.drawable.ic_close_white,
                binding.viewSaveButton
            )
        } else {
            if (lastType != null) {
                presenter.onAttachmentSelected(lastType!!, createTempFile(bitmap))
            }
        }

        // The pending type is cleared whether or not the photo was accepted, so the next pick must
        // choose a type again.
        lastType = null
    }

    /**
     * Only the first picked file is used. It is copied in the background by CopyFileAsyncTask, and
     * the size check and hand-off run in the post-execute callback.
     */
    private fun parseGalleryAttachment(data: Intent) {
        data.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
            ?.firstOrNull()?.let {
                CopyFileAsyncTask(
                    it.uri,
                    context,
                    object : CopyFileAsyncTask.CallBackTask {
                        override fun onCopyPreExecute() {
                        }

                        override fun onCopyPostExecute(
                            path: String?,
                            wasSuccessful: Boolean,
                            reason: String?
                        ) {
                            if (wasSuccessful && path != null) {
                                val myBitmap =
                                    BitmapFactory.decodeFile(path)
                                // Rejection needs a decoded bitmap; a file that does not decode as
                                // an image goes to the presenter unchecked. Unlike the camera
                                // path, the copied file is passed as is, without re-encoding.
                                if (myBitmap != null && (myBitmap.height < 512 || myBitmap.width < 512)) {
                                    this@IndividualSaveFragment.showSnackMessage(
                                        "Разрешение фото ниже 512*512",
                                        R.drawable.ic_close_white,
                                        binding.viewSaveButton
                                    )
                                } else {
                                    if (lastType != null) {
                                        presenter.onAttachmentSelected(lastType!!, File(path))
                                    }
                                }
                            }

                            // The type is cleared only once the copy finishes, successful or not;
                            // a failed copy passes nothing on.
                            lastType = null
                        }

                        override fun onCopyProgressUpdate(percent: Int) {
                        }
                    }
                ).execute()
            }
    }

    /**
     * Same flow as the gallery path. Here a PDF decodes to a null bitmap, so it skips the
     * 512-pixel check and goes to the presenter as a file.
     */
    private fun parseFileAttachment(data: Intent) {
        data.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
            ?.firstOrNull()?.let {
                CopyFileAsyncTask(
                    it.uri,
                    context,
                    object : CopyFileAsyncTask.CallBackTask {
                        override fun onCopyPreExecute() {
                        }

                        override fun onCopyPostExecute(
                            path: String?,
                            wasSuccessful: Boolean,
                            reason: String?
                        ) {
                            if (wasSuccessful && path != null) {
                                val myBitmap =
                                    BitmapFactory.decodeFile(path)
                                if (myBitmap != null && (myBitmap.height < 512 || myBitmap.width < 512)) {
                                    this@IndividualSaveFragment.showSnackMessage(
                                        "Разрешение фото ниже 512*512",
                                        R.drawable.ic_close_white,
                                        binding.viewSaveButton
                                    )
                                } else {
                                    if (lastType != null) {
                                        presenter.onAttachmentSelected(lastType!!, File(path))
                                    }
                                }
                            }

                            lastType = null
                        }

                        override fun onCopyProgressUpdate(percent: Int) {
                        }
                    }
                ).execute()
            }
    }

    /**
     * Writes the bitmap as a JPEG at quality 75 into the app's external DCIM directory. The
     * directory is created if it is missing, and the millisecond timestamp in the name keeps files
     * apart.
     */
    private fun createTempFile(bitmap: Bitmap): File {
        val directory =
            File(activity?.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val fileName = "temp_image" + System.currentTimeMillis() + ".jpg"
        val file = File(directory, fileName)
        // Any file already at that name is replaced by a fresh empty file before writing.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()

        val compress =
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
                .toByteArray()

        // A write failure is only logged; the file is still returned, possibly empty or partly
        // written.
        try {
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(compress)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Logs the size in megabytes to two decimals: 1,572,864 bytes gives 1.50.
        Timber.d("File size: %s", String.format("%.2f", file.length() / 1024f / 1024f))
        return file
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pending attachment type so onViewCreated can restore it if the fragment is
        // recreated while the camera or a picker is open.
        outState.putSerializable("LastType", lastType)
    }

}
