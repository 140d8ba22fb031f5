package eaglecs.lib.common;

import java.util.Random;

/**
 * Stand-in for the maker's own library (not to be fetched).
 */
public class UtilRandom {

    /**
     * The source of every draw. A test may put a fixed one in its place.
     */
    public static Random generator = new Random();

    /**
     * A random int from min to max, both ends included.
     */
    public static int random(int min, int max) {
        return min + generator.nextInt(max - min + 1);
    }
}
