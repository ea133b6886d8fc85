/*
 * Supplies the factory that HtmlText gives AndroidView: from the hosting Context it builds a new
 * plain TextView, and FACTORY is one shared instance.
 */
package app.appdetail;

import android.content.Context;
import android.widget.TextView;

public final class TextViewFactory extends kb.k_2 implements jb.l_2 {

    public static final TextViewFactory FACTORY = new TextViewFactory();

    public TextViewFactory() {
        super(1);
    }

    @Override
    public final Object V(Object obj) {
        Context context = (Context) obj;
        kb.i_2.e(context, "context");
        return new TextView(context);
    }
}
