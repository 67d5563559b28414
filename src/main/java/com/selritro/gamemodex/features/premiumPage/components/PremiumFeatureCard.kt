/*
 * Draws the premium features as icon-and-title rows inside one rounded card. Each icon is tinted
 * with its feature's colour resource, and the feature message is not shown.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * One card listing the premium features, each with its icon; nothing while the list is missing.
 */
@Composable
fun PremiumFeatureCard(list: List<AppFeaturePremiumPageItemModel>?) {
    // Covers both null and empty, and smart-casts list to non-null for the loop below; an empty
    // list shows no card at all.
    if (list.isNullOrEmpty()) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        // Padding wraps all the rows, and each row adds its own vertical padding of getDP(6), so
        // neighbouring rows sit twice that amount apart.
        Column(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(16).dp)) {
            list.forEach { feature ->
                Row(
                    modifier = Modifier.padding(vertical = DisplayUnitConverterCompose.getDP(6).dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tinted with the feature's colour resource, so each row gets the colour given
                    // in its model; for example, the first feature from PremiumPageViewModel uses
                    // accent_color.
                    Icon(
                        painter = painterResource(id = feature.featureIcon),
                        contentDescription = null,
                        modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp),
                        tint = colorResource(id = feature.cardBgGradientColor)
                    )
                    Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(12).dp))
                    // Only the title is drawn; the model's message is not used here.
                    Text(
                        text = feature.title,
                        color = Color.White,
                        style = gameModeXTypography.body1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
    }
}
