/*
 * Lets the user move the report card passed in the intent into a folder, or create or edit a
 * folder and then move the report into it. One activity hosts three Compose screens, switched by
 * the `state` value: the folder list, the name-and-colour editor and a colour picker. System back
 * and the header buttons step between them. `selectedFolder` carries the folder being edited
 * across the screens, and its name and colour are changed in place. Every Rx request is held in
 * one disposable slot, so starting a request disposes the one held before. Saving a folder chains
 * into moving the report, and a successful move closes the activity.
 */
package ru.velbelix.lk.ui.compose.reports

import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Circle as OutlinedCircle
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card as ReportCard
import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.toRgbString
import toothpick.Toothpick

/**
 * Экран для перемещения репорта между папками
 */
class FoldersActivity : BaseActivity() {
	/**
	 * Filled by the Toothpick injection in onCreate, so it must not be read before that call.
	 */
	@Inject
	lateinit var viewModelFactory: ViewModelFactory
	/**
	 * Created from the factory in onCreate, after the intent check, so it is unset if the activity
	 * finished early.
	 */
	lateinit var viewModel: FoldersViewModel
	/**
	 * Single slot shared by the user subscription, folder saves and report moves; each new request
	 * disposes whatever the slot held, including the user subscription.
	 */
	private var disposable: Disposable? = null
	
	private var composeView: ComposeView? = null
	
	/**
	 * Drives the progress state of the save button on the edit screen; the move error handler
	 * resets it too, so a failed move after a successful save stops the spinner.
	 */
	private val saveProgress = mutableStateOf(false)
	
	/**
	 * Holds one of the STATE_ constants; because it is Compose state, assigning it recomposes
	 * setContent and swaps the visible screen.
	 */
	val state = mutableStateOf(STATE_LIST)
	/**
	 * Null means no folder is chosen; a Folder whose uid is null means a new folder that has not
	 * been saved yet.
	 */
	val selectedFolder = mutableStateOf<Folder?>(null)
	var activeReport: ReportCard? = null
	
	/**
	 * Stays User.NULL until getUser emits, so analytics sent before that use the placeholder user.
	 */
	var user: User = User.NULL
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so viewModelFactory is set before anything else
		// uses it.
		Toothpick.inject(this, Toothpick.openScope("app scope"))
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		
		// Читаем репорт из интента, без него экран закрывается
		activeReport = intent.getSerializableExtra("report") as? ReportCard ?: return finish()
		
		window.statusBarColor = ContextCompat.getColor(this, R.color.white)
		
		// The view model exists only after the report check, so every later step assumes a report
		// is present.
		viewModel = viewModelFactory.create(FoldersViewModel::class.java)
		// The slot is still empty on first creation; disposing first keeps to the rule of one live
		// subscription.
		disposable?.dispose()
		disposable = viewModel.getUser().subscribe({ user = it }, { it.printStackTrace() })
		
