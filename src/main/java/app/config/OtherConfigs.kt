package app.config

import kotlinx.serialization.Serializable

// Config sections that no code reads a member of; the keys inside them are ignored.

@Serializable class Onboarding
/**
 * These classes have no properties, so any JSON object decodes into them when unknown keys are
 * ignored.
 */
@Serializable class SplashTiming
@Serializable class AdmobAds
@Serializable class FloatingActionButtonData
@Serializable class AdShortcuts
@Serializable class FloatingActionButtonItem
@Serializable class AppShortcut
@Serializable class SecondaryFooter
@Serializable class OfferCard
@Serializable class MultiWindowSupport
@Serializable class BiometricAuth
@Serializable class InterComm
@Serializable class BluetoothPermission
@Serializable class MultipleAppIcon
@Serializable class RichBottomBar
@Serializable class EnableCustomBackHandling
@Serializable class StickyFooterMapping
@Serializable class StickyFooterTab
