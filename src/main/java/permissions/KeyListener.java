package permissions;

import android.view.KeyEvent;
import android.view.View;

import com.cydarex.grant.EUPRA;

/**
 * Back pressed in the agreement page's WebView does what back on the screen does: it abandons the
 * request.
 */
public final class KeyListener implements View.OnKeyListener {

    public final EUPRA eupra;

    public KeyListener(EUPRA eupra) {
        this.eupra = eupra;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            eupra.onBackPressed();
        }
        return true;
    }
}
