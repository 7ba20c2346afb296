// Stands in for the Flutter Crashlytics plugin's error from Dart.
package io.flutter.plugins.firebase.crashlytics

class FlutterError(message: String?) : Exception(message)
