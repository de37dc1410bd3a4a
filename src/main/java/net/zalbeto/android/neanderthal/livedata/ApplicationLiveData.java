/*
 * Process-wide LiveData that holds the Application; it is set from the application's onCreate so
 * other code can read or observe it.
 */
package net.zalbeto.android.neanderthal.livedata;

import android.app.Application;

import androidx.lifecycle.LiveData;

public class ApplicationLiveData extends LiveData<Application> {

    private static final ApplicationLiveData instance = new ApplicationLiveData();

    public static ApplicationLiveData get() {
        return instance;
    }

    private ApplicationLiveData() {}

    /**
     * setValue must run on the main thread, which is where Application.onCreate runs.
     */
    public void setApplication(Application application){
        instance.setValue(application);
    }
}
