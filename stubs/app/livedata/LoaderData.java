// Stands in for a loader's live data.
package app.livedata;

import androidx.lifecycle.MutableLiveData;

public class LoaderData extends MutableLiveData<Object>
{
}
