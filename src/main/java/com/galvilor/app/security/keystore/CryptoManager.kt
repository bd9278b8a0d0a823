package com.galvilor.app.security.keystore

/**
 * Provided as a singleton by SecurityModule.
 */
class CryptoManager
