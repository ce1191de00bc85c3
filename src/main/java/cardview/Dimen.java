/*
 * Integer constants for card view inset shadow, elevation and corner radius.
 */
package cardview;

public final class Dimen {
    public static final int cardview_compat_inset_shadow = 2131165277;
    public static final int cardview_default_elevation = 2131165278;
    public static final int cardview_default_radius = 2131165279;
}
