/*
 * Callback that sets the button's translation X to bar.B(translationOffset), then passes fab.m a
 * new listener whose b() does nothing, together with true.
 */
package app.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor taking bar and then translationOffset, the final fields in
 * declaration order.
 */
@RequiredArgsConstructor
public final class FabTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int translationOffset;

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(bar.B(translationOffset));
        FloatingActionButton.a_2 listener = new FloatingActionButton.a_2() {
            @Override
            public final void b() {
            }
        };
        fab.m(listener, true);
    }
}
