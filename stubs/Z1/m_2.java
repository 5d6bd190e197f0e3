// Stand-in for the UMP consent SDK's runnable that, posted when a form is shown (kind 0), takes the
// shown form out of the runtime, so the next update loads a new one.
package Z1;

public final class m_2 implements Runnable {
    private final c_2 runtime;
    private final int kind;

    public m_2(c_2 runtime, int kind) {
        this.runtime = runtime;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            runtime.b.set(null);
        }
    }
}
