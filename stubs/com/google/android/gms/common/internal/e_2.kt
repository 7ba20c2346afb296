// Stand-in for a Google Play services internal interface (no member is overridden).
package com.google.android.gms.common.internal

interface e_2
