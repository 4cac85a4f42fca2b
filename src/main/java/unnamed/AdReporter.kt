package unnamed

/** Ad reports for the analytics, and the names of the ad sources; they go nowhere in this build. */
class AdReporter {
    /** Reports that a page's ad is asked for again. */
    fun load() {}

    companion object {
        fun sourceName(sourceType: Int): String = sourceType.toString()

        fun getTopicForSource(sourceType: Int): String = sourceName(sourceType)

        fun getPosition(sourceType: Int): String = sourceName(sourceType)

        fun typeName(swapType: Int): String = swapType.toString()

        /** Reports that a guide page's ad is shown. */
        fun reportAdShow() {}
    }
}
