// Stand-in for the Google Mobile Ads SDK's internal orientation of an adaptive size.
package sizing;

public final class SizeAxis {
    public final String name;

    public SizeAxis(String name) {
        this.name = name;
    }
}
