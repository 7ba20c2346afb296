// Stand-in for a media renderer's format support interface (no member is overridden).
package imaging

interface FormatSupportCallback
