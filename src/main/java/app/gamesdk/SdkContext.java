/*
 * A ContextWrapper over the Application; nothing is overridden, so each call reaches the
 * Application.
 */
package app.gamesdk;

import android.app.Application;
import android.content.ContextWrapper;

public class SdkContext extends ContextWrapper {
    public SdkContext(Application application) {
        super(application);
    }
}
