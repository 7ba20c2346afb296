// Stand-in for the crash reporter's parsed settings.
package settings

class SettingsSnapshot(val settingsVersion: Int, val expiresAtMillis: Long)
