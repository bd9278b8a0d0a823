/*
 * Checks the device and process for root, an attached debugger, an emulator and an unexpected
 * installer, then condenses the findings into a SecurityEnvironmentReport. evaluateEnvironment
 * runs the four checks in order. Each positive check adds a fixed weight to a running score and a
 * text flag to a list, and both are local to that call. The helpers read only Build constants, the
 * file system and the given Context's PackageManager.
 */
package com.galvilor.app.security.environment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SecurityEnvironmentDetector @Inject constructor() {

    /**
     * The su-binary signal is raised if any one of these paths exists; the last entry is an APK
     * rather than a binary.
     */
    private val suBinaryPaths = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/data/local/su",
        "/system/app/Superuser.apk"
    )

    private val knownRootPackages = listOf(
        "com.noshufou.android.su",
        "com.thirdparty.superuser",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.zachspong.temprootremovejb",
        "com.ramdroid.appquarantine",
        "com.topjohnwu.magisk"
    )

    /**
     * Evaluates if the environment is compromised and returns a SecurityEnvironmentReport
     * with a risk score clamped to 0..100.
     */
    fun evaluateEnvironment(context: Context): SecurityEnvironmentReport {
        val riskFlags = mutableListOf<String>()
        // The weights are root 40, debugger 35, emulator 15 and untrusted installer 10; for
        // example, a rooted emulator scores 40 + 15 = 55.
        var score = 0

        // 1. Root Detection (Multi-technique)
        val hasSuBinaries = suBinaryPaths.any { path ->
            try {
                // An exception while probing a path, such as a SecurityException, is treated as
                // the file being absent.
                File(path).exists()
            } catch (e: Exception) {
                false
            }
        }

        // Build.TAGS can be null, and the safe call compared with == true turns null into false.
        val hasTestKeys = Build.TAGS?.contains("test-keys") == true
        
        val hasMagiskOrRootPackages = checkRootPackages(context)

        val isRootDetected = hasSuBinaries || hasTestKeys || hasMagiskOrRootPackages

        if (isRootDetected) {
            riskFlags.add("ROOT_DETECTED (su=$hasSuBinaries, testKeys=$hasTestKeys, packages=$hasMagiskOrRootPackages)")
            score += 40
        }

        // 2. Debugger Detection
        val isDebuggerConnected = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        // waitingForDebugger also counts, so a process paused while waiting for a debugger is
        // flagged even before one attaches.
        if (isDebuggerConnected) {
            riskFlags.add("DEBUGGER_ATTACHED")
            score += 35
        }

        // 3. Emulator Detection
        val isEmulator = checkIsEmulator()
        if (isEmulator) {
            riskFlags.add("EMULATOR_ENVIRONMENT")
            score += 15
        }

        // 4. Installer Origin / Trusted Source check
        val isInstallerTrusted = checkTrustedInstaller(context)
        // A null installer name, as for an adb install, also lands here.
        if (!isInstallerTrusted) {
            riskFlags.add("UNOFFICIAL_INSTALLER_SOURCE")
            score += 10
        }

        // With these weights the sum is at most 100, so coerceIn leaves the score unchanged. The
        // mutable list built above is passed as riskFlags.
        return SecurityEnvironmentReport(
            isRootDetected = isRootDetected,
            isDebuggerConnected = isDebuggerConnected,
            isEmulator = isEmulator,
            isInstallerTrusted = isInstallerTrusted,
            riskScore = score.coerceIn(0, 100),
            riskFlags = riskFlags
        )
    }

    /**
     * Returns true for the first listed package that resolves. getPackageInfo throws
     * NameNotFoundException for an absent package, and the loop then moves on to the next one.
     */
    private fun checkRootPackages(context: Context): Boolean {
        val pm = context.packageManager
        for (pkg in knownRootPackages) {
            try {
                pm.getPackageInfo(pkg, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                // Ignore
            }
        }
        return false
    }

    private fun checkIsEmulator(): Boolean {
        // A single matching heuristic is enough; for example, a PRODUCT of "sdk_gphone_x86" passes
        // contains("sdk").
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.BOARD == "QC_Reference_Phone" ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.HOST.startsWith("Build") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.PRODUCT.contains("sdk_google") ||
                Build.PRODUCT.contains("google_sdk") ||
                Build.PRODUCT.contains("sdk") ||
                Build.PRODUCT.contains("vbox86p")
    }

    private fun checkTrustedInstaller(context: Context): Boolean {
        return try {
            val pm = context.packageManager
            // From API 30 (R) the installer comes from InstallSourceInfo; older releases use the
            // deprecated getInstallerPackageName.
            val installerPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(context.packageName)
            }
            
            // Trusted installer packages
            installerPackage == "com.android.vending" || installerPackage == "com.google.android.feedback"
        } catch (e: Exception) {
            // Any failure in the lookup is reported as an untrusted installer, which adds 10
            // points.
            false
        }
    }
}
