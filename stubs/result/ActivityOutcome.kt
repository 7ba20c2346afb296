// Stand-in for an activity result.
package result

import android.content.Intent

class ActivityOutcome(val resultCode: Int, val data: Intent?)
