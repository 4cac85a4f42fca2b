package unnamed

/** The answer of the privacy consent dialog: true when the user agrees. */
fun interface PrivacyCallback {
    fun onResult(agree: Boolean)
}
