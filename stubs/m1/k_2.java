// Stand-in for the Google Mobile Ads SDK's load error (LoadAdError): a is the code, b the message.
package m1;

public final class k_2 {
    public final int a;
    public final String b;

    public k_2(int code, String message) {
        a = code;
        b = message;
    }
}
