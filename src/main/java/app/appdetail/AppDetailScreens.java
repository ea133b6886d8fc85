package app.appdetail;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.compose.ui.platform.i4_2;
import androidx.compose.ui.platform.q1_2;
import androidx.compose.ui.platform.w0_2;
import androidx.compose.ui.platform.x0_2;

import b0.a3_2;
import b0.e1_2;

import bc.n1_2;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.model.AppInfo;

import d0.d2_2;
import d0.e2_2;
import d0.h3_2;
import d0.r2_2;

import g1.f_2$a_2$a;

import i1.a0_2$a;
import i1.g_2$a_2$a;
import i1.g_2$a_2$b;
import i1.g_2$a_2$c;
import i1.g_2$a_2$e;

import image.Images;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jb.p_2;
import jb.q_2;

import l4.y_2;

import app.prefs.PreferenceReader;

import r.f2_2;
import r.l2_2;
import r.m2_2;
import r.s_2;

import s1.r_2;
import s1.z_2;

import t0.v0_2;

import theme.AppFonts;

import u.b0_2;
import u.d0_2;
import u.d_2$h;
import u.h0_2;
import u.t_2;
import u.u_2;

import v.n0_2;

import applist.viewmodel.AppListViewModel;

import ya.v_2;

/**
 * Composable screens for one app's detail page: the summary card, the HTML description, the
 * screenshot row, and the page that combines them.
 */
public final class AppDetailScreens {

