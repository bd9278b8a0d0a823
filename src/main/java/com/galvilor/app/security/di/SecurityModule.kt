/*
 * Hilt module that gives the SingletonComponent graph the app's security components. Each provider
 * builds its object with a no-argument constructor, and @Singleton means every injection point
 * shares one instance.
 */
package com.galvilor.app.security.di

import com.galvilor.app.security.environment.SecurityEnvironmentDetector
import com.galvilor.app.security.integrity.AppIntegrityChecker
import com.galvilor.app.security.integrity.PlayIntegrityManager
import com.galvilor.app.security.keystore.CryptoManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SecurityModule {

    /**
     * Every consumer of CryptoManager receives this same object, so any state it holds is shared
     * across the app.
     */
    @Provides
    @Singleton
    fun provideCryptoManager(): CryptoManager {
        return CryptoManager()
    }

    @Provides
    @Singleton
    fun provideSecurityEnvironmentDetector(): SecurityEnvironmentDetector {
        return SecurityEnvironmentDetector()
    }

    @Provides
    @Singleton
    fun provideAppIntegrityChecker(): AppIntegrityChecker {
        return AppIntegrityChecker()
    }

    @Provides
    @Singleton
    fun providePlayIntegrityManager(): PlayIntegrityManager {
        return PlayIntegrityManager()
    }
}
