// Stand-in for the UMP consent SDK's form-error builder: a() gives the error (FormError).
package Z1;

import I2.f_2;

public final class P_2 {
    private final int code;
    private final String message;

    public P_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public f_2 a() {
        return new f_2(code, message);
    }
}
