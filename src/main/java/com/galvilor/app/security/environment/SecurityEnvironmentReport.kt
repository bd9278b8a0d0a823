/*
 * Holds the result of one environment evaluation: four check outcomes, the clamped score, and a
 * flag for each positive check.
 */
package com.galvilor.app.security.environment

data class SecurityEnvironmentReport(
    val isRootDetected: Boolean,
    val isDebuggerConnected: Boolean,
    val isEmulator: Boolean,
    val isInstallerTrusted: Boolean,
    val riskScore: Int, // 0 (Safe) to 100 (Severe Risk/Dangerous)
    val riskFlags: List<String>
)
