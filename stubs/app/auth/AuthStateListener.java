// Stands in for Firebase Auth's state listener.
package app.auth;

import com.google.firebase.auth.FirebaseAuth;

public interface AuthStateListener
{
	void onAuthChanged(FirebaseAuth auth);
}
