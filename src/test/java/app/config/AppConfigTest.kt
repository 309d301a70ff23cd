/*
 * Exercises the JSON serializers for the app config. StickyFooterItemSerializer decodes and
 * encodes the whole config object, StripePaymentGatewaySerializer handles the stripe block, and
 * StickyFooterItem uses its generated serializer. Each test decodes text with a lenient Json
 * instance and, where shown, encodes back to a JsonElement. The encoded form is checked so that
 * every field sits under its own key and absent fields come out as explicit nulls.
 */
package app.config

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    /**
     * ignoreUnknownKeys stops decoding from failing on keys the target classes don't declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesKeysInAnyOrderAndEncodesEachUnderItsOwnKey() {
        // The keys are in an order unrelated to the properties, and appShortcuts holds a null
        // element. The serializer must therefore match each value by key name and keep nulls
        // inside lists.
        val text = """{"stripe": {"enable": true}, "splashTiming": 3, "appShortcuts": [{"name": "x"}, null],
            "disableEdgeToEdge": true, "iapScreenData": {"actions": [{"label": "Go"}]}, "cssValue": "p{}",
            "noInternetData": {"backgroundColor": "#112233", "itemGroups": [{"selected": 1}]}}"""
        val config = json.decodeFromString(StickyFooterItemSerializer, text)

        assertEquals(true, config.stripe?.enable)
        assertEquals(3, config.splashTiming)
        assertEquals(2, config.appShortcuts?.size)
        assertNull(config.appShortcuts!![1])
        assertEquals(true, config.disableEdgeToEdge)
        assertEquals("Go", config.iapScreenData?.actions?.single()?.label)
        assertEquals("p{}", config.cssValue)
        assertEquals(1, config.noInternetData?.itemGroups?.single()?.selected)
        // connectData does not appear in the text, so it decodes to null.
        assertNull(config.connectData)

        val encoded = json.encodeToJsonElement(StickyFooterItemSerializer, config).jsonObject
        assertEquals("true", encoded["stripe"]!!.jsonObject["enable"]!!.jsonPrimitive.content)
        assertEquals("3", encoded["splashTiming"]!!.jsonPrimitive.content)
        assertEquals(JsonNull, encoded["appShortcuts"]!!.jsonArray[1])
        assertEquals("true", encoded["disableEdgeToEdge"]!!.jsonPrimitive.content)
        assertEquals("p{}", encoded["cssValue"]!!.jsonPrimitive.content)
        assertEquals("#112233", encoded["noInternetData"]!!.jsonObject["backgroundColor"]!!.jsonPrimitive.content)
        // Absent fields are still written, as JsonNull, rather than dropped from the object.
        assertEquals(JsonNull, encoded["connectData"])
        // iapScreenData is checked by decoding its encoded form with BottomBarConfig's own
        // serializer. This shows that the field is written in that class's format.
        assertEquals(config.iapScreenData, json.decodeFromJsonElement(BottomBarConfig.serializer(), encoded["iapScreenData"]!!))
    }

    @Test
    fun stripePaymentGatewayWithAndWithoutEnable() {
        assertEquals(false, json.decodeFromString(StripePaymentGatewaySerializer, """{"enable": false}""").enable)
        // An absent enable decodes to null and re-encodes as an explicit null key. The round trip
        // from {} therefore gives {"enable": null}, not {}.
        val absent = json.decodeFromString(StripePaymentGatewaySerializer, "{}")
        assertNull(absent.enable)
        assertEquals(JsonObject(mapOf("enable" to JsonNull)), json.encodeToJsonElement(StripePaymentGatewaySerializer, absent))
    }

    @Test
    fun stickyFooterItemNeedsHeightAndDefaultsBothColours() {
        // height has no default, so an item without it fails to decode. When absent, iconColor and
        // textColor both fall back to #666666.
        assertThrows(SerializationException::class.java) { json.decodeFromString<StickyFooterItem>("""{"regEx": ".*"}""") }
        val item = json.decodeFromString<StickyFooterItem>("""{"height": 48, "mapping": [{"any": 1}]}""")
        assertEquals("#666666", item.iconColor)
        assertEquals("#666666", item.textColor)
    }
}
