/*
 * Renders the full-screen premium purchase page in Jetpack Compose. FeaturePurchasePage collects
 * the plans, the starting feature identifier and connectivity from MainActivityViewModel, and the
 * feature list from PremiumPageViewModel, then passes them to PremiumCard together with shared
 * MutableState holders. PremiumCard lays out a header with a close icon, a swipeable feature
 * carousel of CarouselItem slides with matching dots, a two-column grid of SelectPlanCard tiles
 * and a Continue button. The selected plan lives in one MutableState created by
 * FeaturePurchasePage: SelectPlanCard writes it on tap, and Continue reads its sku to start a
 * purchase through PremiumPageViewModel.buySku. The offline error goes into a shared toast state
 * that ShowSnackbar displays.
 */
package com.selritro.gamemodex.features.premiumPage.components

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.AutoSizeText
import com.selritro.gamemodex.commons.components.OrangeActionButton
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.components.VerticalGrid
import com.selritro.gamemodex.commons.components.carousel.CarouselDot
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.PremiumPageState
import com.selritro.gamemodex.features.premiumPage.PremiumPageViewModel
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils
import com.selritro.gamemodex.theme.DialogBackground
import com.selritro.gamemodex.theme.overlay_dark_80
import java.util.Locale
import timber.log.Timber

@Composable
fun FeaturePurchasePage(
    mainActivityViewModel: MainActivityViewModel,
) {
    val context = LocalContext.current
    // Holds the message that ShowSnackbar at the bottom of the Box displays, and PremiumCard
    // writes the offline error into it. remember keeps the same holder across recompositions, so a
    // written message is not lost on the next recomposition.
    var toast = remember(1) { mutableStateOf("") }
    // Each collectAsState read recomposes the page when that field of the main state changes, for
    // example when the plan list arrives or connectivity flips.
    val displayPlans by mainActivityViewModel.collectAsState(MainActivityState::premiumPlanDataList)
    val premiumFeatureIdentifiers by
        mainActivityViewModel.collectAsState(MainActivityState::premiumFeatureIdentifiers)
    val isInternetOn by
        mainActivityViewModel.collectAsState(MainActivityState::isInternetOn)
    // mavericksViewModel() returns the same instance across recompositions, so the feature list
    // below keeps coming from one view model.
    val premiumPageViewModel: PremiumPageViewModel = mavericksViewModel()
    val featuresList by premiumPageViewModel.collectAsState(PremiumPageState::introAppFeatureList)
    // Starts with only the lifetime sku set. SelectPlanCard compares plans by sku, so a plan in
    // displayPlans with this sku shows as selected at first even though it is a different object.
    // If no plan has this sku, no tile is highlighted, but Continue still buys this sku.
    val selectedPlan = remember {
        mutableStateOf(
            PremiumPlanDataModel(
                sku = ProductIdIdentifiers.INAPP_LIFETIME.value
            )
        )
    }
    val needToShowProgressBar = false

    // A back press closes the page with the same call and identifier that the close icon uses when
    // no onClose is given. PremiumCard's onClose is not consulted here.
    BackHandler {
        mainActivityViewModel.setStateIsShowPremiumPage(false, PremiumFeatureIdentifiers.AUTO_APPLY_SETTING_FROM_ANYWHERE)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // With zero padding and zero corner radius, the Card covers the whole screen with the dark
        // overlay colour.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                ),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(0).dp),
            backgroundColor = overlay_dark_80,
            elevation = DisplayUnitConverterCompose.getDP(4).dp,
        ) {
            // The single-item LazyColumn lets PremiumCard scroll vertically when it is taller than
            // the screen, and Arrangement.Center centres it when it is shorter.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
            ) {
                item {
                    // featuresList() yields the current value of the async state, which can be
                    // null. PremiumCard treats null as no features and then draws neither the
                    // pager nor the dots.
                    PremiumCard(
                        featuresList(),
                        displayPlans,
                        selectedPlan,
                        mainActivityViewModel,
                        premiumPageViewModel,
                        premiumFeatureIdentifiers,
                        isInternetOn,
                        context,
                        toast
                    )
                }
            }
            Crossfade(targetState = needToShowProgressBar) { isLoading ->
                if (isLoading) {
                    CircularProgressIndicator()
                }
            }
        }
        // Placed after the Card inside the Box, so the snackbar is drawn on top of the page
        // content.
        ShowSnackbar(toast)
    }

}

