package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.instruction.UserInstructionActivity
import ru.velbelix.lk.ui.compose.main.more.InfoActivity
import ru.velbelix.lk.ui.compose.main.profile.ProfileActivity
import ru.velbelix.lk.util.AnalyticsUtil

class MainActivity : BaseActivity() {

    /**
     * Must be assigned before editProfile runs; launch on an uninitialized lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Starts as User.NULL, so analytics and the profile extra carry that placeholder until a real
     * user is stored here.
     */
    private val user = mutableStateOf(User.NULL)

    @Composable
    fun MoreItem(@DrawableRes icon: Int, title: String, action: () -> Unit) {
        TextButton(
            onClick = { action() },
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                contentColor = Colors.textPrimary
            ),
            content = {
                Icon(painter = painterResource(icon), contentDescription = null)
                Text(title)
            }
        )
    }

    @Composable
    fun MoreDivider() {
        // The 60dp start padding leaves the divider line clear of the icon column.
        Spacer(
            Modifier
                .padding(
                    start = 60.dp,
                    end = 0.dp
                )
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Colors.background
                )
        )
    }

    private fun editProfile() {
        AnalyticsUtil.logEvent("menu_profile", user.value.toAnalyticsBundle())
        val intent = Intent(this, ProfileActivity::class.java)
        // The current user is passed under the key "user"; ProfileActivity must read the same key.
        intent.putExtra("user", user.value)
        // Launched for a result rather than with startActivity, so this screen can receive the
        // edited profile back.
        profileResultLauncher.launch(intent)
    }

    private fun showAbout() {
        val intent = Intent(this, InfoActivity::class.java)
        // InfoActivity reads "type" to pick which page to show; the four show functions differ
        // only in this value.
        intent.putExtra("type", InfoActivity.Type.ABOUT)
        startActivity(intent)
    }

    private fun showPolicy() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.POLICY)
        startActivity(intent)
    }

    private fun showOffer() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.OFFER)
        startActivity(intent)
    }

    private fun showSupport() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.SUPPORT)
        startActivity(intent)
    }

    private fun showInstructions() {
        startActivity(Intent(this, UserInstructionActivity::class.java))
    }
}
