/*
 * Hand-written kotlinx.serialization serializer for StripePaymentGateway with one optional,
 * nullable Boolean element, "enable", at index 0. serialize always passes the value, null
 * included, to the encoder. deserialize reads elements until DECODE_DONE, records in a bit mask
 * whether "enable" was present, and passes mask and value to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StripePaymentGatewaySerializer : GeneratedSerializer<StripePaymentGateway> {

    /**
     * Serial name plus element count 1; the single addElement call must agree with that count, and
     * true marks the element optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.web2native.StripePaymentGateway",this,1).apply {
                addElement("enable",true)
            }
    override fun serialize(encoder: Encoder, value: StripePaymentGateway){
        val output = encoder.beginStructure(descriptor)
        output.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.enable)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): StripePaymentGateway {
        var enable: Boolean? = null
        var index = 0
        val input = decoder.beginStructure(descriptor)
        var keepGoing = true
        var bitMask = 0
        while (keepGoing) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    enable = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        Boolean.serializer(),
                        enable
                    )
                    // Bit 0 separates "enable" absent (mask 0) from present (mask 1), even when
                    // the decoded value is null.
                    bitMask = bitMask or 0x1
                }
                CompositeDecoder.DECODE_DONE -> keepGoing = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return StripePaymentGateway(bitMask,enable)
    }
    /**
     * Index 0 must use the same nullable Boolean serializer here as in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer().nullable)
}
