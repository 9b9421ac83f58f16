package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.ui.compose.Colors

/**
 * Root content for loadFields. It picks one screen per state, and the internet error wins over
 * every stage value.
 */
internal class CheckFormActivityLoadFields31(
        private val activity: CheckFormActivity
) : Function2<Composer, Int, Unit> {

        override fun invoke(
                composer: Composer,
                changed: Int
        ) {
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                        if (isTraceInProgress()) {
                                traceEventStart(
                                        1047605062,
                                        changed,
                                        -1,
                                        "ru.velbelix.lk.ui.compose.check.CheckFormActivity.loadFields.<anonymous>.<anonymous> (CheckFormActivity.kt:269)"
                                )
                        }

                        // Each branch opens its own replaceable group with a distinct key, so
                        // switching stage swaps the slot contents and does not reuse state from
                        // another screen.
                        if (activity.isInternetError.value) {
                                p1StartInternetError(composer)
                        } else if (activity.stage.value == 0) {
                                composer.startReplaceableGroup(-1164526358)
                                activity.CheckFormScreen(
                                        activity.stage,
                                        composer,
                                        64
                                )
                                composer.endReplaceableGroup()
                        } else if (activity.stage.value == 1) {
                                composer.startReplaceableGroup(-1164526271)
                                activity.CheckPersonConfirmForm(
                                        activity.stage,
                                        composer,
                                        64
                                )
                                composer.endReplaceableGroup()
                        } else if (activity.stage.value == 3) {
                                composer.startReplaceableGroup(-1164526177)
                                // Stage 3 shows the warning that matches the check type. Other
                                // types render an empty group, so this screen stays blank.
                                when (activity.getViewModel().checkType) {
                                        EntityType.PERSON -> {
                                                composer.startReplaceableGroup(-1164526057)
                                                WarningScreen(
                                                        activity.getViewModel(),
                                                        activity.warningData,
                                                        CheckFormActivityLoadFields3112(activity),
                                                        composer,
                                                        72
                                                )
                                                composer.endReplaceableGroup()
                                        }

                                        EntityType.VEHICLE -> {
                                                composer.startReplaceableGroup(-1164525249)
                                                CarWarningScreen(
                                                        activity.getViewModel(),
                                                        activity.warningCarData,
                                                        CheckFormActivityLoadFields3113(activity),
                                                        composer,
                                                        72
                                                )
                                                composer.endReplaceableGroup()
                                        }

                                        else -> {
                                                // Empty groups still open and close, so group
                                                // structure stays balanced for every branch.
                                                composer.startReplaceableGroup(-1164524446)
                                                composer.endReplaceableGroup()
                                        }
                                }

                                composer.endReplaceableGroup()
                        } else {
                                // Stages other than 0, 1 and 3, including 2, render nothing here.
                                composer.startReplaceableGroup(-1164524343)
                                composer.endReplaceableGroup()
                        }

                        if (isTraceInProgress()) {
                                traceEventEnd()
                        }
                } else {
                        composer.skipToGroupEnd()
                }
        }

        // Box(background) { Box(vertical padding) { Card { NoInternetScreen } } }, expanded inline
        private fun p1StartInternetError(composer: Composer) {
                composer.startReplaceableGroup(-1164527139)
                val outerModifier = Modifier.background(Colors.background)
                composer.startReplaceableGroup(733328855)
                sourceInformation(composer, "CC(Box)P(2,1,3)71@3309L67,72@3381L130:Box.kt#2w3rfo")
                val outerPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                sourceInformation(composer, "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh")
                val outerKeyHash = composer.compoundKeyHash
                val outerLocals = composer.currentCompositionLocalMap
                val outerConstructor = ComposeUiNode.Constructor
                val outerMaterializer = modifierMaterializerOf(outerModifier)
                // Layout nodes need a UI node applier; any other applier fails here.
                if (composer.applier !is Applier<*>) {
                        invalidApplier()
                }
                composer.startReusableNode()
                // The node is created on first composition only; after that the existing node is
                // reused.
                if (composer.inserting) {
                        composer.createNode(outerConstructor)
                } else {
                        composer.useNode()
                }
                val outerUpdater = Updater<ComposeUiNode>(composer)
                outerUpdater.set(outerPolicy, ComposeUiNode.SetMeasurePolicy)
                outerUpdater.set(outerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val outerSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is rewritten only on insertion or when it changes, so a
                // recomposition with the same key skips the node update.
                if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        composer.updateRememberedValue(outerKeyHash)
                        composer.apply(outerKeyHash, outerSetKeyHash)
                }
                outerMaterializer(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                sourceInformationMarkerStart(composer, -1253629263, "C73@3426L9:Box.kt#2w3rfo")

                // Vertical padding of 32 dp above and below the card, with no horizontal inset.
                val innerModifier = Modifier.padding(horizontal = Dp(0f), vertical = Dp(32f))
                composer.startReplaceableGroup(733328855)
                sourceInformation(composer, "CC(Box)P(2,1,3)71@3309L67,72@3381L130:Box.kt#2w3rfo")
                val innerPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                sourceInformation(composer, "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh")
                val innerKeyHash = composer.compoundKeyHash
                val innerLocals = composer.currentCompositionLocalMap
                val innerConstructor = ComposeUiNode.Constructor
                val innerMaterializer = modifierMaterializerOf(innerModifier)
                if (composer.applier !is Applier<*>) {
                        invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                        composer.createNode(innerConstructor)
                } else {
                        composer.useNode()
                }
                val innerUpdater = Updater<ComposeUiNode>(composer)
                innerUpdater.set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
                innerUpdater.set(innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val innerSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        composer.updateRememberedValue(innerKeyHash)
                        composer.apply(innerKeyHash, innerSetKeyHash)
                }
                innerMaterializer(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                sourceInformationMarkerStart(composer, -1253629263, "C73@3426L9:Box.kt#2w3rfo")

                // Rounded only on the top corners: 16 dp, 16 dp, 0, 0. Transparent colours, no
                // border, 8 dp elevation. The masks pass stable-argument and default information
                // to Card.
                Card(
                        Modifier.fillMaxHeight(),
                        RoundedCornerShape(
                                Dp(16f),
                                Dp(16f),
                                Dp(0f),
                                Dp(0f)
                        ),
                        Color(0UL),
                        Color(0UL),
                        null,
                        Dp(8f),
                        composableLambda(
                                composer,
                                -1191686099,
                                true,
                                CheckFormActivityLoadFields31111(
                                        activity
                                )
                        ),
                        composer,
                        1769478,
                        28
                )

                // The closing sequence for the inner Box mirrors the opening steps from the inner
                // modifier onward.
                sourceInformationMarkerEnd(composer)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // The closing sequence for the outer Box.
                sourceInformationMarkerEnd(composer)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // Closes group -1164527139, opened at the top of this method.
                composer.endReplaceableGroup()
        }
}
