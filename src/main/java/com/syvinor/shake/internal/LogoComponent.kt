/*
 * The logo chat row, with view type 3 and the default id "logo".
 */
package com.syvinor.shake.internal

internal class LogoComponent(id: String = "logo") : ChatItem(id, 3)
