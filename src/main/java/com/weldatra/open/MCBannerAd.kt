package com.weldatra.open

/**
 *  Banner Ad.
 */
interface MCBannerAd {
}
