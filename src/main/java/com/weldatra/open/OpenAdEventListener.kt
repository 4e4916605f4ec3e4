package com.weldatra.open

/**
 *  App Open Ad.
 */
interface OpenAdEventListener {
    /**
     *  When Open Ad is Show complete.
     */
    fun onOpenAdComplete()

    /**
     *  When Open Ad is loaded.
     */
    fun onOpenAdLoaded()

    /**
     *  When Open Ad fails to load or show.
     *
     * @param errMsg Error message.
     */
    fun onOpenAdError(errMsg:String)
}
