// Stand-in for the Play Core task library (com.google.android.play.core.tasks.TaskCompletionSource):
// the side that completes its task a.
package g2;

public final class h {
    public final o_2 a = new o_2();
}
