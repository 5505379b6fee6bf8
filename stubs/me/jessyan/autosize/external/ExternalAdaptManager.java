// Stand-in for AndroidAutoSize's ExternalAdaptManager, for running under Robolectric/JVM: no density is
// adapted, so there is nothing to leave out.
package me.jessyan.autosize.external;

public class ExternalAdaptManager {
    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        return this;
    }
}
