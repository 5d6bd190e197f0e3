// Stand-in for the UMP consent SDK's form-error builder: build() gives the error (FormError).
package consentinfo;

public final class FormErrorBuilder {
    private final int code;
    private final String message;

    public FormErrorBuilder(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FormError build() {
        return new FormError(code, message);
    }
}
