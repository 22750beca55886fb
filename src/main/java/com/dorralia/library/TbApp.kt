package com.dorralia.library

import android.app.Application
import com.dorralia.library.api.ApiService
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * The application: holds the REST services of the server at R.string.base_url. apiService always
 * asks the server; apiCacheService may answer from the HTTP cache when the server allows it.
 */
class TbApp : Application() {

    lateinit var apiService: ApiService
    lateinit var apiCacheService: ApiService

    override fun onCreate() {
        super.onCreate()
        app = this
        val client = OkHttpClient.Builder().build()
        apiService = createService(client)
        apiCacheService = createService(
            client.newBuilder().cache(Cache(File(cacheDir, "http"), CACHE_SIZE)).build()
        )
    }

    private fun createService(client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(getString(R.string.base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        private const val CACHE_SIZE = 10L * 1024 * 1024
        lateinit var app: TbApp
            private set
    }
}
