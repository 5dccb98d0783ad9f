// Stand-in for the ads SDK's AdView (shrunk name m2.g_2): the banner view, see i_2.
package m2;

import android.content.Context;

public class g_2 extends i_2 {

    public g_2(Context context) {
        super(context);
    }
}
