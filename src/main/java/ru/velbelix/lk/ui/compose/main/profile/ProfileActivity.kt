/*
 * Shows a user's profile in Compose and lets the contact fields be edited. onCreate injects
 * dependencies, builds the view model, seeds the user from an optional "user" intent extra, sets
 * the Compose content and then calls loadUser, whose result either replaces the user state or
 * raises the error flag. All screens read shared mutableStateOf fields: isInternetError picks the
 * no-internet card, isEditMode picks the read-only or edit screen, and the user* strings hold the
 * edit form. The phone filter and save actions are built with this activity as their argument, and
 * the fields they may touch are internal.
 */
package ru.velbelix.lk.ui.compose.main.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.BackgroundDecor
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.ui.compose.check.PhoneVisualTransformation
import ru.velbelix.lk.ui.compose.check.TextInput
import ru.velbelix.lk.util.formatPhone
import timber.log.Timber
import toothpick.Toothpick
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.text.style.TextAlign

/**
 * The suppression covers deprecated platform calls used here, such as getSerializableExtra and
 * overriding onBackPressed.
 */
@Suppress("DEPRECATION")
class ProfileActivity : BaseActivity() {
    /**
     * Injected by the Toothpick.inject call in onCreate; it must be set before viewModel is
     * created from it.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null until onCreate finds the view by id, so every later use goes through a safe call;
     * the save button clears focus on it.
     */
    private var composeView: ComposeView? = null

    /**
     * Assigned in onCreate before loadUser runs; reading it earlier throws because it is lateinit.
     */
    lateinit var viewModel: ProfileViewModel

    /**
     * Starts as the User.NULL placeholder, so the screens have a user to read before the extra or
     * the network result arrives.
     */
    internal val user = mutableStateOf(User.NULL)
    /**
     * True after a failed load; the whole content then switches to the no-internet card until
     * loadUser is called again.
     */
    internal val isInternetError = mutableStateOf(false)

    //edit fields
    internal val isEditMode = mutableStateOf(false)
    /**
     * Edit form values. EditProfileScreen refills them from user and the inputs write them; the
     * read-only screen never reads them, so they only matter in edit mode.
     */
    internal val userPosition = mutableStateOf("")
    internal val userPhone = mutableStateOf("")
    internal val userWorkPhone = mutableStateOf("")
    internal val userSkype = mutableStateOf("")
    internal val userTelegram = mutableStateOf("")
    internal val userContacts = mutableStateOf("")
    //edit fields

    internal var userDataDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        // The ComposeView is taken from this layout by id; if the id were missing, the safe call
        // below would skip setContent and leave the screen empty.
        setContentView(R.layout.activity_main)
        viewModel = viewModelFactory.create(ProfileViewModel::class.java)

        (intent.getSerializableExtra("user") as? User)?.let { user.value = it }