/**
 * Lays out the body of the purchase dialog from the values and state holders passed in. Apart from
 * those, it reads only LocalContext, which it needs for the purchase call.
 */
@Composable
internal fun PremiumCard(
    featuresList: List<AppFeaturePremiumPageItemModel>?,
    purchasePlans: List<PremiumPlanDataModel>?,
    selectedPlan: MutableState<PremiumPlanDataModel>,
    mainActivityViewModel: MainActivityViewModel,
    premiumPageViewModel: PremiumPageViewModel,
    premiumFeatureIdentifiers: PremiumFeatureIdentifiers,
    isInternetOn: Boolean,
    context: Context,
    toast: MutableState<String>,
    // The close icon's action; without one it hides the feature purchase page.
    onClose: (() -> Unit)? = null
) {
    // The cast requires that the composition's context is itself an Activity, because a wrapped
    // context would make it throw. This Activity is the one later handed to buySku.
    var activity: Activity = LocalContext.current as Activity
    // The starting page is premiumFeatureIdentifiers.value, so the carousel opens on that
    // feature's slide. rememberPagerState keeps the initial page it first received, so a later
    // change to the identifier does not move the pager.
    var pagerState =
        rememberPagerState(premiumFeatureIdentifiers.value)

    // Reading currentPage here also makes PremiumCard recompose on every page change, which keeps
    // the dots below in step with swipes.
    Timber.d("currentPage==>>" + pagerState.currentPage)
    // Both gradient stops are DialogBackground, so the fill is one uniform colour whatever startY
    // and endY are, shaped with 10 dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        DialogBackground,
                        DialogBackground
                    ),
                    startY = 0f,
                    endY = 200f,
                ),
                shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
            )
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(24).dp)
            )
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Invisible placeholder that offsets the close icon. The left side takes 8 dp
                    // padding plus 28 dp (36 dp), and the right takes 28 dp plus 16 dp (44 dp), so
                    // the weighted title row sits 4 dp left of the true centre.
                    Spacer(
                        modifier = Modifier
                            .padding(
                                DisplayUnitConverterCompose.getDP(8).dp,
                                DisplayUnitConverterCompose.getDP(8).dp,
                                DisplayUnitConverterCompose.getDP(0).dp,
                                DisplayUnitConverterCompose.getDP(8).dp
                            )
                            .size(DisplayUnitConverterCompose.getDP(28).dp)
                    )
                    // weight(1f) gives the crown and the title all the width left after the spacer
                    // and the close icon.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                                vertical = DisplayUnitConverterCompose.getDP(0).dp
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_nav_crown),
                            contentDescription = null,
                            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp),
                            tint = Color.White
                        )
                        Spacer(
                            modifier = Modifier
                                .size(DisplayUnitConverterCompose.getDP(12).dp)
                        )
                        AutoSizeText(
                            stringResource(R.string.get_gamemodex_premium),
                            style = MaterialTheme.typography.h5.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            ),
                            Color.White
                        )
                    }
                    // clickable comes after padding and size in the chain, so only the 28 dp icon
                    // area responds to taps, not its padding.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                DisplayUnitConverterCompose.getDP(0).dp,
                                DisplayUnitConverterCompose.getDP(8).dp,
                                DisplayUnitConverterCompose.getDP(16).dp,
                                DisplayUnitConverterCompose.getDP(8).dp
                            )
                            .size(DisplayUnitConverterCompose.getDP(28).dp)
                            .clickable {
                                // A caller-supplied onClose replaces the default entirely.
                                // Otherwise the page is hidden through the main view model.
                                if (onClose != null) onClose() else
                                mainActivityViewModel.setStateIsShowPremiumPage(
                                    false,
                                    PremiumFeatureIdentifiers.AUTO_APPLY_SETTING_FROM_ANYWHERE
                                )
                            },
                        tint = Color.White
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(16).dp)
            )
            // A null list skips the pager. An empty list gives a pager with a count of zero, so no
            // slides are drawn.
            if (featuresList != null)
                HorizontalPager(
                    count = featuresList.size,
                    modifier = Modifier.fillMaxWidth(),
                    state = pagerState,
                ) { page ->
                    CarouselItem(featuresList[page])
                }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(8).dp)
            )
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one dot per feature in list order, and the dot whose index equals
                // currentPage is active. With three features on page 1, only the middle dot is
                // active.
                featuresList?.forEachIndexed { index, carouselItem ->
                    CarouselDot(
                        isActive = index == pagerState.currentPage,
                        activeDotColor = colorResource(id = R.color.sub_title_text_color),
                        width = DisplayUnitConverterCompose.getDP(8).dp,
                        height = DisplayUnitConverterCompose.getDP(4).dp
                    )
                }
            }
            // A null plan list hides the grid, the Continue button and their spacers. An empty
            // list still shows the button, with no tiles above it.
            if (purchasePlans != null) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(18).dp)
                )
                // Plans are handed to the grid in list order with columns = 2.
                VerticalGrid(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(20).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp,
                        ),
                    columns = 2
                ) {
                    // Every tile shares selectedPlan, so tapping one tile recomposes all of them
                    // with the new highlight.
                    purchasePlans.forEach { model ->
                        SelectPlanCard(model, selectedPlan)
                    }
                }
                // Uppercasing with Locale.ROOT keeps the label independent of the device locale's
                // casing rules.
                OrangeActionButton(
                    text = stringResource(R.string.continue_tag).uppercase(Locale.ROOT),
                    fontSize = DisplayUnitConverterCompose.getSP(30).sp,
                    modifier = Modifier
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(26).dp,
                            vertical = DisplayUnitConverterCompose.getDP(8).dp
                        )
                        .fillMaxWidth()
                        .clickable {
                            // isInternetOn is the value from the latest recomposition. A click
                            // reaches billing only when it was true; otherwise the no-internet
                            // text is written to the shared toast for ShowSnackbar.
                            if (isInternetOn) {

                                // The analytics event name embeds the chosen sku: a sku of abc is
                                // sent as continue_abc, and a null sku gives continue_.
                                PremiumPageUtils.amplitudeEventIntroPremiumPage("continue_${selectedPlan.value.sku ?: ""}")

                                // The sku is read from selectedPlan at click time rather than
                                // captured at composition, so the tile tapped last is the one
                                // bought.
                                premiumPageViewModel.buySku(
                                    activity,
                                    selectedPlan.value.sku ?: ""
                                )
                            } else {
                                toast.value =
                                    context.getString(R.string.no_internet_error_message)
                            }
                        }
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(18).dp)
                )
            }
        }
    }
}

