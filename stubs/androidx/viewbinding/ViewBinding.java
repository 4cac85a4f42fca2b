// Stand-in for androidx.viewbinding (the Android Gradle plugin's view binding runtime, not served as a package):
// the one interface that the hand-written *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