        composeView = findViewById<ComposeView>(R.id.composeView)
        // The content reads isInternetError, isEditMode and user through state objects, so
        // assigning any of them recomposes the matching screen.
        composeView?.setContent {
            if (isInternetError.value) {
                Box(modifier = Modifier.background(Colors.background)) {
                    Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 32.dp)) {
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                            elevation = 8.dp
                        ) {
                            // Builds the no-internet content with this activity and invokes the
                            // result as a composable inside the card.
                            NoInternetContent(this@ProfileActivity)()
                        }
                    }
                }
            } else {
                UserProfileScreen()
            }
        }

        // Started after setContent, so any user passed in the intent is shown at once and then
        // replaced when the load succeeds.
        loadUser()
    }

    override fun onDestroy() {
        // Disposing stops the pending load from writing state after the activity is gone.
        userDataDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * In edit mode back only returns to the read-only screen. Unsaved edits are lost, because the
     * form is refilled from user the next time edit mode opens.
     */
    override fun onBackPressed() {
        if (isEditMode.value) {
            isEditMode.value = false
        } else {
            finish()
        }
    }

    /**
     * Also acts as the retry: the error flag is cleared first so the profile screen comes back
     * while the new request runs.
     */
    internal fun loadUser() {
        isInternetError.value = false
        // Any earlier request is disposed first, so two results cannot race to set user.
        userDataDisposable?.dispose()
        userDataDisposable = viewModel.loadUser().subscribe({ userData ->
            user.value = userData
        }, {
            Timber.e(it)
            isInternetError.value = true
        })
    }

    /**
     * Draws BackgroundDecor first so it sits under whichever screen isEditMode selects.
     */
    @Composable
    fun UserProfileScreen() {
        Box(modifier = Modifier.background(Colors.background)) {
            BackgroundDecor()
            if (isEditMode.value) {
                EditProfileScreen()
            } else {
                ViewProfileScreen()
            }
        }
    }

    @Composable
    fun ViewProfileScreen() {
        Column {
            Row (
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                // In view mode isEditMode is false, so this finishes the activity.
                IconButton (onClick = { onBackPressed() }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_left),
                        contentDescription = null
                    )
                }
                // Weight 1 lets the name and e-mail column take all width left between the two
                // icon buttons.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = user.value.name ?: "",
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = user.value.email ?: "",
                        color = Colors.secondary,
                        style = MaterialTheme.typography.caption
                    )
                }
                // Entering edit mode makes EditProfileScreen run its LaunchedEffect and fill the
                // form from the current user.
                IconButton (onClick = { isEditMode.value = true }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_edit_yellow),
                        contentDescription = null
                    )
                }
            }
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                elevation = 8.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The login and password rows split the width 0.45 to 0.55, and the contact
                    // rows below split it evenly.
                    Row {
                        Text(
                            text = "E-mail (Логин)", color = Colors.textCaption,
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier.weight(0.45f)
                        )

                        Text(
                            text = user.value.email ?: "",
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier.weight(0.55f).padding(horizontal = 8.dp, vertical = 0.dp)
                        )
                    }
                    Row( modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Пароль", color = Colors.textCaption,
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier.weight(0.45f)
                        )
                        // Opens the restore-password link through changePassword.
                        TextButton(
                            onClick = { changePassword() },
                            modifier = Modifier.weight(0.55f),
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = Colors.purple
                            )
                        ) {
                            Text("Восстановить пароль")
                        }
                    }
                    // The whole contact block and its divider depend on hasMainContactInfo; inside
                    // it, each row also needs its own value to be non-null and not blank.
                    if (user.value.advanced.hasMainContactInfo()) {
                        Divider(
                            modifier = Modifier.padding(top = 8.dp),
                            color = Colors.disabled
                        )

                        // Shows the position row only for a non-null, non-blank position.
                        user.value.advanced.position?.let {
                            if(it.isNotBlank()) {
                                Row(
                                    modifier = Modifier.padding(top = 16.dp)
                                ) {
                                    Text(
                                        text = "Должность", color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                    Text(
                                        text = user.value.advanced.position ?: "Должность не указана",
                                        color = Colors.textPrimary,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                }
                            }
                        }

                        user.value.advanced.phone?.let {
                            if(it.isNotBlank()) {
                                Row(modifier = Modifier.padding(top = 16.dp)) {
                                    Text(
                                        text = "Телефон",
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                    // The formatted phone is shown, and the raw string is used
                                    // when formatPhone gives null; the !! relies on the enclosing
                                    // let having found phone non-null.
                                    Text(
                                        text = user.value.advanced.phone?.formatPhone()
                                            ?: user.value.advanced.phone!!, color = Colors.textPrimary,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                }
                            }
                        }

                        user.value.advanced.officePhone?.let {
                            if(it.isNotBlank()) {
                                Row(modifier = Modifier.padding(top = 16.dp)) {
                                    Text(
                                        text = "Рабочий телефон",
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                    // Same rule as the mobile phone: formatted text first, raw
                                    // office phone as the fallback.
                                    Text(
                                        text = user.value.advanced.officePhone?.formatPhone()
                                            ?: user.value.advanced.officePhone!!,
                                        color = Colors.textPrimary,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.weight(0.5f)
                                    )
                                }
                            }
                        }

                        // isNullOrBlank().not() rules out both null and blank values, so the !! on
                        // the next lines cannot throw.
                        if(user.value.advanced.skype.isNullOrBlank().not()) {
                            Row(modifier = Modifier.padding(top = 16.dp)) {
                                Text(
                                    text = "Skype", color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1,
                                    modifier = Modifier.weight(0.5f)
                                )
                                Text(
                                    text = user.value.advanced.skype!!,
                                    color = Colors.textPrimary,
                                    style = MaterialTheme.typography.body1,
                                    modifier = Modifier.weight(0.5f)
                                )
                            }
                        }
                        if(user.value.advanced.telegram.isNullOrBlank().not()) {
                            Row(modifier = Modifier.padding(top = 16.dp)) {
                                Text(
                                    text = "Telegram",
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1,
                                    modifier = Modifier.weight(0.5f)
                                )
                                Text(
                                    text = user.value.advanced.telegram!!,
                                    color = Colors.textPrimary,
                                    style = MaterialTheme.typography.body1,
                                    modifier = Modifier.weight(0.5f)
                                )
                            }
                        }
                    }
                    // Additional contacts sit outside the hasMainContactInfo check, so they appear
                    // with their own divider even when the main contact block is hidden.
                    if(user.value.advanced.additional.isNullOrBlank().not()) {
                        Divider(
                            modifier = Modifier.padding(top = 16.dp),
                            color = Colors.disabled
                        )
                        Row(
                            modifier = Modifier.padding(top = 16.dp)
                        ) {
                            Text(
                                text = "Дополнительные контакты", color = Colors.textCaption,
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.weight(0.5f)
                            )
                            Text(
                                text = user.value.advanced.additional!!,
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.weight(0.5f)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both password buttons end here. The link comes from the view model and is opened with
     * ACTION_VIEW by whichever app handles that URI.
     */
    internal fun changePassword() {
        val uri = Uri.parse(viewModel.getRestorePasswordLink())
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    //start edit fields
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun EditProfileScreen() {
        // The edit fields are filled from the loaded user once per user (on entering edit mode or
        // when the user changes), with null values becoming empty strings; typing is kept.
        LaunchedEffect(user.value) {
            userPosition.value = user.value.advanced.position ?: ""
            // phones are kept as digits only, at most 11 of them
            userPhone.value = Field.regexNumber.replace(user.value.advanced.phone ?: "", "").take(11)
            // The work phone follows the same rule. For example, a cleaned value with 12
            // characters keeps only its first 11.
            userWorkPhone.value = Field.regexNumber.replace(user.value.advanced.officePhone ?: "", "").take(11)
            userSkype.value = user.value.advanced.skype ?: ""
            userTelegram.value = user.value.advanced.telegram ?: ""
            userContacts.value = user.value.advanced.additional ?: ""
        }

        // Passed to MainButton as its progress; it is true while the save runs.
        val isProgress = remember { mutableStateOf(false) }
        // The scope is tied to this composable, so a pending bringIntoView is cancelled when edit
        // mode closes.
        val coroutineScope = rememberCoroutineScope()
        // The onDone handlers call bringIntoView on this requester inside a coroutine, because it
        // is a suspend function.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }

        Column {
            Row (
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                IconButton (onClick = { onBackPressed() }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_left),
                        contentDescription = null
                    )
                }

                Text(
                    text = "Редактировать профиль",
                    color = Colors.textPrimary,
                    style = MaterialTheme.typography.h6
                )
            }
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                elevation = 8.dp
            ) {
                // Vertical scrolling keeps the lower fields reachable when the form is taller than
                // the card, for example with the keyboard open.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                        .verticalScroll(state = rememberScrollState())
                ) {
                    // Read-only: onValueChange ignores input, so the field always shows the user's
                    // name, or "Не указано" when it is null.
                    TextInput(
                        modifier = Modifier,
                        label = "Фамилия и имя",
                        value = user.value.name ?: "Не указано",
                        isRequired = false,
                        onValueChange = {},
                        keyboardType = KeyboardType.Text,
                        onDone = {},
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    TextInput(
                        modifier = Modifier,
                        label = "Должность",
                        value = userPosition.value,
                        isRequired = false,
                        onValueChange = { userPositionChanged ->
                            userPosition.value = userPositionChanged
                        },
                        keyboardType = KeyboardType.Text,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The login e-mail is read-only in the same way as the name.
                    TextInput(
                        modifier = Modifier,
                        label = "E-mail (Логин)",
                        value = user.value.email ?: "Не указано",
                        isRequired = false,
                        onValueChange = {},
                        keyboardType = KeyboardType.Text,
                        onDone = {},
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A blank text with weight 1 pushes the password button to the right end
                        // of the row.
                        Text(
                            text = " ", color = Colors.textCaption,
                            style = MaterialTheme.typography.caption,
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp).weight(1f)
                        )

                        TextButton(
                            onClick = { changePassword() },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = Colors.purple
                            )
                        ) {
                            Text("Изменить пароль")
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Unlike the other fields, the phone input goes through
                    // PhoneNumberFilterAction built with this activity, while
                    // PhoneVisualTransformation changes only how the stored value is displayed.
                    TextInput(
                        modifier = Modifier,
                        label = "Телефон",
                        value = userPhone.value,
                        isRequired = false,
                        onValueChange = PhoneNumberFilterAction(this@ProfileActivity),
                        visualTransformation = PhoneVisualTransformation(),
                        keyboardType = KeyboardType.Phone,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The work phone stores typed text as it is, with no filter action, and shares
                    // only the display transformation with the phone field.
                    TextInput(
                        modifier = Modifier,
                        label = "Рабочий телефон",
                        value = userWorkPhone.value,
                        isRequired = false,
                        onValueChange = { userWorkPhoneChanged ->
                            userWorkPhone.value = userWorkPhoneChanged
                        },
                        visualTransformation = PhoneVisualTransformation(),
                        keyboardType = KeyboardType.Phone,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Skype and Telegram use an ASCII keyboard, which suits handles rather than
                    // free text.
                    TextInput(
                        modifier = Modifier,
                        label = "Skype",
                        value = userSkype.value,
                        isRequired = false,
                        onValueChange = { userSkypeChanged ->
                            userSkype.value = userSkypeChanged
                        },
                        keyboardType = KeyboardType.Ascii,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    TextInput(
                        modifier = Modifier,
                        label = "Telegram",
                        value = userTelegram.value,
                        isRequired = false,
                        onValueChange = { userTelegramChanged ->
                            userTelegram.value = userTelegramChanged
                        },
                        keyboardType = KeyboardType.Ascii,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Free-text additional contacts use the normal text keyboard.
                    TextInput(
                        modifier = Modifier,
                        label = "Дополнительные контакты",
                        value = userContacts.value,
                        isRequired = false,
                        onValueChange = { userContactsChanged ->
                            userContacts.value = userContactsChanged
                        },
                        keyboardType = KeyboardType.Text,
                        onDone = { coroutineScope.launch { bringIntoViewRequester.bringIntoView() } },
                    )

                    // The 16 dp vertical padding separates the save button from the last field.
                    Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp)) {
                        // Remembered as true and never changed here, so the button is enabled
                        // unless MainButton changes it.
                        val enabled = remember { mutableStateOf(true) }
                        // On click, focus is cleared on the ComposeView so the keyboard closes,
                        // then the fields are saved; a successful save ends edit mode.
                        MainButton(
                            "Сохранить",
                            enabled,
                            isProgress,
                            onClick = {
                                composeView?.clearFocus()
                                SaveUserInfoAction(isProgress, this@ProfileActivity)()
                            }
                        )
                    }
                }
            }
        }
    }
    //end edit fields
}

/**
 * Composable showing a filled back-arrow icon with no content description.
 */
private val lambda1 =
    @Composable {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

/**
 * Composable showing a filled edit icon tinted with the secondary color.
 */
private val lambda2 =
    @Composable {
        Icon(Icons.Filled.Edit, contentDescription = null, tint = Colors.secondary)
    }

/**
 * Row-scoped label that takes the remaining row width and aligns its text to the left.
 */
private val lambda3: @Composable RowScope.() -> Unit =
    {
        Text("СБРОСИТЬ", modifier = Modifier.weight(1f), textAlign = TextAlign.Left)
    }

/**
 * Another back-arrow icon composable, identical to lambda1.
 */
private val lambda4 =
    @Composable {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

/**
 * Row-scoped label with its default width and alignment.
 */
private val lambda5: @Composable RowScope.() -> Unit =
    {
        Text("СБРОСИТЬ ПАРОЛЬ")
    }
