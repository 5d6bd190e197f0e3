/*
 * Shared empty arrays, plus binary searches over the first size elements of ascending int and long
 * arrays. Each returns the index of a match, or the bitwise complement of the insertion point when
 * the key is absent.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySearch {
    /**
     * Zero-length arrays that callers can share instead of allocating new ones.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static final int[] EMPTY_INTS = new int[0];


    public static final int binarySearchInts(int size, int key, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        // With size 0, high is -1, the loop is skipped and the result is ~0 = -1.
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps mid correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midInt = array[mid];
            if (midInt < key) {
                low = mid + 1;
                continue;
            } else if (midInt <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Example with key 5 and array [1,3,7], size 3: mid 1 (3<5) sets low 2, mid 2 (7>5) sets
        // high 1, the loop ends and ~2 = -3 is returned; ~(-3) gives insertion point 2.
        return ~low;
    }

    /**
     * Same algorithm on longs, but the parameter order differs from the int version.
     */
    public static final int binarySearchLongs(long[] array, int size, long key) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midLong = array[mid];
            if (midLong < key) {
                low = mid + 1;
            } else if (midLong <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
}
