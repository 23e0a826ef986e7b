package app.interpolation;

public class Interpolations {

    /**
     * Linear interpolation: percent 0 gives start, 1 gives end.
     */
    public static float lerp(float percent, float start, float end) {
        return start + percent * (end - start);
    }
}
