package unnamed

/** The switch that lets vivo phones skip interstitials: off, as [AdSwitch]. */
object FeatureSwitch {
    fun isEnabled(): Boolean = false
}
