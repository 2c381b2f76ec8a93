package com.selmedex.featurekit.language

import java.lang.reflect.InvocationHandler

/**
 * Does nothing and returns null, for proxies whose methods all return void.
 */
val NO_OP_HANDLER = InvocationHandler { _, _, _ -> null }
