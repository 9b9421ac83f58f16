package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.ViewModelFactory

/**
 * Screen state is held in lateinit fields, so any read before the setup that assigns them throws
 * UninitializedPropertyAccessException.
 */
class CheckFormActivity : BaseActivity() {

	lateinit var viewModel: CheckFormViewModel

	internal lateinit var user: User

	internal lateinit var warningData: Pair<IndividualCard, IndividualStartCheckingResponse>
	internal lateinit var warningCarData: Pair<CarCard, CarStartCheckingResponse>
	internal lateinit var stage: MutableState<Int>

	internal lateinit var isShortReportRequested: MutableState<Boolean>
	private lateinit var isInputValid: MutableState<Boolean>

	internal lateinit var fieldErrorLastName: MutableState<String>
	internal lateinit var fieldErrorName: MutableState<String>
	internal lateinit var fieldErrorPatronym: MutableState<String>
	internal lateinit var fieldErrorPassport: MutableState<String>
	internal lateinit var fieldErrorDriverLicense: MutableState<String>
	internal lateinit var fieldErrorINN: MutableState<String>
	internal lateinit var fieldErrorKPP: MutableState<String>
	internal lateinit var fieldErrorSNILS: MutableState<String>
	internal lateinit var fieldErrorPhone: MutableState<String>

	private lateinit var isProcessingPassport: MutableState<Boolean>
	private lateinit var isProcessingDriverLicense: MutableState<Boolean>
	private lateinit var isProcessingAgreement: MutableState<Boolean>
	private lateinit var isProcessingFraudKiller: MutableState<Boolean>
	internal lateinit var snackbar: MutableState<Pair<Boolean, String>>
	internal lateinit var isInternetError: MutableState<Boolean>

	private lateinit var prevLastName: String
	private lateinit var prevName: String
	private lateinit var prevPatronym: String
	private lateinit var prevDL: String

	private lateinit var today: String

	private lateinit var focusManager: FocusManager
	private lateinit var stage2Title: MutableState<String>
	private lateinit var composeView: ComposeView

	/**
	 * Nullable rather than lateinit because there may be no active field; callers must handle null
	 * instead of catching an exception.
	 */
	private var activeFieldCallback: ((String) -> Unit)? = null
	private lateinit var activeFileField: MutableState<ImageFileData>

	internal lateinit var internetErrorCallback: () -> Unit

	internal lateinit var prevGRZ: String
	internal lateinit var prevVIN: String
	internal lateinit var prevBODY: String

	private lateinit var regionResultLauncher: ActivityResultLauncher<Intent>
	private lateinit var countryResultLauncher: ActivityResultLauncher<Intent>
	private lateinit var registrationRegionResultLauncher: ActivityResultLauncher<Intent>

	private lateinit var photoResultLauncher: ActivityResultLauncher<Intent>
	private lateinit var fileResultLauncher: ActivityResultLauncher<Intent>
	private lateinit var osagoResultLauncher: ActivityResultLauncher<Intent>

	/**
	 * Nullable so a subscription can be absent; each one needs disposing when replaced or when the
	 * screen is destroyed, or it keeps running past the screen's lifetime.
	 */
	private var disposable: Disposable? = null
	private var disposableVehicleDraft: Disposable? = null
	private var disposableSnackbar: Disposable? = null

	@Inject
	lateinit var viewModelFactory: ViewModelFactory
	/**
	 * Holds a time value and starts at 0, so the first comparison against it sees no earlier
	 * press.
	 */
	private var timeActionDownDispatched = 0L

	companion object {
		/**
		 * Public so other screens can set this intent extra; changing the string breaks any caller
		 * that still uses the old key.
		 */
		const val SHOW_TOAST_FLAG = "showReportLaunchSuccess"

		/**
		 * Stage values jump from 1 to 3 and 2 is not listed here, so code that compares or
		 * iterates stages must not assume they are contiguous.
		 */
		private const val STAGE_INIT = 0
		private const val STAGE_CONFIRM = 1
		private const val STAGE_WARNING = 3
	}

}
