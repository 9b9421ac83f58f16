/*
 * Compose screens shown after a check has started, listing each check item that came back with a
 * "fail" state as a warning card, followed by an OK button. The person and vehicle screens share
 * one layout and differ only in the response type they read and the view-model title they show.
 * For each failed item, the article name is looked up through the view model and passed, together
 * with a title-and-event line, to the shared card composable. That card picks its heading from
 * whether an article name exists and falls back to fixed text when no error line is given.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.ui.compose.Colors

@Composable
fun WarningScreen(viewModel: CheckFormViewModel, pair: Pair<IndividualCard?, IndividualStartCheckingResponse>?, action: () -> Unit) {
	// With no pair the composable emits nothing, so callers can pass null until a response exists.
	if (pair == null) return
	Box(Modifier.background(Colors.background)) {

		BackgroundDecor()

		Column(horizontalAlignment = Alignment.CenterHorizontally) {

			Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

				Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

					Spacer(Modifier.height(16.dp))
					// A single-space caption reserves one caption-height line above the title.
					Text(" ", color = Colors.secondary, style = MaterialTheme.typography.caption)
					Spacer(Modifier.height(8.dp))
					Text(
						text = "Предупреждение",
						color = Colors.textPrimary,
						style = MaterialTheme.typography.h6
					)
					Spacer(Modifier.height(16.dp))

				}

			}

			Column(
				Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
			) {

				Spacer(Modifier.height(16.dp))

				// Only entries whose result state equals "fail" are shown; if either data level is
				// null, the list part is simply empty and only the button remains.
				pair.second.data?.data?.filter { it.result?.state == "fail" }?.forEach {
					// The second line is the person title plus the event name in parentheses,
					// trimmed at both ends, e.g. title "A" and event "E" give "A (E)".
					WarningItem(viewModel.getArticleName(it.input?.articleUid), "${(viewModel.personData.value as CheckFormData).title} (${it.result?.event?.name})".trim())
				}

				// Weight lets this spacer take the column's leftover height, so the button is
				// placed after all warning cards.
				Spacer(Modifier.height(16.dp).weight(1f))

				// Remember keeps both flags across recompositions; what each flag controls is up
				// to MainButton.
				val state = remember { mutableStateOf(false) }

				Column(Modifier.padding(0.dp, 16.dp, 0.dp, 16.dp)) {

					MainButton("ОК", remember { mutableStateOf(true) }, state, action)

				}
			}

		}

	}}

@Composable
fun CarWarningScreen(viewModel: CheckFormViewModel, pair: Pair<CarCard?, CarStartCheckingResponse>?, action: () -> Unit) {
	if (pair == null) return
	Box(Modifier.background(Colors.background)) {

		BackgroundDecor()

		Column(horizontalAlignment = Alignment.CenterHorizontally) {

			Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

				Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

					Spacer(Modifier.height(16.dp))
					Text(" ", color = Colors.secondary, style = MaterialTheme.typography.caption)
					Spacer(Modifier.height(8.dp))
					Text(
						text = "Предупреждение",
						color = Colors.textPrimary,
						style = MaterialTheme.typography.h6
					)
					Spacer(Modifier.height(16.dp))

				}

			}

			Column(
				Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
			) {

				Spacer(Modifier.height(16.dp))

				pair.second.data?.data?.filter { it.result?.state == "fail" }?.forEach {
					// Same composition as the person screen, but the title comes from the nullable
					// vehicle data through a safe call.
					WarningItem(viewModel.getArticleName(it.input?.articleUid), "${(viewModel.vehicleData.value)?.title} (${it.result?.event?.name})".trim())
				}

				Spacer(Modifier.height(16.dp).weight(1f))

				val state = remember { mutableStateOf(false) }

				Column(Modifier.padding(0.dp, 16.dp, 0.dp, 16.dp)) {

					MainButton("ОК", remember { mutableStateOf(true) }, state, action)

				}
			}

		}

	}
}

@Composable
fun WarningItem(articleName: String?, error: String?) {
	Card {

		Column(Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp)) {

			Row(verticalAlignment = Alignment.CenterVertically) {

				Icon(
					imageVector = Icons.Outlined.ErrorOutline,
					tint = Colors.red,
					contentDescription = null
				)

				Text(
					text = if (articleName.isNullOrBlank()) "Часть отчета не будет сформирована" else "Отчет \"$articleName\" не будет сформирован",
					modifier = Modifier.padding(16.dp, 0.dp),
					fontWeight = FontWeight.SemiBold,
					style = MaterialTheme.typography.body1
				)

			}

			Text(
				text = error ?: "Ошибка запуска проверки",
				color = Colors.secondary,
				modifier = Modifier.padding(0.dp, 8.dp, 16.dp, 8.dp),
				style = MaterialTheme.typography.caption
			)
		}
	}
}
