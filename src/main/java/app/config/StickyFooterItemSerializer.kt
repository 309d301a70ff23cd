/*
 * Converts AppConfig to and from a 35-element structure for kotlinx.serialization, with element
 * indices 0 to 34 shared by the descriptor, serialize, childSerializers and deserialize. serialize
 * writes all 35 elements in index order through nullable encoding. deserialize accepts them in any
 * order the decoder reports, stores each in a local and sets a presence bit for it across two Int
 * masks. The masks and then the 35 values go positionally to an AppConfig constructor, so the
 * masks are the only record of which elements were actually read: an absent element and an
 * explicit null both leave the local null. The suppression lets this file use library declarations
 * that Kotlin's visibility checks would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A stateless singleton: the descriptor is built once when the object initializes, and every call
 * only reads it. As a GeneratedSerializer it must also supply childSerializers, which the
 * descriptor consults for element types.
 */
@OptIn(InternalSerializationApi::class)
object StickyFooterItemSerializer : GeneratedSerializer<AppConfig> {
    /**
     * The count 35 must equal the number of addElement calls below, and passing this links the
     * descriptor to childSerializers. Each element's index is its call position, so "onboarding"
     * is 0, "stickyFooter" is 4 and "enableCustomBackHandling" is 34.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.web2native.AppConfig", this, 35).apply {
        // The second argument marks each element optional, so a format does not demand it in the
        // input. Reordering, inserting or removing a call here shifts the index of every later
        // element, and the change must be mirrored in all three methods.
        addElement("onboarding", true)
        addElement("noInternetData", true)
        addElement("iapScreenData", true)
        addElement("regexInternalExternal", true)
        addElement("stickyFooter", true)
        addElement("navigationLoader", true)
        addElement("splashTiming", true)
        addElement("admobAds", true)
        addElement("floatingActionButtonData", true)
        addElement("appShortcuts", true)
        addElement("cssValue", true)
        addElement("allowWithoutBiometric", true)
        addElement("connectData", true)
        addElement("secondaryFooter", true)
        addElement("offerCard", true)
        addElement("multiWindowSupport", true)
        addElement("biometricAuth", true)
        addElement("enableCookieUpdate", true)
        addElement("onesignalNotificationOptInOptOut", true)
        addElement("enableNotificationPermission", true)
        // defaultVideoPoster is index 20, recorded in bit 0x100000 of the first mask in
        // deserialize.
        addElement("defaultVideoPoster", true)
        addElement("reloadWebsiteContentFlag", true)
        addElement("interComm", true)
        addElement("showBottomBarOnKeyboardVisible", true)
        addElement("splashAnimationFromXML", true)
        addElement("downloadFileManager", true)
        addElement("bluetoothPermission", true)
        addElement("multipleAppIcon", true)
        addElement("restoreWebViewOnResume", true)
        addElement("enableGoogleLoginMainWebView", true)
        addElement("disableEdgeToEdge", true)
        // stripe is index 31, the last element that fits in the first presence mask.
        addElement("stripe", true)
        // Index 32 starts the second mask: disableNotificationInForeground maps to bit 0 of
        // bitMask1.
        addElement("disableNotificationInForeground", true)
        addElement("richBottomBar", true)
        // Thirty-fifth call, index 34, matching the count of 35 passed above.
        addElement("enableCustomBackHandling", true)
    }

    /**
     * Writes every property, null or not, in index order 0 to 34 between beginStructure and
     * endStructure.
     */
    @OptIn(InternalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: AppConfig) {
        // The composite encoder returned here receives all element writes and must be closed by
        // the endStructure call after the last element.
        val output = encoder.beginStructure(this.descriptor)
        // No shouldEncodeElementDefault check is made, so each of the 35 values, including nulls,
        // is handed to the encoder; how a null appears in the output is left to the format.
        output.encodeNullableSerializableElement(this.descriptor, 0, Onboarding.serializer(), value.onboarding)
        // The serializer chosen for each index here must be the same one listed at that index in
        // childSerializers and used in deserialize, or output written here could not be read back;
        // index 1 uses TopBarConfig in all three.
        output.encodeNullableSerializableElement(this.descriptor, 1, TopBarConfig.serializer(), value.noInternetData)
        output.encodeNullableSerializableElement(this.descriptor, 2, BottomBarConfig.serializer(), value.iapScreenData)
        output.encodeNullableSerializableElement(this.descriptor, 3, SplashTiming.serializer(), value.regexInternalExternal)
        output.encodeNullableSerializableElement(this.descriptor, 4, AdmobAds.serializer(), value.stickyFooter)
        output.encodeNullableSerializableElement(this.descriptor, 5, FloatingActionButtonData.serializer(), value.navigationLoader)
        // Index 6 is a plain nullable Int, so splashTiming is written as a number rather than as a
        // nested structure.
        output.encodeNullableSerializableElement(this.descriptor, 6, Int.serializer(), value.splashTiming)
        output.encodeNullableSerializableElement(this.descriptor, 7, AdShortcuts.serializer(), value.admobAds)
        // The list may be null as a whole, handled by the nullable element write, and each item
        // may also be null, through the nullable item serializer.
        output.encodeNullableSerializableElement(this.descriptor, 8, ListSerializer(FloatingActionButtonItem.serializer().nullable), value.floatingActionButtonData)
        output.encodeNullableSerializableElement(this.descriptor, 9, ListSerializer(AppShortcut.serializer().nullable), value.appShortcuts)
        output.encodeNullableSerializableElement(this.descriptor, 10, String.serializer(), value.cssValue)
        output.encodeNullableSerializableElement(this.descriptor, 11, Boolean.serializer(), value.allowWithoutBiometric)
        output.encodeNullableSerializableElement(this.descriptor, 12, ConnectData.serializer(), value.connectData)
        output.encodeNullableSerializableElement(this.descriptor, 13, SecondaryFooter.serializer(), value.secondaryFooter)
        output.encodeNullableSerializableElement(this.descriptor, 14, OfferCard.serializer(), value.offerCard)
        output.encodeNullableSerializableElement(this.descriptor, 15, MultiWindowSupport.serializer(), value.multiWindowSupport)
        output.encodeNullableSerializableElement(this.descriptor, 16, BiometricAuth.serializer(), value.biometricAuth)
        output.encodeNullableSerializableElement(this.descriptor, 17, Boolean.serializer(), value.enableCookieUpdate)
        output.encodeNullableSerializableElement(this.descriptor, 18, Boolean.serializer(), value.onesignalNotificationOptInOptOut)
        output.encodeNullableSerializableElement(this.descriptor, 19, Boolean.serializer(), value.enableNotificationPermission)
        output.encodeNullableSerializableElement(this.descriptor, 20, Boolean.serializer(), value.defaultVideoPoster)
        output.encodeNullableSerializableElement(this.descriptor, 21, Boolean.serializer(), value.reloadWebsiteContentFlag)
        output.encodeNullableSerializableElement(this.descriptor, 22, InterComm.serializer(), value.interComm)
        output.encodeNullableSerializableElement(this.descriptor, 23, Boolean.serializer(), value.showBottomBarOnKeyboardVisible)
        output.encodeNullableSerializableElement(this.descriptor, 24, Boolean.serializer(), value.splashAnimationFromXML)
        output.encodeNullableSerializableElement(this.descriptor, 25, DownloadFileManager.serializer(), value.downloadFileManager)
        output.encodeNullableSerializableElement(this.descriptor, 26, BluetoothPermission.serializer(), value.bluetoothPermission)
        output.encodeNullableSerializableElement(this.descriptor, 27, MultipleAppIcon.serializer(), value.multipleAppIcon)
        output.encodeNullableSerializableElement(this.descriptor, 28, Boolean.serializer(), value.restoreWebViewOnResume)
        output.encodeNullableSerializableElement(this.descriptor, 29, Boolean.serializer(), value.enableGoogleLoginMainWebView)
        output.encodeNullableSerializableElement(this.descriptor, 30, Boolean.serializer(), value.disableEdgeToEdge)
        output.encodeNullableSerializableElement(this.descriptor, 31, StripePaymentGateway.serializer(), value.stripe)
        output.encodeNullableSerializableElement(this.descriptor, 32, Boolean.serializer(), value.disableNotificationInForeground)
        // richBottomBar at index 33 is written with the RichBottomBar serializer; on reading, its
        // presence lands in bit 0x2 of bitMask1.
        output.encodeNullableSerializableElement(this.descriptor, 33, RichBottomBar.serializer(), value.richBottomBar)
        // Index 34 is the last write; its position must match the thirty-fifth addElement call.
        output.encodeNullableSerializableElement(this.descriptor, 34, EnableCustomBackHandling.serializer(), value.enableCustomBackHandling)
        // Closes the structure opened above; a format such as JSON emits the closing brace here.
        output.endStructure(this.descriptor)
    }