    /**
     * Page for the app at appIndex in viewModel.appList. appIndex must be a valid position in that
     * list. The entry is read once per call, and the Content lambda then works from that captured
     * entry.
     */
    public static final void AppDetailPage(q3.k_2 navController, AppListViewModel viewModel, int appIndex, d0.i_2 composer, int changed) {
        kb.i_2.e(navController, "navController");
        kb.i_2.e(viewModel, "viewModel");
        d0.j_2 composerImpl = composer.r(-129740349);
        AppInfo info = viewModel.appList.get(appIndex);
        ActivityAppList activity = AppListUi.findAppListActivity((Context) composerImpl.F(x0_2.b_4));
        final class OnBack extends kb.k_2 implements jb.a_2 {
            @Override
            public final Object y() {
                xc.a_2.a.a(">| onBackPressed");
                navController.i();
                return v_2.a;
            }

            public OnBack() {
                super(0);
            }
        }
        // OnBack is handed to b.a_2.a. When invoked, it logs and calls navController.i(), so this
        // page does not close itself.
        b.a_2.a(false, new OnBack(), composerImpl, 0, 1);
        final class Content extends kb.k_2 implements q_2 {
            @Override
            public final Object P(Object arg0, Object arg1, Object arg2) {
                u_2 contentPadding = (u_2) arg0;
                d0.i_2 innerComposer = (d0.i_2) arg1;
                int innerChanged = ((Number) arg2).intValue();
                kb.i_2.e(contentPadding, "contentPadding");
                // Bits 0xe describe contentPadding. If they are unset, 4 is added when E() reports
                // a change and 2 when it does not. The body is skipped only when the masked bits
                // equal 18 and w() is true.
                if ((((innerChanged & 0xe) == 0 ? innerChanged | (innerComposer.E(contentPadding) ? 4 : 2) : innerChanged) & 0x5b) == 18 && innerComposer.w()) {
                    innerComposer.e();
                } else {
                    o0.f_2.a_2 modifierCompanion = o0.f_2.a_2.j;
                    // The outer box takes the modifier from h0_2.b and applies contentPadding, so
                    // nothing below draws under the padding supplied by the caller.
                    o0.f_2 boxModifier = y_2.h(h0_2.b(modifierCompanion), contentPadding);
                    innerComposer.f(733328855);
                    g1.y_2 boxMeasurePolicy = u.f_2.d(o0.a_2.a_3.a, false, innerComposer);
                    innerComposer.f(-1323940314);
                    h3_2 densityKey = q1_2.e_4;
                    z1.c_2 boxDensity = (z1.c_2) innerComposer.F(densityKey);
                    h3_2 layoutDirectionKey = q1_2.k_3;
                    z1.j_2 boxLayoutDirection = (z1.j_2) innerComposer.F(layoutDirectionKey);
                    h3_2 viewConfigurationKey = q1_2.p_3;
                    i4_2 boxViewConfiguration = (i4_2) innerComposer.F(viewConfigurationKey);
                    i1.g_2.c_4.getClass();
                    a0_2$a nodeConstructor = i1.g_2.a_2.b_4;
                    k0.a_2 boxMaterializer = g1.o_2.a(boxModifier);
                    // If C() is not a d0.d_2, n1_2.p() runs and a NullPointerException is thrown,
                    // so the layout is never built in that case.
                    if (!(innerComposer.C() instanceof d0.d_2)) {
                        n1_2.p();
                        throw null;
                    }
                    innerComposer.v();
                    if (innerComposer.n()) {
                        innerComposer.u(nodeConstructor);
                    } else {
                        innerComposer.o();
                    }
                    innerComposer.B();
                    g_2$a_2$c setMeasurePolicy = i1.g_2.a_2.e_4;
                    m2.j_2.e(innerComposer, boxMeasurePolicy, setMeasurePolicy);
                    g_2$a_2$a setDensity = i1.g_2.a_2.d_4;
                    m2.j_2.e(innerComposer, boxDensity, setDensity);
                    g_2$a_2$b setLayoutDirection = i1.g_2.a_2.f;
                    m2.j_2.e(innerComposer, boxLayoutDirection, setLayoutDirection);
                    g_2$a_2$e setViewConfiguration = i1.g_2.a_2.g;
                    m2.j_2.e(innerComposer, boxViewConfiguration, setViewConfiguration);
                    innerComposer.i();
                    boxMaterializer.P(new r2_2<>(innerComposer), innerComposer, 0);
                    innerComposer.f(2058660585);
                    // The 20 is used twice: as the inset on all four sides of the column and as
                    // the height of the gap below the summary card.
                    float spacing = 20;
                    t_2 contentInsets = new t_2(spacing, spacing, spacing, spacing);
                    modifierCompanion.a0(contentInsets);
                    innerComposer.f(-483455358);
                    d_2$h topArrangement = u.d_2.a;
                    g1.y_2 columnMeasurePolicy = u.l_2.a(o0.a_2.a_3.e, innerComposer);
                    innerComposer.f(-1323940314);
                    z1.c_2 columnDensity = (z1.c_2) innerComposer.F(densityKey);
                    z1.j_2 columnLayoutDirection = (z1.j_2) innerComposer.F(layoutDirectionKey);
                    i4_2 columnViewConfiguration = (i4_2) innerComposer.F(viewConfigurationKey);
                    k0.a_2 columnMaterializer = g1.o_2.a(contentInsets);
                    if (!(innerComposer.C() instanceof d0.d_2)) {
                        n1_2.p();
                        throw null;
                    }
                    innerComposer.v();
                    if (innerComposer.n()) {
                        innerComposer.u(nodeConstructor);
                    } else {
                        innerComposer.o();
                    }
                    innerComposer.B();
                    m2.j_2.e(innerComposer, columnMeasurePolicy, setMeasurePolicy);
                    m2.j_2.e(innerComposer, columnDensity, setDensity);
                    m2.j_2.e(innerComposer, columnLayoutDirection, setLayoutDirection);
                    m2.j_2.e(innerComposer, columnViewConfiguration, setViewConfiguration);
                    innerComposer.i();
                    columnMaterializer.P(new r2_2<>(innerComposer), innerComposer, 0);
                    innerComposer.f(2058660585);
                    // The click handler is built with the activity found from the current Context.
                    // A click on the summary card's button goes to it with the AppInfo.
                    AppClickHandler onAppClick = new AppClickHandler(activity);
                    AppDetailScreens.AppSummaryCard(info, onAppClick, innerComposer, 8);
                    n1_2.b(h0_2.d(modifierCompanion, spacing), innerComposer, 6);
                    b0.t_2.a(null, fc.j_2.e(4294309365L), 1, 0.0F, innerComposer, 432, 9);
                    AppDetailScreens.AppDetails(info, innerComposer, 8);
                    // These closing calls mirror the groups and nodes opened above for the column
                    // and the box, innermost first. Adding or removing a nested layout means
                    // keeping this sequence balanced.
                    innerComposer.z();
                    innerComposer.A();
                    innerComposer.z();
                    innerComposer.z();
                    innerComposer.z();
                    innerComposer.A();
                    innerComposer.z();
                    innerComposer.z();
                }
                return v_2.a;
            }

            public Content() {
                super(3);
            }
        }
        // Content is the body passed in here. It receives contentPadding as its first argument and
        // composes the card, a gap, a divider and the details.
        e1_2.a(null, null, null, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                k0.b_2.b(composerImpl, -1252710971, new Content()), composerImpl, 0, 12582912, 131071);
        // When V() returns a scope, it gets a Recompose that calls this function again with the
        // same arguments. changed | 1 is passed through e2_2.b first.
        d2_2 scope = composerImpl.V();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    d0.i_2 nextComposer = (d0.i_2) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppDetailPage(navController, viewModel, appIndex, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.d = new Recompose();
        }
    }

