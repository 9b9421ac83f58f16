package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors

class MainActivity : BaseActivity() {

    /**
     * Reading user.value inside MoreScreen makes it recompose whenever a new User is assigned. It
     * starts as User.NULL, so name and email may be null on the first frame.
     */
    val user: MutableState<User> = mutableStateOf(User.NULL)

    @Composable
    fun MoreScreen() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The Box stacks the letter centered over the 48dp tinted circle to form the
                // avatar.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
                ) {
                    // No content description because the circle is only a background for the
                    // letter.
                    Image(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        colorFilter = ColorFilter.tint(Colors.secondary)
                    )
                    // Avatar shows the first letter of the user's name
                    Text(
                        user.value.name?.take(1) ?: "П",
                        color = Color.White,
                        style = MaterialTheme.typography.h5
                    )
                }
                // weight(1f) gives this column all the width left over, which pushes the edit
                // button to the row's end even for short names.
                Column(Modifier.weight(1f)) {
                    // A null name shows as empty text, so the row keeps its shape.
                    Text(user.value.name ?: "", color = Colors.textPrimary, style = MaterialTheme.typography.h6)
                    Spacer(Modifier.height(4.dp))
                    // A null email also shows as empty text.
                    Text(user.value.email ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                }
                IconButton(onClick = { editProfile() }) {
                    editIcon()
                }
            }
            Spacer(Modifier.height(16.dp))
            // Only the top corners are rounded, and the card fills the remaining height, so the
            // menu reads as a sheet rising from the bottom.
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                elevation = 8.dp
            ) {
                Column(Modifier.fillMaxWidth()) {
                    Spacer(Modifier.height(8.dp))
                    // aboutClick and the other handlers are called during composition with the
                    // activity, and their result is passed as the click action. So they run again
                    // on every recomposition, not on tap.
                    MoreItem(R.drawable.ic_more_about, "О программе", aboutClick(this@MainActivity))
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_personal,
                        "Персональные данные",
                        personalDataClick(this@MainActivity)
                    )
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_rules,
                        "Инструкция пользователя",
                        userGuideClick(this@MainActivity)
                    )
                    MoreDivider()
                    MoreItem(R.drawable.ic_more_offer, "Оферта", offerClick(this@MainActivity))
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_support,
                        "Тех. поддержка",
                        supportClick(this@MainActivity)
                    )
                    MoreDivider()
                    // The red button follows the last divider and spans the full width.
                    TextButton(
                        onClick = redButtonClick(this@MainActivity),
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Colors.red
                        )
                    ) {
                        redButtonLabel()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Replaces the whole contents rather than merging: the old entries are cleared first, then
         * the new ones are added in order. An empty list leaves no filters.
         */
        fun setActiveFilters(filters: List<SearchFilter>) {
            this.filters.clear()
            this.filters.addAll(filters)
        }

    }

}
