/*
 * Logs click events for the terms page and opens links in whatever app handles a view intent.
 */
package com.selritro.gamemodex.features.agreeTermsPage.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation

object AgreeTermsPageUtils {

    fun amplitudeEventSwitchPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick("agree_terms_page", eventName)
    }

    fun openUrls(context: Context, url: String){
        // Any failure, such as no installed app able to open the link, is swallowed silently.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

}
