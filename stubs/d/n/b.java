// Stand-in for the shrunk name of AndroidX MultiDex's MultiDexApplication, not the real class: it hands on to androidx.multidex.
package d.n;

import androidx.multidex.MultiDexApplication;

public class b extends MultiDexApplication {
}
