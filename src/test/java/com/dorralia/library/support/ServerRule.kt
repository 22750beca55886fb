package com.dorralia.library.support

import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.ServerReplacement
import javax.net.ssl.HttpsURLConnection

/**
 * Test rule: a fresh server replacement (stubs/server) per test on the port of R.string.base_url, its HTTPS
 * certificate trusted by HttpsURLConnection (material downloads), DataManager signed out.
 */
class ServerRule : ExternalResource() {

    lateinit var server: ServerReplacement
        private set

    override fun before() {
        DataManager.logout()
        server = ServerReplacement(RuntimeEnvironment.getApplication().getString(R.string.base_url)).start()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientCertificates.sslSocketFactory())
    }

    override fun after() = server.stop()
}
