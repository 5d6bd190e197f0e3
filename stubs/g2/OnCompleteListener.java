// Stand-in for the Play Core task library (com.google.android.play.core.tasks.OnCompleteListener):
// told once a task has its result or its failure.
package g2;

public interface OnCompleteListener {
    void onComplete(o_2 task);
}
