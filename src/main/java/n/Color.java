/*
 * Same color constant names and values as cardview.Color, under a different package.
 */
package n;

public final class Color {
    public static final int cardview_dark_background = 2131099742;
    public static final int cardview_light_background = 2131099743;
    public static final int cardview_shadow_end_color = 2131099744;
    public static final int cardview_shadow_start_color = 2131099745;
}
