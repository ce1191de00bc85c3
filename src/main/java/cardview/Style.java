/*
 * Integer constants for the base, dark and light card view styles.
 */
package cardview;

public final class Style {
    public static final int Base_CardView = 2131951630;
    public static final int CardView = 2131951900;
    public static final int CardView_Dark = 2131951901;
    public static final int CardView_Light = 2131951902;
}
