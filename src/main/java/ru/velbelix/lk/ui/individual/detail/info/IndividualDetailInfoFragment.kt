/*
 * Displays one individual's card as a read-only detail screen and opens dialogs listing that
 * card's change history and recognition history. The card travels serialized in the fragment
 * arguments, written by getInstance. installModules binds it into the DI scope, and
 * providePresenter then builds the presenter from that scope. After that, the presenter drives the
 * screen through the view methods: it fills the rows, toggles the two history buttons and opens
 * the history dialogs. Clicks are only forwarded back to the presenter.
 */
package ru.velbelix.lk.ui.individual.detail.info

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import org.threeten.bp.format.DateTimeFormatter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailInfoBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.hasDriverLicense
import ru.velbelix.lk.entity.individual.hasMedicalBook
import ru.velbelix.lk.entity.individual.hasPassportFields
import ru.velbelix.lk.entity.individual.hasPatentOrPermission
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.presentation.individual.detail.info.IndividualDetailInfoPresenter
import ru.velbelix.lk.presentation.individual.detail.info.IndividualDetailInfoView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.detail.info.changingHistory.IndividualInfoChangingHistoryFragment
import ru.velbelix.lk.ui.individual.detail.info.recognizingHistory.IndividualInfoRecognizingHistoryFragment
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.velbelix.lk.util.formatForeignerTypeService
import ru.velbelix.lk.util.formatNationality
import ru.velbelix.lk.util.formatPhone
import ru.velbelix.lk.util.formatSnils
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.normalizeSnils
import ru.velbelix.lk.util.visibility
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class IndividualDetailInfoFragment : BaseFragment(R.layout.fragment_individual_detail_info), IndividualDetailInfoView {
    @InjectPresenter
    lateinit var presenter: IndividualDetailInfoPresenter

    private val binding by viewBinding { FragmentIndividualDetailInfoBinding.bind(it) }
    /**
     * Reads and casts the argument again on every access. Missing arguments, or a value that is
     * not an IndividualCard, throw IllegalArgumentException.
     */
    private val individualCard: IndividualCard
        get() = arguments?.getSerializable(ARG_INDIVIDUAL_CARD) as? IndividualCard ?: throw IllegalArgumentException("Individual card not found")
    /**
     * Passes an updated card straight to the presenter. The lateinit presenter must already be
     * injected, so calling this earlier throws UninitializedPropertyAccessException.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        presenter.onCardChanged(individualCard)
    }
    /**
     * The card bound here is the one taken from the arguments when the scope is built. Cards
     * passed later through onCardChanged go to the presenter but do not replace this binding.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                // The binding is named with the Individual qualifier, so only injection points
                // asking for that name receive this card.
                bind(IndividualCard::class.java)
                    .withName(Individual::class.java)
                    .toInstance(individualCard)
            }
        })
    }

    /**
     * Moxy calls this through the presenters binder to create the presenter. It works only after
     * installModules has put the card into the scope.
     */
    @ProvidePresenter
    fun providePresenter(): IndividualDetailInfoPresenter = scope.getInstance(IndividualDetailInfoPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            buttonChangingHistory.setOnClickListener {
                presenter.onShowChangingHistoryClicked()
            }
            buttonRecognizingHistory.setOnClickListener {
                presenter.onShowRecognizingHistoryClicked()
            }
        }
    }

    /**
     * Each row follows one rule: it is visible only when its value is non-null and non-blank, and
     * its text falls back to "-". A hidden row therefore still carries "-" in its text. For
     * example, if query.birth is null, viewBirth is hidden and textIndividualBirth is set to "-".
     */
    override fun showIndividualCard(individualCard: IndividualCard) {
        with(binding) {
            viewFio.visibility(individualCard.fio.isNotBlank())
            viewBirth.visibility(individualCard.query.birth.isNullOrBlank().not())
            // Phone and SNILS are tested after formatting, so a raw value that formats to null or
            // blank hides the row even though the raw field is filled.
            viewPhone.visibility(individualCard.query.phone.formatPhone().isNullOrBlank().not())
            viewInn.visibility(individualCard.query.inn.isNullOrBlank().not())
            viewSnils.visibility(individualCard.query.snils.normalizeSnils().formatSnils().isNullOrBlank().not())
            // The country row needs both conditions: a FOREIGNER nationality and a non-null
            // countryObject. The text itself comes from countryName further down.
            viewCountry.visibility(individualCard.query.nationality == Citizenship.FOREIGNER &&
                    individualCard.query.countryObject != null)

            viewRegion.visibility(individualCard.query.regionString.isNotBlank())
            viewAddress.visibility(individualCard.query.address.isNotBlank())
            viewRegionSearch.visibility(individualCard.query.searchRegionString.isNotBlank())

            // A section header and its divider share one card-level check, while each row inside
            // the section tests its own field.
            viewSectionPassport.visibility(individualCard.hasPassportFields())
            viewSectionPassportDivider.visibility(individualCard.hasPassportFields())

            viewPassport.visibility(individualCard.query.passport.isNullOrBlank().not())
            viewPassportDate.visibility(individualCard.query.passportDate.isNullOrBlank().not())

            viewDriverSection.visibility(individualCard.hasDriverLicense())
            viewDriverLicenseDivider.visibility(individualCard.hasDriverLicense())

            viewDriverLicense.visibility(individualCard.query.driverLicense.isNullOrBlank().not())
            viewDriverLicenseDate.visibility(individualCard.query.driverLicenseDate.isNullOrBlank().not())
            viewDriverLicenseCategory.visibility(individualCard.query.driverLicenseCategory.isNullOrBlank().not())

            viewMedicalBookSection.visibility(individualCard.hasMedicalBook())
            viewMedicalBookDivider.visibility(individualCard.hasMedicalBook())
            viewMedicalBook.visibility(individualCard.query.medicalBook.isNullOrBlank().not())

            viewPatentOrPermissionSection.visibility(individualCard.hasPatentOrPermission())
            viewPatentOrPermissionDivider.visibility(individualCard.hasPatentOrPermission())
            // The service type row tests only for null, with no blank check, matching how its text
            // is derived below.
            viewForeignerTypeOfService.visibility(individualCard.query.foreignerTypeService != null)
            viewForeignerDocumentSeries.visibility(individualCard.query.foreignerDocumentSeries.isNullOrBlank().not())
            viewForeignerDocumentNumber.visibility(individualCard.query.foreignerDocumentNumber.isNullOrBlank().not())
            viewForeignerDocumentFormSeries.visibility(individualCard.query.foreignerDocumentFormSeries.isNullOrBlank().not())
            viewForeignerDocumentFormNumber.visibility(individualCard.query.foreignerDocumentFormNumber.isNullOrBlank().not())
            viewForeignerActivityType.visibility(individualCard.query.foreignerActivityType.isNullOrBlank().not())
            viewForeignerPassport.visibility(individualCard.query.foreignerPassportNumber.isNullOrBlank().not())

            textIndividualFio.text = individualCard.fio.ifBlank { "-" }
            // The ?.ifBlank { "-" } ?: "-" chain maps both null and blank to "-". The same pattern
            // repeats for the nullable fields below.
            textIndividualBirth.text = individualCard.query.birth?.ifBlank { "-" } ?: "-"
            textIndividualPhone.text = individualCard.query.phone?.let { it.formatPhone() }?.ifBlank { "-" } ?: "-"
            textIndividualInn.text = individualCard.query.inn?.ifBlank { "-" } ?: "-"
            textIndividualSnils.text = individualCard.query.snils.normalizeSnils().formatSnils()?.ifBlank { "-" } ?: "-"
            // Creating ResourceManager with requireContext() means this method throws if the
            // fragment is not attached to a context when the presenter calls it.
            textIndividualNationality.text = individualCard.query.nationality.value.formatNationality(ResourceManager(requireContext()))
            // For non-foreigners the country text is left untouched and may keep an earlier value.
            // The row itself stays hidden by the visibility check above.
            if (individualCard.query.nationality == Citizenship.FOREIGNER)
                textIndividualCountry.text = individualCard.query.countryName.ifBlank { "-" }
            textIndividualRegion.text = individualCard.query.regionString.ifBlank { "-" }
            textIndividualAddress.text = individualCard.query.address.ifBlank { "-" }
            textIndividualSearchRegion.text = individualCard.query.searchRegionString.ifBlank { "-" }

            textIndividualPassport.text = individualCard.query.passport?.ifBlank { "-" } ?: "-"
            textIndividualIssueDate.text = individualCard.query.passportDate?.ifBlank { "-" } ?: "-"
            textIndividualDriverLicenseNumber.text = individualCard.query.driverLicense?.ifBlank { "-" } ?: "-"
            textIndividualDriverLicenseIssueDate.text = individualCard.query.driverLicenseDate?.ifBlank { "-" } ?: "-"
            textIndividualDriverLicenseCategory.text = individualCard.query.driverLicenseCategory?.ifBlank { "-" } ?: "-"

            textIndividualMedicalBook.text = individualCard.query.medicalBook?.ifBlank { "-" } ?: "-"

            // Yields "-" when either the service type or its value is null. There is no blank
            // fallback here.
            textIndividualDocumentServiceType.text = individualCard.query.foreignerTypeService?.value?.formatForeignerTypeService(ResourceManager(requireContext())) ?: "-"
            textIndividualDocumentNumber.text = individualCard.query.foreignerDocumentNumber?.ifBlank { "-" } ?: "-"
            textIndividualDocumentSeries.text = individualCard.query.foreignerDocumentSeries?.ifBlank { "-" } ?: "-"
            textIndividualDocumentFormNumber.text = individualCard.query.foreignerDocumentFormNumber?.ifBlank { "-" } ?: "-"
            textIndividualDocumentFormSeries.text = individualCard.query.foreignerDocumentFormSeries?.ifBlank { "-" } ?: "-"
            textIndividualForeignJobType.text = individualCard.query.foreignerActivityType?.ifBlank { "-" } ?: "-"
            textIndividualForeignPassportNumber.text = individualCard.query.foreignerPassportNumber?.ifBlank { "-" } ?: "-"

            textIndividualServiceInfoUid.text = individualCard.id
            // The pattern prints a zero-padded day.month.year followed by a 24-hour hour:minute. A
            // new formatter is built for each call.
            textIndividualServiceInfoCreatedDate.text = individualCard.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
            textIndividualServiceInfoUpdatedDate.text = individualCard.updatedAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        }

    }

    /**
     * Uses gone rather than invisible, so a hidden button takes up no layout space.
     */
    override fun showChangingHistoryButton(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                buttonChangingHistory.visible()
            } else {
                buttonChangingHistory.gone()
            }
        }
    }

    override fun showRecognizingHistoryButton(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                buttonRecognizingHistory.visible()
            } else {
                buttonRecognizingHistory.gone()
            }
        }
    }

    /**
     * The dialog is hosted by childFragmentManager and receives its items through the constructor.
     * The string tag is fixed for every call.
     */
    override fun showChangingHistory(items: List<IndividualCardChangingHistoryItem>) {
        IndividualInfoChangingHistoryFragment(items).show(childFragmentManager, "IndividualInfoChangingHistoryFragment")
    }

    override fun showRecognizingHistory(items: List<IndividualCardRecognizingHistory>) {
        IndividualInfoRecognizingHistoryFragment(items).show(childFragmentManager, "IndividualInfoRecognizingHistoryFragment")
    }

    companion object {
        /**
         * This single key is shared by getInstance, which writes the card, and the individualCard
         * getter, which reads it back.
         */
        private const val ARG_INDIVIDUAL_CARD = "individualCard"
        /**
         * The card is stored with bundleOf and read back with getSerializable, so IndividualCard
         * has to be Serializable.
         */
        fun getInstance(individualCard: IndividualCard) = IndividualDetailInfoFragment().apply {
            arguments = bundleOf(ARG_INDIVIDUAL_CARD to individualCard)
        }
    }
}