    /**
     * Returns one serializer per element in index order, each wrapped with .nullable because every
     * element may be null.
     */
    @OptIn(InternalSerializationApi::class)
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 8 and 9 are nullable lists whose items are nullable too, matching the
        // serializers passed at those indices in serialize and deserialize; the array length must
        // stay 35.
        return arrayOf(
            Onboarding.serializer().nullable,
            TopBarConfig.serializer().nullable,
            BottomBarConfig.serializer().nullable,
            SplashTiming.serializer().nullable,
            AdmobAds.serializer().nullable,
            FloatingActionButtonData.serializer().nullable,
            Int.serializer().nullable,
            AdShortcuts.serializer().nullable,
            ListSerializer(FloatingActionButtonItem.serializer().nullable).nullable,
            ListSerializer(AppShortcut.serializer().nullable).nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            ConnectData.serializer().nullable,
            SecondaryFooter.serializer().nullable,
            OfferCard.serializer().nullable,
            MultiWindowSupport.serializer().nullable,
            BiometricAuth.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            InterComm.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            DownloadFileManager.serializer().nullable,
            BluetoothPermission.serializer().nullable,
            MultipleAppIcon.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            StripePaymentGateway.serializer().nullable,
            Boolean.serializer().nullable,
            RichBottomBar.serializer().nullable,
            EnableCustomBackHandling.serializer().nullable,
        )
    }
    /**
     * Reads elements in whatever order decodeElementIndex yields them until DECODE_DONE, then
     * builds AppConfig from the collected values and presence masks; an unknown index aborts with
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): AppConfig {
        // Every local starts as null, so an element that never appears in the input is passed on
        // as null with its presence bit left clear.
        var onboarding: Onboarding? = null
        var noInternetData: TopBarConfig? = null
        var iapScreenData: BottomBarConfig? = null
        var regexInternalExternal: SplashTiming? = null
        var stickyFooter: AdmobAds? = null
        var navigationLoader: FloatingActionButtonData? = null
        var splashTiming: Int? = null
        var admobAds: AdShortcuts? = null
        var floatingActionButtonData: List<FloatingActionButtonItem?>? = null
        var appShortcuts: List<AppShortcut?>? = null
        var cssValue: String? = null
        var allowWithoutBiometric: Boolean? = null
        var connectData: ConnectData? = null
        var secondaryFooter: SecondaryFooter? = null
        var offerCard: OfferCard? = null
        var multiWindowSupport: MultiWindowSupport? = null
        var biometricAuth: BiometricAuth? = null
        var enableCookieUpdate: Boolean? = null
        var onesignalNotificationOptInOptOut: Boolean? = null
        var enableNotificationPermission: Boolean? = null
        var defaultVideoPoster: Boolean? = null
        var reloadWebsiteContentFlag: Boolean? = null
        var interComm: InterComm? = null
        var showBottomBarOnKeyboardVisible: Boolean? = null
        var splashAnimationFromXML: Boolean? = null
        var downloadFileManager: DownloadFileManager? = null
        var bluetoothPermission: BluetoothPermission? = null
        var multipleAppIcon: MultipleAppIcon? = null
        var restoreWebViewOnResume: Boolean? = null
        var enableGoogleLoginMainWebView: Boolean? = null
        var disableEdgeToEdge: Boolean? = null
        var stripe: StripePaymentGateway? = null
        var disableNotificationInForeground: Boolean? = null
        var richBottomBar: RichBottomBar? = null
        // The 35 locals follow index order, which the positional constructor call at the end
        // relies on.
        var enableCustomBackHandling: EnableCustomBackHandling? = null

        // Presence masks: elements 0..31 in bitMask0, 32..34 in bitMask1
        var bitMask0 = 0
        // Only the low three bits of bitMask1 are used, for indices 32, 33 and 34.
        var bitMask1 = 0
        // Must be paired with the endStructure call after the loop.
        val input = decoder.beginStructure(this.descriptor)
        // Cleared only by DECODE_DONE; every other path either stores an element or throws.
        var keepGoing = true
        while (keepGoing) {
            // Returns an element index from the descriptor, or DECODE_DONE when the structure is
            // exhausted; any other value, such as CompositeDecoder.UNKNOWN_NAME, falls to the else
            // branch.
            var index = input.decodeElementIndex(this.descriptor)
            when (index) {
                0 -> {
                    // The current local is passed as the previous value, so if the input repeats
                    // an element the format may merge with or replace what was read earlier; the
                    // presence bit is simply set again.
                    onboarding = input.decodeNullableSerializableElement(this.descriptor, 0, Onboarding.serializer(), onboarding)
                    // Index n sets bit 1 shl n in bitMask0 for n from 0 to 31; here index 0 sets
                    // 0x1.
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    noInternetData = input.decodeNullableSerializableElement(this.descriptor, 1, TopBarConfig.serializer(), noInternetData)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    iapScreenData = input.decodeNullableSerializableElement(this.descriptor, 2, BottomBarConfig.serializer(), iapScreenData)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    regexInternalExternal = input.decodeNullableSerializableElement(this.descriptor, 3, SplashTiming.serializer(), regexInternalExternal)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    stickyFooter = input.decodeNullableSerializableElement(this.descriptor, 4, AdmobAds.serializer(), stickyFooter)
                    // Index 4 sets 1 shl 4 = 0x10.
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    navigationLoader = input.decodeNullableSerializableElement(this.descriptor, 5, FloatingActionButtonData.serializer(), navigationLoader)
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    splashTiming = input.decodeNullableSerializableElement(this.descriptor, 6, Int.serializer(), splashTiming)
                    // Index 6 sets 1 shl 6 = 0x40 = 64.
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    admobAds = input.decodeNullableSerializableElement(this.descriptor, 7, AdShortcuts.serializer(), admobAds)
                    bitMask0 = bitMask0 or 0x80
                }
                8 -> {
                    floatingActionButtonData = input.decodeNullableSerializableElement(this.descriptor, 8, ListSerializer(FloatingActionButtonItem.serializer().nullable), floatingActionButtonData)
                    // Index 8 sets 1 shl 8 = 0x100 = 256.
                    bitMask0 = bitMask0 or 0x100
                }
                9 -> {
                    appShortcuts = input.decodeNullableSerializableElement(this.descriptor, 9, ListSerializer(AppShortcut.serializer().nullable), appShortcuts)
                    bitMask0 = bitMask0 or 0x200
                }
                10 -> {
                    cssValue = input.decodeNullableSerializableElement(this.descriptor, 10, String.serializer(), cssValue)
                    bitMask0 = bitMask0 or 0x400
                }
                11 -> {
                    allowWithoutBiometric = input.decodeNullableSerializableElement(this.descriptor, 11, Boolean.serializer(), allowWithoutBiometric)
                    bitMask0 = bitMask0 or 0x800
                }
                12 -> {
                    connectData = input.decodeNullableSerializableElement(this.descriptor, 12, ConnectData.serializer(), connectData)
                    // Index 12 sets 1 shl 12 = 0x1000 = 4096.
                    bitMask0 = bitMask0 or 0x1000
                }
                13 -> {
                    secondaryFooter = input.decodeNullableSerializableElement(this.descriptor, 13, SecondaryFooter.serializer(), secondaryFooter)
                    bitMask0 = bitMask0 or 0x2000
                }
                14 -> {
                    offerCard = input.decodeNullableSerializableElement(this.descriptor, 14, OfferCard.serializer(), offerCard)
                    bitMask0 = bitMask0 or 0x4000
                }
                15 -> {
                    multiWindowSupport = input.decodeNullableSerializableElement(this.descriptor, 15, MultiWindowSupport.serializer(), multiWindowSupport)
                    bitMask0 = bitMask0 or 0x8000
                }
                16 -> {
                    biometricAuth = input.decodeNullableSerializableElement(this.descriptor, 16, BiometricAuth.serializer(), biometricAuth)
                    // Index 16 sets 1 shl 16 = 0x10000, the lowest bit of the mask's upper half.
                    bitMask0 = bitMask0 or 0x10000
                }
                17 -> {
                    enableCookieUpdate = input.decodeNullableSerializableElement(this.descriptor, 17, Boolean.serializer(), enableCookieUpdate)
                    bitMask0 = bitMask0 or 0x20000
                }
                18 -> {
                    onesignalNotificationOptInOptOut = input.decodeNullableSerializableElement(this.descriptor, 18, Boolean.serializer(), onesignalNotificationOptInOptOut)
                    bitMask0 = bitMask0 or 0x40000
                }
                19 -> {
                    enableNotificationPermission = input.decodeNullableSerializableElement(this.descriptor, 19, Boolean.serializer(), enableNotificationPermission)
                    bitMask0 = bitMask0 or 0x80000
                }
                20 -> {
                    defaultVideoPoster = input.decodeNullableSerializableElement(this.descriptor, 20, Boolean.serializer(), defaultVideoPoster)
                    bitMask0 = bitMask0 or 0x100000
                }
                21 -> {
                    reloadWebsiteContentFlag = input.decodeNullableSerializableElement(this.descriptor, 21, Boolean.serializer(), reloadWebsiteContentFlag)
                    bitMask0 = bitMask0 or 0x200000
                }
                22 -> {
                    interComm = input.decodeNullableSerializableElement(this.descriptor, 22, InterComm.serializer(), interComm)
                    bitMask0 = bitMask0 or 0x400000
                }
                23 -> {
                    showBottomBarOnKeyboardVisible = input.decodeNullableSerializableElement(this.descriptor, 23, Boolean.serializer(), showBottomBarOnKeyboardVisible)
                    bitMask0 = bitMask0 or 0x800000
                }
                24 -> {
                    splashAnimationFromXML = input.decodeNullableSerializableElement(this.descriptor, 24, Boolean.serializer(), splashAnimationFromXML)
                    // Index 24 sets 1 shl 24 = 0x1000000.
                    bitMask0 = bitMask0 or 0x1000000
                }
                25 -> {
                    downloadFileManager = input.decodeNullableSerializableElement(this.descriptor, 25, DownloadFileManager.serializer(), downloadFileManager)
                    bitMask0 = bitMask0 or 0x2000000
                }
                26 -> {
                    bluetoothPermission = input.decodeNullableSerializableElement(this.descriptor, 26, BluetoothPermission.serializer(), bluetoothPermission)
                    bitMask0 = bitMask0 or 0x4000000
                }
                27 -> {
                    multipleAppIcon = input.decodeNullableSerializableElement(this.descriptor, 27, MultipleAppIcon.serializer(), multipleAppIcon)
                    // Index 27 sets 1 shl 27 = 0x8000000.
                    bitMask0 = bitMask0 or 0x8000000
                }
                28 -> {
                    restoreWebViewOnResume = input.decodeNullableSerializableElement(this.descriptor, 28, Boolean.serializer(), restoreWebViewOnResume)
                    bitMask0 = bitMask0 or 0x10000000
                }
                29 -> {
                    enableGoogleLoginMainWebView = input.decodeNullableSerializableElement(this.descriptor, 29, Boolean.serializer(), enableGoogleLoginMainWebView)
                    bitMask0 = bitMask0 or 0x20000000
                }
                30 -> {
                    disableEdgeToEdge = input.decodeNullableSerializableElement(this.descriptor, 30, Boolean.serializer(), disableEdgeToEdge)
                    // Index 30 sets 0x40000000, the highest bit that keeps an Int positive.
                    bitMask0 = bitMask0 or 0x40000000
                }
                31 -> {
                    stripe = input.decodeNullableSerializableElement(this.descriptor, 31, StripePaymentGateway.serializer(), stripe)
                    // Index 31 is the sign bit, 0x80000000. Int.MIN_VALUE is used because the
                    // literal 0x80000000 is a Long in Kotlin and could not be or-ed with an Int.
                    // Once stripe is read the mask is negative: with only onboarding and stripe
                    // present it is 0x80000001, or -2147483647.
                    bitMask0 = bitMask0 or Int.MIN_VALUE
                }
                32 -> {
                    disableNotificationInForeground = input.decodeNullableSerializableElement(this.descriptor, 32, Boolean.serializer(), disableNotificationInForeground)
                    // Indices from 32 on go into bitMask1 at index minus 32, so 32 sets bit 0
                    // (0x1).
                    bitMask1 = bitMask1 or 0x1
                }
                33 -> {
                    richBottomBar = input.decodeNullableSerializableElement(this.descriptor, 33, RichBottomBar.serializer(), richBottomBar)
                    // 33 - 32 = 1, so bit 0x2.
                    bitMask1 = bitMask1 or 0x2
                }
                34 -> {
                    enableCustomBackHandling = input.decodeNullableSerializableElement(this.descriptor, 34, EnableCustomBackHandling.serializer(), enableCustomBackHandling)
                    // 34 - 32 = 2, so bit 0x4; with all three of the last elements present,
                    // bitMask1 is 7.
                    bitMask1 = bitMask1 or 0x4
                }
                // DECODE_DONE is the only way out of the loop without an exception.
                CompositeDecoder.DECODE_DONE -> keepGoing = false
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the composite decoder after the last element, letting the format check or consume
        // the end of the structure.
        input.endStructure(this.descriptor)
        // Arguments are positional: both masks first, then the 35 values in index order, so any
        // reordering in the descriptor must be repeated here.
        return AppConfig(
            bitMask0,
            bitMask1,
            onboarding,
            noInternetData,
            iapScreenData,
            regexInternalExternal,
            stickyFooter,
            navigationLoader,
            splashTiming,
            admobAds,
            floatingActionButtonData,
            appShortcuts,
            cssValue,
            allowWithoutBiometric,
            connectData,
            secondaryFooter,
            offerCard,
            multiWindowSupport,
            biometricAuth,
            enableCookieUpdate,
            onesignalNotificationOptInOptOut,
            enableNotificationPermission,
            defaultVideoPoster,
            reloadWebsiteContentFlag,
            interComm,
            showBottomBarOnKeyboardVisible,
            splashAnimationFromXML,
            downloadFileManager,
            bluetoothPermission,
            multipleAppIcon,
            restoreWebViewOnResume,
            enableGoogleLoginMainWebView,
            disableEdgeToEdge,
            stripe,
            disableNotificationInForeground,
            richBottomBar,
            enableCustomBackHandling,
        )
    }
}
