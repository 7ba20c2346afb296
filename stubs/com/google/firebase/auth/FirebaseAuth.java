// Stands in for Firebase Auth, handed to auth state listeners.
package com.google.firebase.auth;

public class FirebaseAuth
{
}
