// Stand-in for an appcompat widget internal interface (no member is overridden).
package androidx.appcompat.widget

interface r0_2
