/*
 * Shows the screen for adding a car by one identifier (GRZ, VIN or body), draws whatever state
 * CarSaveTypePresenter pushes, and passes user events back to it. The InputType comes from the
 * fragment arguments, so getInstance must set them before installModules binds the type into the
 * Toothpick scope that providePresenter resolves the presenter from. renderState first hides the
 * car block, then shows the panel and error for the active type, and finally fills in the group
 * and car details. Save button, error flag, save progress and snackbars are all handed to the
 * enclosing car-save parent through withCarSave or parentFragment.
 */
package ru.velbelix.lk.ui.car.save.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.R
import ru.velbelix.lk.presentation.car.save.type.CarSaveTypePresenter
import ru.velbelix.lk.presentation.car.save.type.CarSaveTypeView
import ru.velbelix.lk.presentation.car.save.type.InputErrorType
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.ui.car.save.group.CarSaveGroupBSFragment
import ru.velbelix.lk.ui.car.save.withCarSave
import ru.velbelix.lk.databinding.FragmentCarSaveTypeBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.util.formatEngineHp
import ru.velbelix.lk.util.formatGrz
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.setOnTouchAction
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class CarSaveTypeFragment : BaseFragment(R.layout.fragment_car_save_type), CarSaveTypeView {

    companion object {

        private const val ARG_INPUT_TYPE = "inputType"

        /**
         * The only place that fills the arguments; the inputType getter and installModules both
         * depend on the key set here.
         */
        fun getInstance(inputType: InputType): CarSaveTypeFragment =
            CarSaveTypeFragment().apply { arguments = bundleOf(ARG_INPUT_TYPE to inputType) }
    }

    private val binding by viewBinding { FragmentCarSaveTypeBinding.bind(it) }
    @InjectPresenter lateinit var presenter: CarSaveTypePresenter
    private lateinit var skeleton: ViewSkeletonScreen

    /**
     * Read from arguments on every access rather than cached; requireNotNull throws
     * IllegalArgumentException if the argument is missing or is not an InputType.
     */
    private val inputType: InputType
        get() = requireNotNull(arguments?.getSerializable(ARG_INPUT_TYPE) as? InputType) { "Input type not found" }

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        // Puts this screen's InputType into the scope, so anything resolved from it, including the
        // presenter from providePresenter, can receive it.
        scope.installModules(object : Module() {
            init { bind(InputType::class.java).toInstance(inputType) }
        })
    }

    /**
     * Moxy calls this to create the presenter, so it works only after installModules has populated
     * the scope.
     */
    @ProvidePresenter
    fun providePresenter(): CarSaveTypePresenter = scope.getInstance(CarSaveTypePresenter::class.java)

    /**
     * These only forward to the presenter; the presenter decides how the state changes.
     */
    fun onInputChanged(input: String) = presenter.onInputChanged(input)
    fun onSearchClicked() = presenter.onSearchClicked()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A touch on the group field only notifies the presenter; the selection sheet opens later
        // through showSelectGroup.
        binding.editGroup.setOnTouchAction {
            presenter.onGroupClicked()
        }
    }

    override fun onResume() {
        super.onResume()

        // The parent learns which child is on screen before presenter.onResume runs, so any state
        // rendered during resume reaches a parent that already tracks this fragment.
        withCarSave { onChildResumed(this@CarSaveTypeFragment) }
        presenter.onResume()
    }

    override fun renderState(
        inputType: InputType,
        input: String,
        inputErrorType: InputErrorType?,
        carCard: CarCard?,
        canSave: Boolean
    ) = with(binding) {
        // Starts hidden; only a NOT_FOUND branch or showCarInfo with a non-blank query shows it
        // again, so an old car block never stays on screen.
        content.gone()

        // Each branch switches to its own panel, then applies its error; any other InputType
        // leaves the panels as they were and does not call onInputTypeChanged.
        when (inputType) {
            InputType.GRZ -> {
                showGrzState(input)
                showGrzError(inputErrorType)
            }

            InputType.VIN -> {
                showVinState(input)
                showVinError(inputErrorType)
            }

            InputType.BODY -> {
                showBodyState(input)
                showBodyError(inputErrorType)
            }

            else -> {}
        }

        // A null card or group clears the field.
        editGroup.setText(carCard?.group?.name)

        // Runs after the error handling and overrides it: with no error, showGrzError shows
        // viewGrzInfo, and a non-blank query then hides it again and shows the car block.
        showCarInfo(carCard?.query)

        // The save button follows canSave on every render, which also undoes the forced hide made
        // in showSearchProgress.
        withCarSave { showSaveButton(canSave) }
    }

    override fun showSearchProgress(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                // Every true call binds a new skeleton. A false call before any true call throws
                // UninitializedPropertyAccessException, because skeleton is lateinit.
                skeleton = Skeleton.bind(viewSkeletonProgress)
                    .load(R.layout.item_car_search_skeleton)
                    .color(R.color.skeletonColor)
                    .show()

                withCarSave { showSaveButton(false) }
            } else {
                skeleton.hide()
            }
        }
    }

    override fun showSelectGroup(carCard: CarCard) {
        // The group the user picks in the sheet is passed back through presenter.onGroupSelected.
        CarSaveGroupBSFragment(carCard) { presenter.onGroupSelected(it) }
            .show(childFragmentManager, "CarSaveGroupBSFragment")
    }

    override fun showSaveProgress(isVisible: Boolean) = withCarSave { showSaveProgress(isVisible) }

    /**
     * The result goes straight to the parent's target fragment, using the parent's
     * targetRequestCode and the card under the "carCard" extra. If there is no parent or no
     * target, the safe call skips everything, arguments included.
     */
    override fun setResult(carCard: CarCard) {
        parentFragment?.targetFragment?.onActivityResult(
            requireParentFragment().targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra("carCard", carCard)
        )
    }

    /**
     * Nothing is shown when the fragment has no parent.
     */
    override fun showMessage(message: String) {
        parentFragment?.showSnackMessage(message)
    }

    override fun onBackPressed() = presenter.onBackPressed()

    /**
     * For 104, any result other than OK or CANCELED, and every other request code, goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 104 is the request code of the coincidence confirmation
        when {
            requestCode == 104 && resultCode == Activity.RESULT_OK -> presenter.onCoincidenceApplied()
            requestCode == 104 && resultCode == Activity.RESULT_CANCELED -> presenter.onCoincidenceCancelled()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showGrzState(input: String) = with(binding) {
        // Each show*State reports the type and current input to the parent, then leaves exactly
        // one of the three panels visible.
        withCarSave { onInputTypeChanged(InputType.GRZ, input) }

        viewVin.gone()
        viewBody.gone()
        viewGrz.visible()
    }

    private fun showVinState(input: String) = with(binding) {
        withCarSave { onInputTypeChanged(InputType.VIN, input) }

        viewGrz.gone()
        viewBody.gone()
        viewVin.visible()
    }

    private fun showBodyState(input: String) = with(binding) {
        withCarSave { onInputTypeChanged(InputType.BODY, input) }

        viewGrz.gone()
        viewVin.gone()
        viewBody.visible()
    }

    /**
     * FILTER and VALIDATION share one error layout and differ only in text. NOT_FOUND shows the
     * not-found block dated today. BAD_INFO uses a snackbar. Null means no error and shows the
     * info hint. The parent's error flag is true only for input errors, not for NOT_FOUND or no
     * error.
     */
    private fun showGrzError(inputErrorType: InputErrorType?) = with(binding) {
        when (inputErrorType) {
            InputErrorType.FILTER -> {
                textGrzError.setText(R.string.car_save_grz_error)
                viewGrzInfo.gone()
                viewNotFound.gone()
                viewGrzError.visible()

                withCarSave { showError(true) }
            }

            InputErrorType.VALIDATION -> {
                textGrzError.setText(R.string.car_save_grz_format_error)
                viewGrzInfo.gone()
                viewNotFound.gone()
                viewGrzError.visible()

                withCarSave { showError(true) }
            }

            InputErrorType.NOT_FOUND -> {
                viewGrzInfo.gone()
                viewGrzError.gone()
                // content is made visible but viewContent stays hidden, so only viewNotFound
                // appears inside it.
                content.visible()
                viewContent.gone()

                // Stamps the current local date as two-digit day, two-digit month and four-digit
                // year, separated by dots.
                textNotFoundWhen.text = getString(
                    R.string.car_save_not_found_when,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                )
                viewNotFound.visible()

                withCarSave { showError(false) }
            }

            InputErrorType.BAD_INFO -> {
                // Nothing replaces the hidden blocks here; content is still hidden from
                // renderState, so the snackbar is the only visible feedback.
                showMessage(getString(R.string.car_save_error_incorrect_grz))
                viewGrzInfo.gone()
                viewGrzError.gone()
                viewNotFound.gone()

                withCarSave { showError(true) }
            }

            else -> {
                withCarSave { showError(false) }

                viewGrzError.gone()
                viewNotFound.gone()
                viewGrzInfo.visible()
            }
        }
    }

    /**
     * Same structure as showGrzError, with VIN strings and views.
     */
    private fun showVinError(inputErrorType: InputErrorType?) = with(binding) {
        when (inputErrorType) {
            InputErrorType.FILTER -> {
                textVinError.setText(R.string.car_save_vin_error)
                viewVinInfo.gone()
                viewNotFound.gone()
                viewVinError.visible()

                withCarSave { showError(true) }
            }

            InputErrorType.VALIDATION -> {
                textVinError.setText(R.string.car_save_vin_format_error)
                viewVinInfo.gone()
                viewNotFound.gone()
                viewVinError.visible()

                withCarSave { showError(true) }
            }

            InputErrorType.NOT_FOUND -> {
                viewVinInfo.gone()
                viewVinError.gone()
                content.visible()
                viewContent.gone()

                textNotFoundWhen.text = getString(
                    R.string.car_save_not_found_when,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                )
                viewNotFound.visible()

                withCarSave { showError(false) }
            }

            InputErrorType.BAD_INFO -> {
                showMessage(getString(R.string.car_save_error_incorrect_vin))
                viewVinInfo.gone()
                viewNotFound.gone()
                viewVinError.gone()

                withCarSave { showError(true) }
            }

            else -> {
                withCarSave { showError(false) }

                viewVinError.gone()
                viewNotFound.gone()
                viewVinInfo.visible()
            }
        }
    }

    /**
     * Unlike the GRZ and VIN versions, FILTER, VALIDATION and BAD_INFO do not call showError, so
     * the parent's error flag stays as it was. BAD_INFO also shows no message.
     */
    private fun showBodyError(inputErrorType: InputErrorType?) = with(binding) {
        when (inputErrorType) {
            InputErrorType.FILTER -> {
                textBodyError.setText(R.string.car_save_body_error)
                viewBodyInfo.gone()
                content.gone()
                viewNotFound.gone()
                viewBodyError.visible()
            }

            InputErrorType.VALIDATION -> {
                textBodyError.setText(R.string.car_save_body_format_error)
                viewBodyInfo.gone()
                content.gone()
                viewNotFound.gone()
                viewBodyError.visible()
            }

            InputErrorType.BAD_INFO -> {
                viewBodyInfo.gone()
                viewBodyError.gone()
                viewNotFound.gone()
                content.gone()
            }

            InputErrorType.NOT_FOUND -> {
                viewBodyInfo.gone()
                viewBodyError.gone()
                content.visible()
                viewContent.gone()

                textNotFoundWhen.text = getString(
                    R.string.car_save_not_found_when,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                )
                viewNotFound.visible()

                withCarSave { showError(false) }
            }

            else -> {
                withCarSave { showError(false) }

                viewBodyError.gone()
                viewNotFound.gone()
                viewBodyInfo.visible()
            }
        }
    }

    private fun showCarInfo(carCardQuery: CarCardQuery?) = with(binding) {
        // A null or blank query only hides viewContent; content stays as renderState and the error
        // branch left it.
        if (carCardQuery != null && !carCardQuery.isBlank()) {
            imageCarLogo.visible()
            // The placeholder is set before Glide runs, so a card without a logotype shows the
            // placeholder instead of the previous car's logo.
            imageCarLogo.setImageResource(R.drawable.ic_car_logo_not_found)
            carCardQuery.logotype?.let {
                Glide.with(imageCarLogo)
                    .load(it)
                    .fallback(R.drawable.ic_car_logo_not_found)
                    .into(imageCarLogo)
            }

            textCarName.text = carCardQuery.brandName
            textGrz.text = carCardQuery.grzIdentifier.formatGrz()

            // Only the VIN fills this line; when vinIdentifier is null, the line is hidden.
            carCardQuery.vinIdentifier?.let {
                textVinOrBody.text = it
                textVinOrBody.visible()
            } ?: run {
                textVinOrBody.gone()
            }

            // The same pattern repeats for each technical field: a known value in black87, a
            // missing one as "not specified" in black40.
            carCardQuery.techData?.type?.let {
                textCategory.text = it.name
                textCategory.setTextColor(getColor(R.color.black87))
            } ?: run {
                textCategory.text = getString(R.string.car_field_not_specified)
                textCategory.setTextColor(getColor(R.color.black40))
            }

            carCardQuery.techData?.year?.let {
                textYear.text = it.toString()
                textYear.setTextColor(getColor(R.color.black87))
            } ?: run {
                textYear.text = getString(R.string.car_field_not_specified)
                textYear.setTextColor(getColor(R.color.black40))
            }

            // No safe call before let, so a null position reaches the when and falls to else. Only
            // the exact strings match: "left" would show "not specified".
            carCardQuery.techData?.wheel?.position.let {
                when (it) {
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
            }

            carCardQuery.techData?.engine?.fuel?.type?.let {
                textEngineType.text = it
                textEngineType.setTextColor(getColor(R.color.black87))
            } ?: run {
                textEngineType.text = getString(R.string.car_field_not_specified)
                textEngineType.setTextColor(getColor(R.color.black40))
            }

            carCardQuery.techData?.engine?.power?.hp?.let {
                textEnginePower.text = it.formatEngineHp()
                textEnginePower.setTextColor(getColor(R.color.black87))
            } ?: run {
                textEnginePower.text = getString(R.string.car_field_not_specified)
                textEnginePower.setTextColor(getColor(R.color.black40))
            }

            carCardQuery.techData?.engine?.volume?.let {
                // The unit suffix is fixed text; a volume of 1598 shows "1598 куб.см.".
                textEngineVolume.text = "$it куб.см."
                textEngineVolume.setTextColor(getColor(R.color.black87))
            } ?: run {
                textEngineVolume.text = getString(R.string.car_field_not_specified)
                textEngineVolume.setTextColor(getColor(R.color.black40))
            }

            // All three info hints are hidden, so the car block replaces whichever one the active
            // type's error handling showed.
            viewGrzInfo.gone()
            viewVinInfo.gone()
            viewBodyInfo.gone()

            viewContent.visible()
            content.visible()
        } else {
            viewContent.gone()
        }
    }
}
