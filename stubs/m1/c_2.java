// Stand-in for the Google Mobile Ads SDK's banner listener (AdListener): a closed, b failed to
// load, i loaded.
package m1;

public abstract class c_2 {
    public void a() {
    }

    public void b(k_2 error) {
    }

    public void i() {
    }
}
