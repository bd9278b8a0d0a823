/*
 * Application class that serves as Hilt's root for dependency injection.
 */
package com.galvilor.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class GalviLorApp : Hilt_GalviLorApp()
