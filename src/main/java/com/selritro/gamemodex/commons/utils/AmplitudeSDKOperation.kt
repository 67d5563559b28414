package com.selritro.gamemodex.commons.utils

import android.app.Application
import com.amplitude.api.Amplitude
import com.selritro.gamemodex.R
import org.json.JSONObject

/**
 * Analytics through the Amplitude SDK. Its key and server address are settings in strings.xml.
 */
object AmplitudeSDKOperation {
    const val CLICK_EVENT = "click"

    fun initAmplitude(application: Application) {
        Amplitude.getInstance()
            .setServerUrl(application.getString(R.string.amplitude_server_url))
            .initialize(application, application.getString(R.string.amplitude_api_key))
    }

    /** Logs a click on a page: event "click" with the page and the event name. */
    fun amplitudeLogEventClick(page: String, eventName: String) {
        Amplitude.getInstance().logEvent(CLICK_EVENT, JSONObject().put("page", page).put("event", eventName))
    }
}
