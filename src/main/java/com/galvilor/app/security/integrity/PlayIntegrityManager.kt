package com.galvilor.app.security.integrity

import javax.inject.Inject

/**
 * Provided as a singleton by SecurityModule.
 */
class PlayIntegrityManager @Inject constructor()
