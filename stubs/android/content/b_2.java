/*
 * Stand-in for android.content.b_2, a static startActivity hook that DpUtil (torvalia) calls in place of
 * Context.startActivity. It is not a library that can be had; this stand-in starts the activity plainly.
 */
package android.content;

public class b_2 {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
