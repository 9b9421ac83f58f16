/*
 * Shows one car card in a Moxy MVP fragment. The card is read from the arguments bundle and bound
 * into the Toothpick scope, and providePresenter resolves the presenter from that same scope. The
 * presenter drives the screen by calling showCarCard to fill the views, showChangeGroupProgress
 * around a group change, showMessage, and setResult to pass an updated card on through
 * withCarDetail. Picking a group in the bottom sheet goes to presenter.onGroupSelected, and
 * onCardChanged forwards card updates from outside to the presenter.
 */
package ru.velbelix.lk.ui.car.detail.info

import android.app.ProgressDialog
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarDetailInfoBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.presentation.car.detail.info.CarDetailInfoPresenter
import ru.velbelix.lk.presentation.car.detail.info.CarDetailInfoView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.car.detail.withCarDetail
import ru.velbelix.lk.ui.car.save.group.CarSaveGroupBSFragment
import ru.velbelix.lk.util.formatEngineHp
import ru.velbelix.lk.util.formatGrz
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.setOnTouchAction
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class CarDetailInfoFragment : BaseFragment(R.layout.fragment_car_detail_info), CarDetailInfoView {

    companion object {

        private const val ARG_CAR = "carCard"

        /**
         * The card is stored in the arguments, so it is still there when the fragment is
         * recreated. getCarCard reads it back with getSerializable, so the card must be
         * Serializable.
         */
        fun getInstance(carCard: CarCard) = CarDetailInfoFragment().apply {
            arguments = bundleOf(ARG_CAR to carCard)
        }
    }

    @InjectPresenter
    lateinit var presenter: CarDetailInfoPresenter

    private val binding: FragmentCarDetailInfoBinding by viewBinding(FragmentCarDetailInfoBinding::bind)

    /**
     * Lazy, so requireContext runs only on the first show, once the fragment is attached; building
     * the dialog at construction would throw. The same dialog is then reused for every show and
     * dismiss.
     */
    private val progressDialogChangeGroup: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Изменение группы")
            setMessage("Пожалуйста подождите")
        }
    }

    /**
     * Throws when there are no arguments or the entry is not a CarCard, for example when the
     * fragment was built with its constructor instead of getInstance.
     */
    private fun getCarCard(): CarCard {
        return arguments?.getSerializable(ARG_CAR) as? CarCard
            ?: throw IllegalArgumentException("Car card not found")
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        // This binding is how the presenter, resolved from this scope in providePresenter,
        // receives its card.
        scope.installModules(object : Module() {
            init {
                bind(CarCard::class.java).toInstance(getCarCard())
            }
        })
    }

    @ProvidePresenter
    fun providePresenter(): CarDetailInfoPresenter =
        scope.getInstance(CarDetailInfoPresenter::class.java)

    override fun showCarCard(carCard: CarCard) = with(binding) {
        // Группа
        editGroup.setOnTouchAction {
            // Each touch builds a new sheet, and the chosen group goes straight to the presenter.
            CarSaveGroupBSFragment(carCard) { presenter.onGroupSelected(it) }
                .show(childFragmentManager, "IndividualEditGroupBSFragment")
        }

        // A card with no group sets null, which leaves the field empty.
        editGroup.setText(carCard.group?.name)

        // Without info, only the no-data panel is shown; otherwise every field below falls back to
        // the not-specified string in black40 when its value is null, and uses black87 when it is
        // present.
        if (carCard.hasInfo) {
            // Логотип
            val imageLogo = imageCarLogo
            // With a logotype, Glide loads it and shows the not-found drawable if the model is
            // null; with no logotype, that drawable is set directly.
            carCard.query.logotype?.let {
                imageLogo.visible()

                Glide.with(imageLogo)
                    .load(it)
                    .fallback(R.drawable.ic_car_logo_not_found)
                    .into(imageLogo)
            } ?: run {
                imageLogo.setImageResource(R.drawable.ic_car_logo_not_found)
                imageLogo.visible()
            }

            textCarName.text = carCard.query.brandName

            textGrz.text = carCard.query.grzIdentifier.formatGrz()
            val textVinOrBody = textVinOrBody
            // A null VIN hides the view instead of leaving it blank.
            carCard.query.vinIdentifier?.let {
                textVinOrBody.text = it
                textVinOrBody.visible()
            } ?: textVinOrBody.gone()

            val techData = carCard.query.techData
            if (techData?.type != null) {
                textCategory.text = techData.type.name
                textCategory.setTextColor(getColor(R.color.black87))
            } else {
                textCategory.text = getString(R.string.car_field_not_specified)
                textCategory.setTextColor(getColor(R.color.black40))
            }

            if (techData?.year != null) {
                textYear.text = techData.year.toString()
                textYear.setTextColor(getColor(R.color.black87))
            } else {
                textYear.text = getString(R.string.car_field_not_specified)
                textYear.setTextColor(getColor(R.color.black40))
            }

            // Only the exact strings "LEFT" and "RIGHT" match; any other value, including
            // lowercase or null, shows not specified.
            when (techData?.wheel?.position) {
                "LEFT" -> {
                    textWheelPosition.text = getString(R.string.car_wheel_left)
                    textWheelPosition.setTextColor(getColor(R.color.black87))
                }
                "RIGHT" -> {
                    textWheelPosition.text = getString(R.string.car_wheel_right)
                    textWheelPosition.setTextColor(getColor(R.color.black87))
                }
                else -> {
                    textWheelPosition.text = getString(R.string.car_field_not_specified)
                    textWheelPosition.setTextColor(getColor(R.color.black40))
                }
            }

            if (techData?.engine?.fuel?.type != null) {
                textEngineType.text = techData.engine.fuel.type
                textEngineType.setTextColor(getColor(R.color.black87))
            } else {
                textEngineType.text = getString(R.string.car_field_not_specified)
                textEngineType.setTextColor(getColor(R.color.black40))
            }

            if (techData?.engine?.power != null) {
                textEnginePower.text = techData.engine.power.hp.formatEngineHp()
                textEnginePower.setTextColor(getColor(R.color.black87))
            } else {
                textEnginePower.text = getString(R.string.car_field_not_specified)
                textEnginePower.setTextColor(getColor(R.color.black40))
            }

            // Only a null engine is checked here, so the volume is shown with its unit whenever an
            // engine object exists.
            if (techData?.engine != null) {
                textEngineVolume.text = "${techData.engine.volume} куб.см."
                textEngineVolume.setTextColor(getColor(R.color.black87))
            } else {
                textEngineVolume.text = getString(R.string.car_field_not_specified)
                textEngineVolume.setTextColor(getColor(R.color.black40))
            }

            textUid.text = carCard.id
            // Both timestamps use a 24-hour day.month.year hours:minutes pattern.
            textCreatedAt.text = carCard.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
            textUpdatedAt.text = carCard.updatedAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))

            viewNoData.gone()
            viewContent.visible()
        } else {
            // The no-data message is filled with the current device date, not a date taken from
            // the card.
            textNoData.text = getString(
                R.string.car_detail_info_no_data,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            )

            viewContent.gone()
            viewNoData.visible()
        }
    }

    override fun showChangeGroupProgress(isVisible: Boolean) {
        if (isVisible) {
            progressDialogChangeGroup.show()
        } else {
            progressDialogChangeGroup.dismiss()
        }
    }

    override fun showMessage(message: String) {
        // The snackbar goes to the parent fragment; with no parent, the message is dropped.
        parentFragment?.let { it.showSnackMessage(message) }
    }

    override fun setResult(carCard: CarCard) {
        // Passes the card the presenter produced to the car detail screen reached through
        // withCarDetail.
        withCarDetail { setResult(carCard) }
    }

    /**
     * Entry point for card updates from outside this fragment.
     */
    fun onCardChanged(carCard: CarCard) {
        presenter.onCardChanged(carCard)
    }
}
