/*
 * Keeps one Play Billing client in a singleton that connects on first use, fetches the products in
 * ProductIdIdentifiers, runs purchases and restores owned ones. The suspending methods wrap the
 * library's callbacks with suspendCancellableCoroutine. launchPurchase waits on a
 * CompletableDeferred that onPurchasesUpdated completes after handling the results on an IO scope.
 * handlePurchase acknowledges each bought product, stores premium and emits the plan name on
 * purchasedPlanName, taking the name from productDetails, which holds the last query's answer.
 */
package com.selritro.gamemodex.commons.utils.googleBillingUtils

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selritro.gamemodex.R
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import splitties.init.appCtx
import kotlin.coroutines.resume

/**
 * Purchases through Google Play Billing: the plans on sale, the purchase flow, and premium once a
 * product is bought.
 */
object GoogleBillingUtils : PurchasesUpdatedListener {
    /**
     * SupervisorJob keeps one failed handling coroutine from cancelling the others; the scope
     * lasts as long as the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Built on first use and then reused; its listener is this object, so every purchase update
     * arrives in onPurchasesUpdated.
     */
    private var billingClient: BillingClient? = null
    /**
     * Replaced on each launchPurchase call; onPurchasesUpdated completes whichever one is current.
     */
    private var purchaseResult: CompletableDeferred<Unit>? = null
    // The store's last answer; a purchase is only handled after its product was queried.
    private var productDetails = emptyList<ProductDetails>()
    /**
     * extraBufferCapacity 1 lets emit return without waiting for a collector; with no subscribers
     * the value is dropped, since nothing is replayed.
     */
    private val planNames = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The plan name of each purchase that made premium active. */
    val purchasedPlanName: SharedFlow<String> = planNames

    /**
     * Returns a ready client, connecting first if needed, or null when setup does not report OK or
     * the service disconnects first.
     */
    private suspend fun connectedClient(): BillingClient? {
        val client = billingClient ?: BillingClient.newBuilder(appCtx).setListener(this).enablePendingPurchases().build()
            .also { billingClient = it }
        // A client that is already connected skips startConnection.
        if (client.isReady) return client
        val result = suspendCancellableCoroutine<BillingResult?> { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // isActive guards against resuming twice, because the listener can be called
                    // again later, for example on a disconnect, and a second resume would throw.
                    if (continuation.isActive) continuation.resume(billingResult)
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
        // Gives null rather than a client that is not ready, so callers can stop with ?: return.
        return client.takeIf { result?.responseCode == BillingClient.BillingResponseCode.OK }
    }

    /** The products of ProductIdIdentifiers that the store sells; none when it can't be reached. */
    suspend fun queryProductDetails(): List<ProductDetails> {
        val client = connectedClient() ?: return emptyList()
        // One INAPP entry per enum constant; with only INAPP_LIFETIME the query asks for one
        // product.
        val products = ProductIdIdentifiers.entries.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.value)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // The result replaces productDetails even when it is empty, and handlePurchase then falls
        // back to the generic plan name.
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { _, details -> continuation.resume(details) }
        }.also { productDetails = it }
    }

    /**
     * Maps each store product to a plan card: the name and localized price come from the store,
     * the tags from string resources; planPriceTag is null when the product has no one-time offer.
     */
    suspend fun getPremiumPlanDataList(): List<PremiumPlanDataModel> = queryProductDetails().map {
        PremiumPlanDataModel(
            sku = it.productId,
            planBestValueTag = appCtx.getString(R.string.plan_best_value),
            planDisplayDurationTag1 = it.name,
            planDisplayDurationTag2 = appCtx.getString(R.string.plan_access),
            planPriceTag = it.oneTimePurchaseOfferDetails?.formattedPrice,
            planBilledTag = appCtx.getString(R.string.plan_billed_once)
        )
    }

    /** Makes premium active again for products already bought, e.g. on a new install. */
    suspend fun restoreOwnedPurchases() {
        // Without a connection nothing is restored and no error is reported.
        val client = connectedClient() ?: return
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val purchases = suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(params) { _, purchases -> continuation.resume(purchases) }
        }
        // Every returned purchase goes through handlePurchase, which skips those not yet
        // purchased.
        purchases.forEach { handlePurchase(it) }
    }

    /** Runs the store's purchase flow for sku and returns once the store has answered. */
    suspend fun launchPurchase(activity: Activity, sku: String) {
        val client = connectedClient() ?: return
        // Queries the details again so the flow gets current data; an sku the store does not list
        // returns without doing anything.
        val details = queryProductDetails().firstOrNull { it.productId == sku } ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        // Stored before the flow starts, so the callback finds it even if it arrives quickly.
        val result = CompletableDeferred<Unit>().also { purchaseResult = it }
        // If the flow cannot start, the deferred is never awaited and the call returns at once.
        if (client.launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK) {
            result.await()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Handling moves into the IO scope because handlePurchase suspends, while this callback is
        // not a suspending function.
        scope.launch {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Cancelled or failed flows handle nothing but still reach the completion below.
                purchases?.forEach { handlePurchase(it) }
            }
            // Completes on every outcome, so launchPurchase returns as soon as the store has
            // answered.
            purchaseResult?.complete(Unit)
        }
    }

    /** A bought product: acknowledge it, store premium, log the success once, and tell the pages. */
    private suspend fun handlePurchase(purchase: Purchase) {
        // Pending purchases are skipped until the store reports them as purchased.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // Acknowledges once per purchase; the result callback is empty, so premium is stored
        // whatever the acknowledgement's outcome.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            connectedClient()?.acknowledgePurchase(params) { }
        }
        // 1 marks premium as active.
        SwitchStatusValues.setPremiumStatus(1)
        // Only the first product of the purchase is used for the analytics event and the plan
        // name.
        val productId = purchase.products.first()
        // A stored flag lets the success event go out only the first time, so later restores do
        // not send it again.
        if (!SwitchStatusValues.getPurchaseSuccessEventSubmitStatus()) {
            PremiumPageUtils.amplitudeEventPurchaseSuccess(productId)
            SwitchStatusValues.setPurchaseSuccess(1)
        }
        // Falls back to the generic plan name when productDetails has no match, for example after
        // restoreOwnedPurchases ran with no query before it.
        val planName = productDetails.firstOrNull { it.productId == productId }?.name
        planNames.emit(planName ?: appCtx.getString(R.string.premium_plan_name))
    }
}
