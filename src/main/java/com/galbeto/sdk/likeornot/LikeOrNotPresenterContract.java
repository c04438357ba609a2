/*
 * Lifecycle contract for the like-or-not screen: start and stop listening, refresh the view, and
 * restore or save state in a Bundle.
 */
package com.galbeto.sdk.likeornot;

import android.os.Bundle;

public interface LikeOrNotPresenterContract {

    void start();
    void stop();

    void refresh();

    void restoreState(Bundle bundle);
    void saveState(Bundle bundle);
}
