package app.config

import kotlinx.serialization.Serializable

/**
 * Decoded by its own serializer class instead of a generated one.
 */
@Serializable(with = StripePaymentGatewaySerializer::class)
data class StripePaymentGateway(val enable: Boolean? = null) {
    /** The serializer's constructor: bit 0 of the mask marks "enable" as seen; its default is null. */
    constructor(bitMask: Int, enable: Boolean?) : this(enable)
}
