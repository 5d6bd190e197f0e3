// Stand-in for the UMP consent SDK's runnable that, posted when a form is shown (kind 0), takes the
// shown form out of the runtime, so the next update loads a new one.
package consentinfo;

public final class ClearLoadedFormTask implements Runnable {
    private final ConsentRuntimeBase runtime;
    private final int kind;

    public ClearLoadedFormTask(ConsentRuntimeBase runtime, int kind) {
        this.runtime = runtime;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            runtime.loadedForm.set(null);
        }
    }
}
