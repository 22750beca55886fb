package com.dorralia.library.fcm

/**
 * Registration of the device for push messages. This build bundles no push provider, so there is
 * no token to register; MainActivity still calls registerPush on every start.
 */
object FcmRegistration {
    fun registerPush() {}
}