    /**
     * Shows HTML text in a TextView made by TextViewFactory. The html argument is required. Bit 2
     * of defaults means the modifier was not given, and o0.f_2.a_2.j is used instead.
     */
    public static final void HtmlText(String html, o0.f_2 modifier, d0.i_2 composer, int changed, int defaults) {
        kb.i_2.e(html, "html");
        d0.j_2 composerImpl = composer.r(1078348774);
        int dirty;
        // Bits 0xe of changed describe html and bits 0x70 describe modifier. A defaulted parameter
        // is marked as known (6 or 0x30). Otherwise, E() decides between changed (4 or 32) and
        // unchanged (2 or 16).
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composerImpl.E(html) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.E(modifier) ? 32 : 16;
        }
        // 18 means html reads 2 and modifier reads 16, both unchanged. Only then, and only when
        // w() is true, is the body skipped via e().
        if ((dirty & 0x5b) == 18 && composerImpl.w()) {
            composerImpl.e();
        } else {
            if (modifierDefault != 0) {
                modifier = o0.f_2.a_2.j;
            }
            // The input is wrapped in a font tag, so text without its own color gets this one.
            String coloredHtml = "<font color='#333333'>" + html + "</font>";
            TextViewFactory textViewFactory = TextViewFactory.FACTORY;
            composerImpl.f(1157296644);
            // The update lambda is cached with coloredHtml as the key. A new ApplyHtml is stored
            // only when the text changes or nothing is stored yet.
            boolean htmlChanged = composerImpl.E(coloredHtml);
            Object update = composerImpl.c0();
            if (htmlChanged || update == d0.i_2.a_2.a) {
                final class ApplyHtml extends kb.k_2 implements jb.l_2 {
                    @Override
                    public final Object V(Object arg) {
                        TextView view = (TextView) arg;
                        kb.i_2.e(view, "it");
                        // Size, scale, padding and line spacing are set on every update run, so
                        // any styling applied to the view elsewhere is overwritten.
                        view.setTextSize(14.0F);
                        view.setTextScaleX(0.95F);
                        view.setIncludeFontPadding(false);
                        view.setLineSpacing(1.2F, 1.2F);
                        int sdkInt = Build.VERSION.SDK_INT;
                        String text = coloredHtml;
                        // From SDK 24 on, the text goes through x2.b_2.a with flag 256. Earlier
                        // versions use the one-argument Html.fromHtml.
                        view.setText(sdkInt >= 24 ? x2.b_2.a(text, 256) : Html.fromHtml(text));
                        return v_2.a;
                    }

                    public ApplyHtml() {
                        super(1);
                    }
                }
                update = new ApplyHtml();
                composerImpl.L0(update);
            }
            composerImpl.S(false);
            // Only the modifier bits of dirty are kept. 6 marks the factory argument as fixed,
            // since FACTORY is a single shared instance.
            a2.c_2.a(textViewFactory, modifier, (jb.l_2) update, composerImpl, dirty & 0x70 | 6, 0);
        }
        d2_2 scope = composerImpl.V();
        if (scope != null) {
            o0.f_2 usedModifier = modifier;
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    d0.i_2 nextComposer = (d0.i_2) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.HtmlText(html, usedModifier, nextComposer, updatedChanged, defaults);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.d = new Recompose();
        }
    }

    /**
     * Scrollable column holding the app description (if any) followed by a horizontal row of up to
     * four screenshots.
     */
    public static final void AppDetails(AppInfo app, d0.i_2 composer, int changed) {
        kb.i_2.e(app, "app");
        d0.j_2 composerImpl = composer.r(1459297860);
        o0.f_2.a_2 modifierCompanion = o0.f_2.a_2.j;
        o0.f_2 fullModifier = h0_2.b(modifierCompanion);
        composerImpl.f(-1464256199);
        Integer initialScroll = 0;
        Object[] saveInputs = new Object[0];
        l0.n_2 scrollStateSaver = m2_2.i;
        composerImpl.f(1157296644);
        boolean initialChanged = composerImpl.E(initialScroll);
        Object stateFactory = composerImpl.c0();
        // initialScroll is always 0, so E() sees no change after the first pass. The f2_2 factory
        // is therefore created once and then reused.
        if (initialChanged || stateFactory == d0.i_2.a_2.a) {
            stateFactory = new f2_2(0);
            composerImpl.L0(stateFactory);
        }
        composerImpl.S(false);
        m2_2 scrollState = (m2_2) g5.c_2.h(saveInputs, scrollStateSaver, (jb.a_2) stateFactory, composerImpl, 4);
        composerImpl.S(false);
        kb.i_2.e(fullModifier, "<this>");
        kb.i_2.e(scrollState, "state");
        // The scroll modifier is added to the full-size modifier, so the whole column, screenshots
        // included, scrolls as one.
        o0.f_2 scrollModifier = o0.e_2.a(fullModifier, new l2_2(scrollState, null, false, true));
        composerImpl.f(-483455358);
        d_2$h topArrangement = u.d_2.a;
        o0.b_2.a_2 startAlignment = o0.a_2.a_3.e;
        g1.y_2 columnMeasurePolicy = u.l_2.a(startAlignment, composerImpl);
        composerImpl.f(-1323940314);
        h3_2 densityKey = q1_2.e_4;
        z1.c_2 columnDensity = (z1.c_2) composerImpl.F(densityKey);
        h3_2 layoutDirectionKey = q1_2.k_3;
        z1.j_2 columnLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
        h3_2 viewConfigurationKey = q1_2.p_3;
        i4_2 columnViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
        i1.g_2.c_4.getClass();
        a0_2$a nodeConstructor = i1.g_2.a_2.b_4;
        k0.a_2 columnMaterializer = g1.o_2.a(scrollModifier);
        d0.d_2 applier = composerImpl.a_5;
        // applier has the static type d0.d_2, so this check fails only when it is null. In that
        // case n1_2.p() runs and a NullPointerException is thrown.
        if (!(applier instanceof d0.d_2)) {
            n1_2.p();
            throw null;
        }
        composerImpl.v();
        if (composerImpl.L) {
            composerImpl.u(nodeConstructor);
        } else {
            composerImpl.o();
        }
        composerImpl.x = false;
        g_2$a_2$c setMeasurePolicy = i1.g_2.a_2.e_4;
        m2.j_2.e(composerImpl, columnMeasurePolicy, setMeasurePolicy);
        g_2$a_2$a setDensity = i1.g_2.a_2.d_4;
        m2.j_2.e(composerImpl, columnDensity, setDensity);
        g_2$a_2$b setLayoutDirection = i1.g_2.a_2.f;
        m2.j_2.e(composerImpl, columnLayoutDirection, setLayoutDirection);
        g_2$a_2$e setViewConfiguration = i1.g_2.a_2.g;
        m2.j_2.e(composerImpl, columnViewConfiguration, setViewConfiguration);
        composerImpl.i();
        columnMaterializer.P(new r2_2<>(composerImpl), composerImpl, initialScroll);
        composerImpl.f(2058660585);
        composerImpl.f(-615576179);
        String description = app.appDesc;
        // An empty description skips the whole block, including its two gaps and the divider. The
        // screenshots then follow directly.
        if (description.length() > 0) {
            composerImpl.f(-483455358);
            g1.y_2 descMeasurePolicy = u.l_2.a(startAlignment, composerImpl);
            composerImpl.f(-1323940314);
            z1.c_2 descDensity = (z1.c_2) composerImpl.F(densityKey);
            z1.j_2 descLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
            i4_2 descViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
            k0.a_2 descMaterializer = g1.o_2.a(modifierCompanion);
            if (!(applier instanceof d0.d_2)) {
                n1_2.p();
                throw null;
            }
            composerImpl.v();
            if (composerImpl.L) {
                composerImpl.u(nodeConstructor);
            } else {
                composerImpl.o();
            }
            composerImpl.x = false;
            m2.j_2.e(composerImpl, descMeasurePolicy, setMeasurePolicy);
            m2.j_2.e(composerImpl, descDensity, setDensity);
            m2.j_2.e(composerImpl, descLayoutDirection, setLayoutDirection);
            m2.j_2.e(composerImpl, descViewConfiguration, setViewConfiguration);
            composerImpl.i();
            descMaterializer.P(new r2_2<>(composerImpl), composerImpl, initialScroll);
            composerImpl.f(2058660585);
            float spacing = 20;
            n1_2.b(h0_2.d(modifierCompanion, spacing), composerImpl, 6);
            HtmlText(description, h0_2.f(modifierCompanion, null, 3), composerImpl, 48, 0);
            n1_2.b(h0_2.d(modifierCompanion, spacing), composerImpl, 6);
            b0.t_2.a(null, fc.j_2.e(4294309365L), 1, 0.0F, composerImpl, 432, 9);
            composerImpl.S(false);
            composerImpl.S(true);
            composerImpl.S(false);
            composerImpl.S(false);
        }
        composerImpl.S(false);
        // Collect the non-empty screenshot paths for the image row
        ArrayList<String> imagePaths = new ArrayList<>();
        // Paths are added in the order 1 to 4, so the row keeps that order. The list holds 0 to 4
        // entries.
        String imagePath1 = app.imagePath1;
        if (imagePath1.length() > 0) {
            imagePaths.add(imagePath1);
        }
        String imagePath2 = app.imagePath2;
        if (imagePath2.length() > 0) {
            imagePaths.add(imagePath2);
        }
        String imagePath3 = app.imagePath3;
        if (imagePath3.length() > 0) {
            imagePaths.add(imagePath3);
        }
        String imagePath4 = app.imagePath4;
        if (imagePath4.length() > 0) {
            imagePaths.add(imagePath4);
        }
        // This gap of 20 is always added, even when there are no screenshots.
        n1_2.b(h0_2.d(modifierCompanion, 20), composerImpl, 6);
        final class ImageRow extends kb.k_2 implements jb.l_2 {
            @Override
            public final Object V(Object arg) {
                n0_2 lazyRow = (n0_2) arg;
                kb.i_2.e(lazyRow, "$this$LazyRow");
                List<String> list = imagePaths;
                // The item count is the number of collected paths, so an empty list gives an empty
                // row. The key and content for each item are taken from the same list.
                lazyRow.a(list.size(), new ImagePathKey(list), k0.b_2.c(-632812321, new ImageItemContent(list, app), true));
                return v_2.a;
            }

            public ImageRow() {
                super(1);
            }
        }
        v.e_2.b(h0_2.b(modifierCompanion), null, null, false, null, null, null, false, new ImageRow(), composerImpl, 6, 254);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        d2_2 scope = composerImpl.V();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    d0.i_2 nextComposer = (d0.i_2) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppDetails(app, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.d = new Recompose();
        }
    }

    /**
     * Row with the app icon, then name, category, version and download count, then an action
     * button at the end. The button passes app to onClick.
     */
    public static final void AppSummaryCard(AppInfo app, jb.l_2<? super AppInfo, v_2> onClick, d0.i_2 composer, int changed) {
        kb.i_2.e(app, "app");
        kb.i_2.e(onClick, "onClick");
        d0.j_2 composerImpl = composer.r(1838106889);
        composerImpl.f(693286680);
        o0.f_2.a_2 modifierCompanion = o0.f_2.a_2.j;
        d_2$h startArrangement = u.d_2.a;
        g1.y_2 rowMeasurePolicy = b0_2.a(startArrangement, o0.a_2.a_3.c, composerImpl);
        composerImpl.f(-1323940314);
        h3_2 densityKey = q1_2.e_4;
        z1.c_2 rowDensity = (z1.c_2) composerImpl.F(densityKey);
        h3_2 layoutDirectionKey = q1_2.k_3;
        z1.j_2 rowLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
        h3_2 viewConfigurationKey = q1_2.p_3;
        i4_2 rowViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
        i1.g_2.c_4.getClass();
        a0_2$a nodeConstructor = i1.g_2.a_2.b_4;
        k0.a_2 rowMaterializer = g1.o_2.a(modifierCompanion);
        d0.d_2 applier = composerImpl.a_5;
        if (!(applier instanceof d0.d_2)) {
            n1_2.p();
            throw null;
        }
        composerImpl.v();
        if (composerImpl.L) {
            composerImpl.u(nodeConstructor);
        } else {
            composerImpl.o();
        }
        composerImpl.x = false;
        g_2$a_2$c setMeasurePolicy = i1.g_2.a_2.e_4;
        m2.j_2.e(composerImpl, rowMeasurePolicy, setMeasurePolicy);
        g_2$a_2$a setDensity = i1.g_2.a_2.d_4;
        m2.j_2.e(composerImpl, rowDensity, setDensity);
        g_2$a_2$b setLayoutDirection = i1.g_2.a_2.f;
        m2.j_2.e(composerImpl, rowLayoutDirection, setLayoutDirection);
        g_2$a_2$e setViewConfiguration = i1.g_2.a_2.g;
        m2.j_2.e(composerImpl, rowViewConfiguration, setViewConfiguration);
        composerImpl.i();
        rowMaterializer.P(new r2_2<>(composerImpl), composerImpl, 0);
        composerImpl.f(2058660585);
        // The base address depends on PreferenceReader.getNetworkConnection(). The rest is fixed:
        // base + "/resource/upload/icon/application/" + appId + "/" + iconPath. For example, appId
        // 7 and iconPath a.png end in ".../application/7/a.png".
        String iconUrl = new StringBuilder()
                .append(PreferenceReader.getNetworkConnection() ? "https://store.example/appservice"
                : "http://203.0.113.10:8080/appservice").append("/resource/upload/icon/application/").append(app.appId)
                .append('/').append(app.iconPath).toString();
        // The icon is clipped to a fixed 96 by 96 box with 8 passed to y.f_2.a, so the row height
        // does not depend on the image's own size.
        float iconSize = 96;
        o0.f_2 iconModifier = h0_2.d(h0_2.e(modifierCompanion, iconSize), iconSize);
        Images.RemoteImage(iconUrl, null, y.f_2.a(8), false, 0.0F, null, null, iconModifier, null, composerImpl, 12582912, 378);
        n1_2.b(h0_2.e(modifierCompanion, 20), composerImpl, 6);
        o0.f_2 infoModifier = h0_2.c(modifierCompanion);
        composerImpl.f(-483455358);
        g1.y_2 infoMeasurePolicy = u.l_2.a(o0.a_2.a_3.e, composerImpl);
        composerImpl.f(-1323940314);
        z1.c_2 infoDensity = (z1.c_2) composerImpl.F(densityKey);
        z1.j_2 infoLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
        i4_2 infoViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
        k0.a_2 infoMaterializer = g1.o_2.a(infoModifier);
        if (!(applier instanceof d0.d_2)) {
            n1_2.p();
            throw null;
        }
        composerImpl.v();
        if (composerImpl.L) {
            composerImpl.u(nodeConstructor);
        } else {
            composerImpl.o();
        }
        composerImpl.x = false;
        m2.j_2.e(composerImpl, infoMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, infoDensity, setDensity);
        m2.j_2.e(composerImpl, infoLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, infoViewConfiguration, setViewConfiguration);
        composerImpl.i();
        infoMaterializer.P(new r2_2<>(composerImpl), composerImpl, 0);
        composerImpl.f(2058660585);
        n1_2.b(h0_2.d(modifierCompanion, 5), composerImpl, 6);
        String appName = String.valueOf(app.appName);
        long titleSize = a8.c_2.k(16);
        r_2 fontFamily = AppFonts.fontFamily;
        z_2 titleWeight = z_2.q;
        a3_2.b(appName, null, fc.j_2.e(4281545523L), titleSize, null, titleWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        n1_2.b(h0_2.d(modifierCompanion, 13), composerImpl, 6);
        String categoryName = String.valueOf(app.categoryName);
        long categorySize = a8.c_2.k(12);
        z_2 categoryWeight = z_2.n;
        a3_2.b(categoryName, null, fc.j_2.e(4284900966L), categorySize, null, categoryWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        float smallSpacing = 10;
        n1_2.b(h0_2.d(modifierCompanion, smallSpacing), composerImpl, 6);
        o0.b_2.b_3 centerVertically = o0.a_2.a_3.d;
        composerImpl.f(693286680);
        g1.y_2 versionRowMeasurePolicy = b0_2.a(startArrangement, centerVertically, composerImpl);
        composerImpl.f(-1323940314);
        z1.c_2 versionRowDensity = (z1.c_2) composerImpl.F(densityKey);
        z1.j_2 versionRowLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
        i4_2 versionRowViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
        k0.a_2 versionRowMaterializer = g1.o_2.a(modifierCompanion);
        if (!(applier instanceof d0.d_2)) {
            n1_2.p();
            throw null;
        }
        composerImpl.v();
        if (composerImpl.L) {
            composerImpl.u(nodeConstructor);
        } else {
            composerImpl.o();
        }
        composerImpl.x = false;
        m2.j_2.e(composerImpl, versionRowMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, versionRowDensity, setDensity);
        m2.j_2.e(composerImpl, versionRowLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, versionRowViewConfiguration, setViewConfiguration);
        composerImpl.i();
        versionRowMaterializer.P(new r2_2<>(composerImpl), composerImpl, 0);
        composerImpl.f(2058660585);
        // Built from the localized label, one space and versionName. An empty versionName still
        // leaves the trailing space.
        String versionText = w0_2.m(com.cydarex.ssappstorelcher.R.string.LABEL__Version, composerImpl) + " " + app.versionName;
        long versionSize = a8.c_2.k(12);
        z_2 detailWeight = z_2.o;
        a3_2.b(versionText, null, fc.j_2.e(4284900966L), versionSize, null, detailWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        float mediumSpacing = 15;
        n1_2.b(h0_2.e(modifierCompanion, mediumSpacing), composerImpl, 6);
        composerImpl.f(987777361);
        int downCount = app.downCount;
        // With zero or negative downloads, the divider, its gap and the downloads text are all
        // left out.
        if (downCount > 0) {
            o0.f_2 dividerHeight = h0_2.d(modifierCompanion, smallSpacing);
            float dividerWidth = 1;
            b0.t_2.a(h0_2.e(dividerHeight, dividerWidth), fc.j_2.e(2154194534L), dividerWidth, 0.0F, composerImpl, 438, 8);
            n1_2.b(h0_2.e(modifierCompanion, mediumSpacing), composerImpl, 6);
            StringBuilder builder = new StringBuilder()
                    .append(w0_2.m(com.cydarex.ssappstorelcher.R.string.LABEL__Downloads, composerImpl)).append(' ');
            // Counts of 1000 and more are shortened with a magnitude suffix
            char[] suffixes = {' ', 'K', 'M', 'B', 'T', 'P', 'E'};
            Object countText;
            // Below 1000 the exact number is shown. For example, 999 gives "999".
            if (downCount < 1000) {
                countText = downCount;
            } else {
                double count = downCount;
                // The integer part of log base 1000 selects the suffix. For 1500:
                // log(1500)/log(1000) ≈ 1.06, so magnitude 1, 1500 / 1000 = 1.5, giving "1.5K+".
                // For 2,500,000 the magnitude is 2, giving "2.5M+". An int never exceeds magnitude
                // 3 ("B").
                int magnitude = (int) (Math.log(count) / Math.log(1000.0));
                // String.format uses the default locale here, so the decimal separator follows the
                // device settings.
                String scaled = String.format("%.1f",
                        Arrays.copyOf(new Object[]{Double.valueOf(count / Math.pow(1000.0, magnitude))}, 1));
                kb.i_2.d(scaled, "format(format, *args)");
                // The "+" marks the figure as a lower bound, because one decimal place drops the
                // rest of the count.
                countText = scaled + suffixes[magnitude] + "+";
            }
            String downloadsText = builder.append(countText.toString()).toString();
            long downloadsSize = a8.c_2.k(12);
            a3_2.b(downloadsText, null, fc.j_2.e(4284900966L), downloadsSize, null, detailWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                    null, composerImpl, 1772928, 3120, 120210);
        }
        // These calls close the groups and nodes opened for the version row, the info column and
        // the count block, innermost first. Their order has to match the openings.
        composerImpl.S(false);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        o0.f_2 buttonColumnModifier = h0_2.c(modifierCompanion);
        o0.b_2.a_2 endAlignment = o0.a_2.a_3.f;
        composerImpl.f(-483455358);
        g1.y_2 buttonColumnMeasurePolicy = u.l_2.a(endAlignment, composerImpl);
        composerImpl.f(-1323940314);
        z1.c_2 buttonColumnDensity = (z1.c_2) composerImpl.F(densityKey);
        z1.j_2 buttonColumnLayoutDirection = (z1.j_2) composerImpl.F(layoutDirectionKey);
        i4_2 buttonColumnViewConfiguration = (i4_2) composerImpl.F(viewConfigurationKey);
        k0.a_2 buttonColumnMaterializer = g1.o_2.a(buttonColumnModifier);
        if (!(applier instanceof d0.d_2)) {
            n1_2.p();
            throw null;
        }
        composerImpl.v();
        if (composerImpl.L) {
            composerImpl.u(nodeConstructor);
        } else {
            composerImpl.o();
        }
        composerImpl.x = false;
        m2.j_2.e(composerImpl, buttonColumnMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, buttonColumnDensity, setDensity);
        m2.j_2.e(composerImpl, buttonColumnLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, buttonColumnViewConfiguration, setViewConfiguration);
        composerImpl.i();
        buttonColumnMaterializer.P(new r2_2<>(composerImpl), composerImpl, 0);
        composerImpl.f(2058660585);
        n1_2.b(h0_2.d(modifierCompanion, smallSpacing), composerImpl, 6);
        // The background depends only on whether action is 3. The icon inside is chosen separately
        // from q.e_2.b(action).
        long buttonBackground = app.action == 3 ? t0.b0_2.d : fc.j_2.d(271220735);
        u.v_2 buttonPadding = y_2.d();
        long borderColor = fc.j_2.e(2158339493L);
        s_2 border = new s_2(1, new v0_2(borderColor));
        u.v_2 defaultButtonPadding = b0.b_2.a;
        b0.n_2 buttonColors = b0.b_2.a(buttonBackground, t0.b0_2.c, composerImpl, 4);
        y.d_2 cornerSize = new y.d_2(50);
        y.e_2 buttonShape = new y.e_2(cornerSize, cornerSize, cornerSize, cornerSize);
        // The button has a fixed size of 52 by 25. The 24 by 24 icon sits centered inside it.
        o0.f_2 buttonModifier = h0_2.d(h0_2.e(modifierCompanion, 52), 25);
        final class OnButtonClick extends kb.k_2 implements jb.a_2 {
            @Override
            public final Object y() {
                // The whole AppInfo is passed, so the handler decides what to do based on its
                // state.
                onClick.V(app);
                return v_2.a;
            }

            public OnButtonClick() {
                super(0);
            }
        }
        final class ButtonIcon extends kb.k_2 implements q_2 {
            @Override
            public final Object P(Object arg0, Object arg1, Object arg2) {
                d0_2 rowScope = (d0_2) arg0;
                d0.i_2 innerComposer = (d0.i_2) arg1;
                int innerChanged = ((Number) arg2).intValue();
                kb.i_2.e(rowScope, "$this$OutlinedButton");
                // Bit 0x51 checks the argument bits. A value of 16 together with w() being true
                // means nothing changed, and drawing is skipped.
                if ((innerChanged & 0x51) == 16 && innerComposer.w()) {
                    innerComposer.e();
                } else {
                    // The icon follows the app's state: download, update or open
                    int actionOrdinal = q.e_2.b(app.action);
                    // Ordinal 0 maps to btn_download, 1 to btn_update and 2 to btn_play. Any other
                    // ordinal throws ya.f_2, so a new action value needs a branch here.
                    int iconRes;
                    if (actionOrdinal != 0) {
                        if (actionOrdinal != 1) {
                            if (actionOrdinal != 2) {
                                throw new ya.f_2();
                            }
                            iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_play;
                        } else {
                            iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_update;
                        }
                    } else {
                        iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_download;
                    }
                    w0.b_2 painter = k1.b_2.a(iconRes, innerComposer);
                    o0.b_2 center = o0.a_2.a_3.b;
                    f_2$a_2$a fit = g1.f_2.a_2.a;
                    o0.f_2.a_2 companion = o0.f_2.a_2.j;
                    float buttonIconSize = 24;
                    r.q1_2.a(painter, null, e.u_2.b(h0_2.d(h0_2.e(companion, buttonIconSize), buttonIconSize)), center, fit, 0.0F, null, innerComposer, 28088, 96);
                }
                return v_2.a;
            }

            public ButtonIcon() {
                super(3);
            }
        }
        // The click lambda, modifier, shape, border, colors, padding and icon content are all
        // passed to b0.d_2.b in this order.
        b0.d_2.b(new OnButtonClick(), buttonModifier, buttonShape, border, buttonColors, buttonPadding, k0.b_2.b(composerImpl, 1141634951, new ButtonIcon()), composerImpl);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        // The Recompose registered here reruns the card with the same app and onClick.
        d2_2 scope = composerImpl.V();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    d0.i_2 nextComposer = (d0.i_2) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppSummaryCard(app, onClick, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.d = new Recompose();
        }
    }
}