/**
 * Draws one plan tile. Selection is decided by comparing skus, not by object identity, so any plan
 * sharing the selected sku shows as selected. A null planData matches a selected plan whose sku is
 * null.
 */
@Composable
internal fun SelectPlanCard(
    planData: PremiumPlanDataModel?,
    selectedPlan: MutableState<PremiumPlanDataModel>
) {
    val isSelected = selectedPlan.value.sku == planData?.sku
    // scale comes before padding and does not change the layout size. The selected tile, padding
    // included, therefore draws 6% larger around its centre and may overlap its neighbours: a 150
    // dp cell draws about 159 dp wide.
    val scale = if (planData?.sku == selectedPlan.value.sku) {
        1.06f
    } else {
        1f
    }

    // Background, border and click are all on the outer Column, so the whole tile, header band
    // included, is one tap target.
    Column(
        modifier = Modifier
            .scale(scale)
            .padding(DisplayUnitConverterCompose.getDP(6).dp)
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.premium_feature_card_card),
                shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
            )
            .border(
                width = DisplayUnitConverterCompose.getDP(1).dp,
                colorResource(
                    id = if (isSelected) {
                        R.color.button_large_gradient_top_default
                    } else {
                        R.color.bottom_nav_inactive
                    }
                ),
                shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
            )
            .clickable {
                // Taps on a null plan are ignored, so selectedPlan never holds null.
                if (planData != null) {
                    selectedPlan.value = planData
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top band uses the same colour as the border and rounds only its top corners to match
        // the outer 10 dp shape. Its square bottom edge joins the tile body.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(
                        id = if (isSelected) {
                            R.color.button_large_gradient_top_default
                        } else {
                            R.color.bottom_nav_inactive
                        }
                    ),
                    shape = RoundedCornerShape(
                        topStart = DisplayUnitConverterCompose.getDP(10).dp,
                        topEnd = DisplayUnitConverterCompose.getDP(10).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                    )
                )
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                    vertical = DisplayUnitConverterCompose.getDP(13).dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AutoSizeText(
                text = planData?.planBestValueTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ),
                Color.White
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = DisplayUnitConverterCompose.getDP(12).dp,
                    horizontal = DisplayUnitConverterCompose.getDP(12).dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AutoSizeText(
                text = planData?.planDisplayDurationTag1 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                colorResource(
                    id = if (isSelected) {
                        R.color.button_large_gradient_top_default
                    } else {
                        R.color.sub_title_text_color
                    }
                )
            )
            AutoSizeText(
                text = planData?.planDisplayDurationTag2 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                colorResource(
                    id = if (isSelected) {
                        R.color.button_large_gradient_top_default
                    } else {
                        R.color.sub_title_text_color
                    }
                )
            )

            // Without perMonthPriceTag the text falls back to Lifetime, but the colour check below
            // then picks transparent, so the line is invisible yet still takes its height. An
            // empty tag is transparent too. Tiles with and without a monthly price therefore keep
            // this row's height.
            AutoSizeText(
                text = planData?.perMonthPriceTag ?: "Lifetime",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                colorResource(
                    id = if (planData?.perMonthPriceTag?.isNotEmpty() == true) {
                        R.color.sub_title_text_color
                    } else {
                        android.R.color.transparent
                    }
                )
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(16).dp)
            )
            // When there is no discount, this 20 dp spacer sits above the price in place of the
            // save line that otherwise follows it. Tiles with and without a discount therefore
            // keep similar heights.
            if ((planData?.discountPercentageTag
                    ?: "").isEmpty()
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(20).dp)
                )
            }
            AutoSizeText(
                text = planData?.planPriceTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                ),
                colorResource(
                    id = if (isSelected) {
                        R.color.white
                    } else {
                        R.color.sub_title_text_color
                    }
                )
            )
            if ((planData?.discountPercentageTag
                    ?: "").isNotEmpty()
            ) {
                // Joins the localised save string, a space and the tag, so a tag of 30% shows as
                // that string followed by 30%.
                AutoSizeText(
                    text = "${stringResource(R.string.save)} ${planData?.discountPercentageTag
                        ?: ""}",
                    style = MaterialTheme.typography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    colorResource(
                        id = if (selectedPlan.value.sku == planData?.sku) {
                            R.color.button_large_gradient_top_default
                        } else {
                            R.color.sub_title_text_color
                        }
                    )
                )
            }
        }
    }
}

/**
 * Renders one carousel slide, centred: the feature icon in a shadowed circle, then its title and
 * message.
 */
@Composable
fun CarouselItem(item: AppFeaturePremiumPageItemModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .shadow(DisplayUnitConverterCompose.getDP(8).dp, CircleShape, true)
                .size(DisplayUnitConverterCompose.getDP(80).dp)
                .background(
                    colorResource(id = R.color.premium_feature_card_card),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon takes its drawable and tint from the item's own resource ids, so each
            // feature can have its own accent over the shared circle colour.
            Icon(
                painter = painterResource(id = item.featureIcon),
                contentDescription = null,
                modifier = Modifier.size(DisplayUnitConverterCompose.getDP(40).dp),
                tint = colorResource(id = item.cardBgGradientColor)
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(24).dp)
        )
        Text(
            text = item.title,
            color = Color.White,
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(8).dp)
        )
        // Messages are capped at two lines with an ellipsis, so a long message cannot push the
        // dots and plans further down.
        Text(
            text = item.message,
            color = colorResource(id = R.color.sub_title_text_color),
            lineHeight = DisplayUnitConverterCompose.getSP(20).sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
    }
}
