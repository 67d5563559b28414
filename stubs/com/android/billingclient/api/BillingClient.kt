/*
 * Stand-in for the Google Play Billing Library and the Play Store's billing service, which can't be
 * had here. Only the members the app calls exist. It lists the products of catalog.csv (id, price,
 * currency, title), owns nothing and answers every purchase flow unpaid (user cancelled), unless a
 * test calls StandInPlayStore.payNextPurchase() first.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Currency
import java.util.Locale
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    var isReady = false
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startConnection(stateListener: BillingClientStateListener) {
        mainHandler.post {
            isReady = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, detailsListener: ProductDetailsResponseListener) {
        val wanted = params.products.map { it.productId }.toSet()
        val found = StandInPlayStore.catalog().filter { it.productId in wanted }
        mainHandler.post { detailsListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, purchasesListener: PurchasesResponseListener) {
        val owned = StandInPlayStore.ownedPurchases.toList()
        mainHandler.post { purchasesListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList.first().productDetails.productId
        mainHandler.post {
            if (StandInPlayStore.takePayment()) {
                val purchase = Purchase(listOf(productId), Purchase.PurchaseState.PURCHASED, UUID.randomUUID().toString())
                StandInPlayStore.ownedPurchases += purchase
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
        StandInPlayStore.ownedPurchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        mainHandler.post { ackListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener))
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

/** The stand-in's store: its catalog, what was bought, and the switch only a test may set. */
object StandInPlayStore {
    internal val ownedPurchases = mutableListOf<Purchase>()
    private var payNext = false

    /** Makes the next purchase flow pay instead of being cancelled. For tests only. */
    fun payNextPurchase() {
        payNext = true
    }

    /** Forgets what was bought, as a new device would. For tests only. */
    fun reset() {
        ownedPurchases.clear()
        payNext = false
    }

    internal fun takePayment() = payNext.also { payNext = false }

    internal fun catalog(): List<ProductDetails> {
        val text = StandInPlayStore::class.java.getResourceAsStream("catalog.csv")!!.bufferedReader().readText()
        return text.lines().filter { it.isNotBlank() }.map { line ->
            val (id, price, currency, title) = line.split(',').map { it.trim() }
            val format = java.text.NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = Currency.getInstance(currency) }
            ProductDetails(
                id, title, title,
                ProductDetails.OneTimePurchaseOfferDetails(format.format(price.toDouble()), (price.toDouble() * 1_000_000).toLong(), currency)
            )
        }
    }
}

class BillingResult(val responseCode: Int)

class ProductDetails(
    val productId: String,
    val name: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
}

class Purchase(val products: List<String>, val purchaseState: Int, val purchaseToken: String) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class QueryProductDetailsParams private constructor(internal val products: List<Product>) {
    class Product private constructor(internal val productId: String) {
        class Builder {
            private var productId = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = this
            fun build() = Product(productId)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var products = listOf<Product>()
        fun setProductList(products: List<Product>) = apply { this.products = products }
        fun build() = QueryProductDetailsParams(products)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor() {
    class Builder {
        fun setProductType(productType: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(internal val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(internal val productDetails: ProductDetails) {
        class Builder {
            private var productDetails: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun build() = ProductDetailsParams(requireNotNull(productDetails))
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
