package com.cydarex.ssappstorelcher

import android.app.Application
import android.content.Context

/** The app's Application: keeps the application context for the helpers that have no other. */
class App : Application() {

    companion object {
        @JvmStatic
        var appContext: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
