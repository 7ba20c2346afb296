// Stand-in for the billing library's proxy activity; h is the receiver of the response code.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    var h: ResultReceiver? = null
}