		composeView = findViewById(R.id.composeView)
		// The when reads state.value, so the content follows every state change; the three
		// constants cover every value that is ever assigned.
		composeView?.setContent {
			when (state.value) {
				STATE_LIST -> FoldersListScreen()
				STATE_EDIT -> EditFolderScreen()
				STATE_COLOR -> FolderColorScreen()
			}
		}
	}
	
	override fun onDestroy() {
		disposable?.dispose()
		super.onDestroy()
	}
	
	/**
	 * Walks back one screen: COLOR returns to EDIT and keeps the selection, EDIT returns to LIST
	 * and drops the cache and the selection, and LIST closes the activity.
	 */
	override fun onBackPressed() {
		when (state.value) {
			STATE_EDIT -> {
				state.value = STATE_LIST
				viewModel.clearCache()
				selectedFolder.value = null
			}
			STATE_COLOR -> {
				state.value = STATE_EDIT
			}
			else -> super.onBackPressed()
		}
	}
	
	/**
	 * Перемещает активный репорт в выбранную папку
	 */
	private fun moveActiveReport(folder: Folder) {
		// Logged before the request starts, so it is sent whether or not the move later succeeds.
		AnalyticsUtil.logEvent("report_folder_switch", user.toAnalyticsBundle())
		
		disposable?.dispose()
		// A missing report id or folder uid is sent as an empty string rather than stopping the
		// call. The screen closes only when the move succeeds; on error a message is shown.
		disposable = viewModel.moveReport(activeReport?.id ?: "", folder.uid ?: "").subscribe({
			// A successful move ends the whole flow by closing the activity.
			finish()
		}, {
			it.printStackTrace()
			// Resets the spinner so the save button can be pressed again after a failure.
			saveProgress.value = false
			Toast.makeText(this, "Не удалось переместить в папку", Toast.LENGTH_SHORT).show()
		})
	}
	
	/**
	 * Экран "Выбор папки"
	 */
	@OptIn(ExperimentalMaterialApi::class)
	@Composable
	fun FoldersListScreen() {
		// Starts hidden and is opened only by a folder's more button, after that folder has been
		// stored as selectedFolder.
		val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
		val scope = rememberCoroutineScope()
		
		ModalBottomSheetLayout(
				sheetState = sheetState,
				sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
				sheetElevation = 16.dp,
				sheetContent = {
					FolderMenuSheet(
							onClose = { scope.launch { sheetState.hide() } },
							onEditFolder = {
								state.value = STATE_EDIT
							},
							onDelete = {}
					)
				}
		) {
			Column(modifier = Modifier.background(Color.White)) {
				Card(elevation = 8.dp) {
					Row(
							modifier = Modifier.fillMaxWidth(),
							verticalAlignment = Alignment.CenterVertically
					) {
						IconButton(onClick = { finish() }) {
							Icon(
									painter = painterResource(id = R.drawable.ic_arrow_back),
									contentDescription = "",
									tint = Colors.textPrimary
							)
						}
						
						Text(
								text = "Выбор папки",
								color = Colors.textPrimary,
								style = MaterialTheme.typography.h6,
								modifier = Modifier
										.padding(horizontal = 8.dp, vertical = 0.dp)
										.weight(1f)
						)
					}
				}
				
				Column(
						modifier = Modifier
								.padding(top = 8.dp)
								.verticalScroll(rememberScrollState())
				) {
					// Renders no rows until the folder stream emits, because the starting value is
					// an empty list.
					viewModel.getFolders().subscribeAsState(listOf()).value.forEach { folder ->
						TextButton(
								modifier = Modifier
										.fillMaxWidth()
										.padding(horizontal = 16.dp, vertical = 8.dp)
										.requiredHeight(56.dp),
								border = BorderStroke(width = 1.dp, color = Color.LightGray),
								onClick = {
									selectedFolder.value = folder
									moveActiveReport(folder)
								}
						) {
							Icon(
									imageVector = Icons.Filled.Circle,
									contentDescription = null,
									tint = folder.getColor()
							)
							
							Text(
									text = folder.name ?: "",
									color = Colors.textPrimary,
									modifier = Modifier
											.padding(horizontal = 8.dp, vertical = 0.dp)
											.weight(1f)
							)
							
							// The inner button handles its own click, so opening the menu does not
							// also move the report.
							IconButton(onClick = {
								selectedFolder.value = folder
								scope.launch { sheetState.show() }
							}) {
								Icon(
										imageVector = Icons.Filled.MoreVert,
										contentDescription = null,
										tint = Colors.textPrimary
								)
							}
						}
					}
					
					// Creating starts from a blank Folder; its null uid makes the edit screen show
					// the create title and the Создать label.
					TextButton(
							modifier = Modifier
									.fillMaxWidth()
									.padding(horizontal = 16.dp, vertical = 8.dp)
									.requiredHeight(56.dp),
							border = BorderStroke(width = 1.dp, color = Color.LightGray),
							onClick = {
								selectedFolder.value = Folder(
										name = null,
										uid = null,
										color = null
								)
								state.value = STATE_EDIT
							}
					) {
						Icon(
								painter = painterResource(id = R.drawable.ic_add),
								contentDescription = null,
								tint = Colors.purple
						)
						Text(
								text = "Создать папку",
								color = Colors.purple
						)
					}
				}
			}
		}
	}
	
	/**
	 * Меню выбранной папки в нижней шторке
	 */
	@Composable
	fun FolderMenuSheet(onClose: () -> Unit, onEditFolder: () -> Unit, onDelete: () -> Unit) {
		Box(contentAlignment = Alignment.TopEnd) {
			Column(
					modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = 16.dp, vertical = 0.dp),
					horizontalAlignment = Alignment.Start
			) {
				// The sheet title follows selectedFolder, so it shows whichever folder's menu
				// button was pressed last.
				Text(
						text = selectedFolder.value?.name ?: "Без названия",
						style = MaterialTheme.typography.h6,
						color = Colors.textPrimary,
						modifier = Modifier.padding(start = 8.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
				)
				
				Spacer(modifier = Modifier.height(8.dp))
				
				TextButton(
						modifier = Modifier.fillMaxWidth(),
						onClick = { onEditFolder() }
				) {
					Text(
							text = "Редактировать папку",
							color = Colors.purple
					)
				}
			}
			
			IconButton(onClick = { onClose() }) {
				Icon(
						painter = painterResource(id = R.drawable.ic_close),
						contentDescription = "",
						tint = Colors.textPrimary
				)
			}
		}
	}
	
	/**
	 * Экран создания/редактирования папки
	 */
	@Composable
	fun EditFolderScreen() {
		Column(modifier = Modifier.background(Color.White)) {
			Card(elevation = 8.dp) {
				Row(
						modifier = Modifier.fillMaxWidth(),
						verticalAlignment = Alignment.CenterVertically
				) {
					// Unlike system back, this arrow clears the cache but leaves selectedFolder as
					// it is.
					IconButton(onClick = {
						state.value = STATE_LIST
						viewModel.clearCache()
					}) {
						Icon(
								painter = painterResource(id = R.drawable.ic_arrow_back),
								contentDescription = "",
								tint = Colors.textPrimary
						)
					}
					
					Text(
							text = if (selectedFolder.value?.uid == null) {
								"Создать папку"
							} else {
								"Редактировать папку"
							},
							color = Colors.textPrimary,
							style = MaterialTheme.typography.h6,
							modifier = Modifier
									.padding(horizontal = 8.dp, vertical = 0.dp)
									.weight(1f)
					)
				}
			}
			
			Spacer(modifier = Modifier.height(24.dp))
			
			// Seeded only when the screen enters composition; returning from the colour screen
			// re-creates it from selectedFolder, which the change handler keeps up to date.
			val folderNameText = remember { mutableStateOf(selectedFolder.value?.name ?: "") }
			
			// Changing the folder's name in place does not notify Compose, because the state
			// reference stays the same, so the local state is what redraws the field.
			OutlinedTextField(
					value = folderNameText.value,
					onValueChange = {
						folderNameText.value = it
						selectedFolder.value?.name = it
					},
					label = {
						Text("Имя папки")
					},
					modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = 16.dp, vertical = 0.dp),
					colors = TextFieldDefaults.outlinedTextFieldColors(
							textColor = Colors.textPrimary,
							focusedBorderColor = Colors.purple,
							leadingIconColor = Colors.purple,
							focusedLabelColor = Colors.purple
					)
			)
			
			Spacer(modifier = Modifier.height(24.dp))
			
			Row(
					modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
					verticalAlignment = Alignment.CenterVertically
			) {
				Text(
						text = "Цвет папки",
						style = MaterialTheme.typography.body1,
						color = Colors.textPrimary,
						modifier = Modifier.weight(1f)
				)
				
				// The light grey outline is drawn over the filled circle so that a white or
				// missing colour still shows a visible ring.
				Box(contentAlignment = Alignment.TopStart) {
					Icon(imageVector = Icons.Filled.Circle,
					     contentDescription = null,
					     tint = selectedFolder.value?.getColor() ?: Color.Transparent)
					Icon(imageVector = Icons.Outlined.OutlinedCircle,
					     contentDescription = null,
					     tint = Color.LightGray)
				}
				
				TextButton(onClick = { state.value = STATE_COLOR }) {
					Text(
							text = "ВЫБРАТЬ ЦВЕТ",
							color = Colors.purple
					)
				}
			}
			
			Spacer(modifier = Modifier.weight(1f))
			
			Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
				val showProgress = saveProgress
				
				// A new always-true state is made on each recomposition, so the button is never
				// disabled.
				MainButton(
						label = if (selectedFolder.value?.uid == null) "Создать" else "Сохранить",
						enabled = mutableStateOf(true),
						progress = showProgress,
						onClick = {
							showProgress.value = true
							disposable?.dispose()
							disposable = viewModel.saveFolder(selectedFolder.value!!).subscribe({
								// The folder returned by the save replaces the selection and
								// becomes the move target; on a save error only the spinner is
								// reset and no message is shown.
								selectedFolder.value = it
								moveActiveReport(it)
							}, { showProgress.value = false })
						}
				)
			}
		}
	}
	
	/**
	 * Экран выбора цвета папки
	 */
	@Composable
	fun FolderColorScreen() {
		// The chosen colour is written back only by the bottom button; the clear icon returns to
		// EDIT without changing the folder.
		Column(
				modifier = Modifier.background(Color.White),
				horizontalAlignment = Alignment.CenterHorizontally
		) {
			Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
				IconButton(onClick = { onBackPressed() }) {
					Icon(
							painter = painterResource(id = R.drawable.ic_clear),
							contentDescription = "",
							tint = Colors.textPrimary
					)
				}
			}
			
			// Без цвета у папки берётся непрозрачный белый
			val initColor = selectedFolder.value?.color?.let { android.graphics.Color.parseColor(it).toLong() } ?: 0xFFFFFFFF
			// Remembered from the first composition, so recompositions caused by picker changes do
			// not reset it to the folder's stored colour.
			val selectedColor = remember { mutableStateOf(initColor) }
			// The same slider instance is attached to the picker in its factory and then placed on
			// screen by the second AndroidView.
			val colorBar = BrightnessSlideBar(this@FoldersActivity)
			
			AndroidView(
					modifier = Modifier
							.fillMaxWidth()
							.fillMaxHeight(0.6f)
							.padding(16.dp),
					factory = {
						// The constructor with attributes builds the palette; the context-only one
						// leaves it unset and fails on its first layout.
						ColorPickerView(it, null).also { colorPickerView ->
							colorPickerView.setInitialColor(selectedColor.value.toInt())
							colorPickerView.attachBrightnessSlider(colorBar)
							
							// Each picker change updates the remembered state, which recomposes
							// the colour label and the preview circle below.
							colorPickerView.setColorListener(ColorEnvelopeListener { envelope, _ ->
								selectedColor.value = envelope.color.toLong()
							})
						}
					}
			)
			
			AndroidView(modifier = Modifier
					.fillMaxWidth()
					.height(24.dp)
					.padding(horizontal = 16.dp, vertical = 0.dp),
			            factory = {
				            colorBar
			            }
			)
			
			Spacer(modifier = Modifier.height(24.dp))
			// Int to Long widening sign-extends, but Color(Long) reads only the low 32 bits as
			// ARGB; for white, -1 gives the bits 0xFFFFFFFF and so opaque white.
			Text(text = selectedColor.value.toInt().toRgbString())
			
			Box(contentAlignment = Alignment.TopStart) {
				Icon(imageVector = Icons.Filled.Circle,
				     contentDescription = null,
				     tint = Color(selectedColor.value))
				Icon(imageVector = Icons.Outlined.OutlinedCircle,
				     contentDescription = null,
				     tint = Color.LightGray)
			}
			
			Spacer(modifier = Modifier.weight(1f))
			
			Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
				MainButton(
						label = "Выбрать цвет",
						enabled = mutableStateOf(true),
						progress = mutableStateOf(false),
						onClick = {
							selectedFolder.value?.color = selectedColor.value.toInt().toRgbString()
							state.value = STATE_EDIT
						}
				)
			}
		}
	}
	
	/**
	 * These values are compared only through state and the when blocks in setContent and
	 * onBackPressed.
	 */
	companion object {
		private const val STATE_LIST = 0
		private const val STATE_EDIT = 1
		private const val STATE_COLOR = 2
	}
}
