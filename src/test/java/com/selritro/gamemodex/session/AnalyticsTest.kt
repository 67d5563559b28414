/*
 * Checks that one click event logged through AmplitudeSDKOperation reaches the Amplitude SDK with
 * the click event type, and with its page and event names as properties. A middleware copies each
 * event the SDK processes into a queue, and the test reads the first one back.
 */
package com.selritro.gamemodex.session

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.api.Amplitude
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class AnalyticsTest {
    @Test
    fun aClickHandsTheSdkAnEventWithItsPageAndName() {
        TestApp.reset()
        // The SDK's private url field is read by reflection, and its host is asserted to be
        // localhost.
        val server = ReflectionHelpers.getField<String>(Amplitude.getInstance(), "url")
        assertEquals("localhost", Uri.parse(server).host)
        val events = LinkedBlockingQueue<JSONObject>()
        // The SDK runs each event through its middleware before storing it; this one keeps it here.
        Amplitude.getInstance().addEventMiddleware { payload, _ -> events.add(payload.event) }
        AmplitudeSDKOperation.amplitudeLogEventClick("premium_page", "continue_lifetime")
        // The middleware may run off the test thread, so the queue is polled with a timeout
        // instead of being read at once.
        val event = events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no event reached the SDK")
        assertEquals(AmplitudeSDKOperation.CLICK_EVENT, event.getString("event_type"))
        val properties = event.getJSONObject("event_properties")
        assertEquals("premium_page", properties.getString("page"))
        assertEquals("continue_lifetime", properties.getString("event"))
    }
}
