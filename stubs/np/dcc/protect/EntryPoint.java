// Stand-in for the loader of the dex-to-native protector (np.dcc.protect), whose native library is
// not in the tree. It binds nothing: the home screen's bodies are written in Java.
package np.dcc.protect;

public class EntryPoint {

    public static void stub(int index) {
    }
}
