/*
 * Builds the Compose screen that shows one app's details. AppDetailPage takes one AppInfo from the
 * view model's list and installs a back handler that pops the navigation stack. It then lays out
 * AppSummaryCard above AppDetails inside a padded box and column. AppSummaryCard shows the icon,
 * name, category, version, an optional shortened download count and an outlined action button; the
 * button's icon and background follow app.action, and a click hands the AppInfo to the callback it
 * was given. AppDetails renders the description as HTML through HtmlText, which hosts a TextView
 * made by TextViewFactory, and then a horizontal row of up to four screenshots. Every function
 * balances each group it starts with an end call in reverse order and registers a Recompose lambda
 * that calls it again with the same arguments.
 */
package app.appdetail;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.text.HtmlCompat;
import androidx.navigation.NavController;

import b0.a3_2;
import b0.e1_2;

import bc.n1_2;

import d0.e2_2;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.model.AppInfo;

import image.Images;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jb.p_2;
import jb.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.prefs.PreferenceReader;

import theme.AppFonts;

import u.h0_2;

import applist.viewmodel.AppListViewModel;

import ya.v_2;

public final class AppDetailScreens {

    /**
     * Composable entry for one app's page: it reads viewModel.appList at appIndex, so appIndex
     * must be a valid index into that list. changed carries Compose's per-argument change bits,
     * which the restart lambda at the end passes on when it re-enters with the same navController,
     * viewModel and appIndex.
     */
    public static final void AppDetailPage(NavController navController, AppListViewModel viewModel, int appIndex, Composer composer, int changed) {
        kb.i_2.e(navController, "navController");
        kb.i_2.e(viewModel, "viewModel");
        // The key given to startRestartGroup must be closed by the endRestartGroup near the end of
        // this method; any early return between them would leave the composer's groups unbalanced.
        Composer composerImpl = composer.startRestartGroup(-129740349);
        // The AppInfo is fetched on every run and captured by the Content lambda below, which is
        // what renders it.
        AppInfo info = viewModel.appList.get(appIndex);
        // The activity found from the local Context is used only to build the AppClickHandler that
        // AppSummaryCard calls when its button is pressed.
        ActivityAppList activity = AppListUi.findAppListActivity((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
        // Runs on system back: it logs the event and pops one entry off the navigation back stack,
        // returning to the previous destination.
        final class OnBack extends kb.k_2 implements jb.a_2 {
            @Override
            public final Object y() {
                xc.Logger2.log(">| onBackPressed");
                navController.popBackStack();
                return v_2.a;
            }

            public OnBack() {
                super(0);
            }
        }
        // The trailing 1 is the defaults mask; bit 0 set tells BackHandler to use its own default
        // for the first argument, so the false written here is not the value that takes effect.
        BackHandlerKt.BackHandler(false, new OnBack(), composerImpl, 0, 1);
        // Content lambda for the outer layout call. It gets a PaddingValues, the composer and
        // change bits, and applies the padding to a Box that holds the page column.
        final class Content extends kb.k_2 implements q_2 {
            @Override
            public final Object P(Object arg0, Object arg1, Object arg2) {
                PaddingValues contentPadding = (PaddingValues) arg0;
                Composer innerComposer = (Composer) arg1;
                int innerChanged = ((Number) arg2).intValue();
                kb.i_2.e(contentPadding, "contentPadding");
                // When bits 1-3 of the flags are zero, the padding's state is unknown and is
                // compared now, giving 4 if it changed and 2 if not. The body is skipped only when
                // the masked value is 18 (2 for unchanged padding plus 16 from the caller) and the
                // composer allows skipping; a changed padding drops the 2 and forces a rerun.
                if ((((innerChanged & 0xe) == 0 ? innerChanged | (innerComposer.changed(contentPadding) ? 4 : 2) : innerChanged) & 0x5b) == 18 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // The Box modifier chains h0_2.b with contentPadding, so every child below is
                    // inset by that padding.
                    Modifier boxModifier = PaddingKt.padding(h0_2.b(modifierCompanion), contentPadding);
                    // Groups open in this order: Box group, layout group, node, content group,
                    // then the same four for the Column; the end calls at the bottom of this
                    // lambda close them in exactly the reverse order.
                    innerComposer.startReplaceableGroup(733328855);
                    MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, innerComposer, 0);
                    innerComposer.startReplaceableGroup(-1323940314);
                    // Density, layout direction and view configuration are read from composition
                    // locals before the node is emitted; the same keys are read again for the
                    // inner Column.
                    ProvidableCompositionLocal<Density> densityKey = CompositionLocalsKt.getLocalDensity();
                    Density boxDensity = innerComposer.consume(densityKey);
                    ProvidableCompositionLocal<LayoutDirection> layoutDirectionKey = CompositionLocalsKt.getLocalLayoutDirection();
                    LayoutDirection boxLayoutDirection = innerComposer.consume(layoutDirectionKey);
                    ProvidableCompositionLocal<ViewConfiguration> viewConfigurationKey = CompositionLocalsKt.getLocalViewConfiguration();
                    ViewConfiguration boxViewConfiguration = innerComposer.consume(viewConfigurationKey);
                    Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
                    Function3 boxMaterializer = LayoutKt.materializerOf(boxModifier);
                    // Guards that the composer has an applier before any node is emitted;
                    // otherwise control goes to n1_2.p and never gets past the throw.
                    if (!(innerComposer.getApplier() instanceof Applier)) {
                        n1_2.p();
                        throw null;
                    }
                    // A new node is created only while the composer is inserting; otherwise the
                    // node already at this slot is reused. Between disableReusing and
                    // enableReusing the measure policy, density, layout direction and view
                    // configuration are written to it through the ComposeUiNode setters.
                    innerComposer.startReusableNode();
                    if (innerComposer.getInserting()) {
                        innerComposer.createNode(nodeConstructor);
                    } else {
                        innerComposer.useNode();
                    }
                    innerComposer.disableReusing();
                    Function2<ComposeUiNode, MeasurePolicy, kotlin.Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    m2.j_2.e(innerComposer, boxMeasurePolicy, setMeasurePolicy);
                    Function2<ComposeUiNode, Density, kotlin.Unit> setDensity = ComposeUiNode.Companion.getSetDensity();
                    m2.j_2.e(innerComposer, boxDensity, setDensity);
                    Function2<ComposeUiNode, LayoutDirection, kotlin.Unit> setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
                    m2.j_2.e(innerComposer, boxLayoutDirection, setLayoutDirection);
                    Function2<ComposeUiNode, ViewConfiguration, kotlin.Unit> setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
                    m2.j_2.e(innerComposer, boxViewConfiguration, setViewConfiguration);
                    innerComposer.enableReusing();
                    // The materializer applies the Box modifier to the node just emitted; it has
                    // to run after the node's properties are set and before the content group
                    // opens.
                    boxMaterializer.invoke(ComposeSupport.skippableUpdater(innerComposer), innerComposer, 0);
                    innerComposer.startReplaceableGroup(2058660585);
                    // The same 20 sets the Column's inner padding and the height of the spacer
                    // between the summary card and the details.
                    float spacing = 20;
                    Modifier contentInsets = ComposeSupport.padding(Modifier.Companion, spacing);
                    modifierCompanion.then(contentInsets);
                    innerComposer.startReplaceableGroup(-483455358);
                    Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                    // Children stack from the top and align to the start edge; the Column's node
                    // is emitted the same way as the Box's, with the inset modifier materialized
                    // onto it.
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), innerComposer, 0);
                    innerComposer.startReplaceableGroup(-1323940314);
                    Density columnDensity = innerComposer.consume(densityKey);
                    LayoutDirection columnLayoutDirection = innerComposer.consume(layoutDirectionKey);
                    ViewConfiguration columnViewConfiguration = innerComposer.consume(viewConfigurationKey);
                    Function3 columnMaterializer = LayoutKt.materializerOf(contentInsets);
                    if (!(innerComposer.getApplier() instanceof Applier)) {
                        n1_2.p();
                        throw null;
                    }
                    innerComposer.startReusableNode();
                    if (innerComposer.getInserting()) {
                        innerComposer.createNode(nodeConstructor);
                    } else {
                        innerComposer.useNode();
                    }
                    innerComposer.disableReusing();
                    m2.j_2.e(innerComposer, columnMeasurePolicy, setMeasurePolicy);
                    m2.j_2.e(innerComposer, columnDensity, setDensity);
                    m2.j_2.e(innerComposer, columnLayoutDirection, setLayoutDirection);
                    m2.j_2.e(innerComposer, columnViewConfiguration, setViewConfiguration);
                    innerComposer.enableReusing();
                    columnMaterializer.invoke(ComposeSupport.skippableUpdater(innerComposer), innerComposer, 0);
                    innerComposer.startReplaceableGroup(2058660585);
                    // A new AppClickHandler is built on each run around the found activity and
                    // handed to the summary card as its click callback.
                    AppClickHandler onAppClick = new AppClickHandler(activity);
                    // Column order: the summary card, a spacer of spacing, the b0.t_2.a call with
                    // a fixed colour, then the scrollable details.
                    AppDetailScreens.AppSummaryCard(info, onAppClick, innerComposer, 8);
                    n1_2.b(h0_2.d(modifierCompanion, spacing), innerComposer, 6);
                    b0.t_2.a(null, fc.j_2.e(4294309365L), 1, 0.0F, innerComposer, 432, 9);
                    AppDetailScreens.AppDetails(info, innerComposer, 8);
                    // Closes the Column's content group, node, layout group and Column group, then
                    // the Box's; removing or reordering any of these unbalances the composer.
                    innerComposer.endReplaceableGroup();
                    innerComposer.endNode();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endNode();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                }
                return v_2.a;
            }

            public Content() {
                super(3);
            }
        }
        // 131071 is seventeen set bits, one per leading argument, so all seventeen take their
        // defaults and only the Content lambda, wrapped by k0.b_2.b under its own key, is actually
        // supplied.
        e1_2.a(null, null, null, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                k0.b_2.b(composerImpl, -1252710971, new Content()), composerImpl, 0, 12582912, 131071);
        // endRestartGroup returns null when nothing read in this group can invalidate it;
        // otherwise the Recompose lambda lets Compose rerun just this function.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    Composer nextComposer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    // Bit 0 is set on the original changed value before it goes through e2_2.b,
                    // and the navController, viewModel and appIndex captured on the first run are
                    // passed again unchanged.
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppDetailPage(navController, viewModel, appIndex, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.updateScope(new Recompose());
        }
    }

    /**
     * Shows HTML text in a TextView made by TextViewFactory. The html argument is required. Bit 2
     * of defaults means the modifier was not given, and Modifier.Companion is used instead.
     */
    public static final void HtmlText(String html, Modifier modifier, Composer composer, int changed, int defaults) {
        kb.i_2.e(html, "html");
        Composer composerImpl = composer.startRestartGroup(1078348774);
        // dirty collects change bits per argument: bits 1-3 for html and bits 4-6 for the
        // modifier.
        int dirty;
        // With bit 0 of defaults set, html is marked with 6 and not compared.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            // A zero in bits 1-3 means the caller did not know html's state, so it is compared
            // here: 4 if it differs from the last run, 2 if it is the same.
            dirty = (composerImpl.changed(html) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            // A defaulted modifier gets 0x30 and is not compared; a given one is compared and gets
            // 32 when it changed, 16 when not.
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // Worked case: html unchanged (2) and modifier unchanged (16) give 18, so the body is
        // skipped if the composer allows. A changed html gives 4, which the 0x5b mask drops,
        // leaving 16 and forcing a rerun; a changed modifier likewise leaves only 2.
        if ((dirty & 0x5b) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Modifier.Companion is swapped in only on the path that actually composes, so the
            // skipped path keeps whatever modifier was passed.
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // The html is wrapped in a font tag with a fixed colour, so text without its own
            // colour is drawn in that colour; the wrapped string, not the raw one, keys the
            // remembered update lambda.
            String coloredHtml = "<font color='#333333'>" + html + "</font>";
            TextViewFactory textViewFactory = TextViewFactory.FACTORY;
            // The update lambda is remembered: a new ApplyHtml is built only on the first
            // composition or when the wrapped html changes, so AndroidView receives the same
            // lambda otherwise.
            composerImpl.startReplaceableGroup(1157296644);
            boolean htmlChanged = composerImpl.changed(coloredHtml);
            Object update = composerImpl.rememberedValue();
            if (htmlChanged || update == Composer.Companion.getEmpty()) {
                // Run by AndroidView on the TextView: it sets size 14, horizontal scale 0.95, no
                // extra font padding and line spacing of 1.2 added plus a 1.2 multiplier, then
                // sets the parsed html as the text.
                final class ApplyHtml extends kb.k_2 implements jb.l_2 {
                    @Override
                    public final Object V(Object arg) {
                        TextView view = (TextView) arg;
                        kb.i_2.e(view, "it");
                        view.setTextSize(14.0F);
                        view.setTextScaleX(0.95F);
                        view.setIncludeFontPadding(false);
                        view.setLineSpacing(1.2F, 1.2F);
                        // From API 24 the text is parsed by HtmlCompat with CSS colours enabled;
                        // older devices use the one-argument Html.fromHtml.
                        int sdkInt = Build.VERSION.SDK_INT;
                        String text = coloredHtml;
                        view.setText(sdkInt >= 24 ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS) : Html.fromHtml(text));
                        return v_2.a;
                    }

                    public ApplyHtml() {
                        super(1);
                    }
                }
                update = new ApplyHtml();
                composerImpl.updateRememberedValue(update);
            }
            composerImpl.endReplaceableGroup();
            // TextViewFactory creates the view. Only the modifier's bits (dirty & 0x70) are
            // forwarded, ORed with 6 for the factory's slot, and the remembered lambda is the
            // update step.
            AndroidView_androidKt.AndroidView(textViewFactory, modifier, (Function1) update, composerImpl, dirty & 0x70 | 6, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The modifier actually used, after any default was applied, is captured so that the
            // restart call passes it together with the original defaults mask.
            Modifier usedModifier = modifier;
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    Composer nextComposer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.HtmlText(html, usedModifier, nextComposer, updatedChanged, defaults);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.updateScope(new Recompose());
        }
    }

    /**
     * Scrollable column for one app: an optional HTML description block with spacers and a
     * divider, then a spacer and a horizontal list of the non-empty screenshot paths.
     */
    public static final void AppDetails(AppInfo app, Composer composer, int changed) {
        kb.i_2.e(app, "app");
        Composer composerImpl = composer.startRestartGroup(1459297860);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier fullModifier = h0_2.b(modifierCompanion);
        composerImpl.startReplaceableGroup(-1464256199);
        Integer initialScroll = 0;
        Object[] saveInputs = new Object[0];
        Saver<ScrollState, ?> scrollStateSaver = ScrollState.Companion.getSaver();
        composerImpl.startReplaceableGroup(1157296644);
        boolean initialChanged = composerImpl.changed(initialScroll);
        Object stateFactory = composerImpl.rememberedValue();
        if (initialChanged || stateFactory == Composer.Companion.getEmpty()) {
            stateFactory = (Function0<ScrollState>) () -> new ScrollState(0);
            composerImpl.updateRememberedValue(stateFactory);
        }
        composerImpl.endReplaceableGroup();
        // rememberScrollState starts at offset 0 and keeps its state across recompositions;
        // verticalScroll below attaches it so that the whole column scrolls as one.
        ScrollState scrollState = ScrollKt.rememberScrollState(0, composerImpl, 0, 1);
        composerImpl.endReplaceableGroup();
        kb.i_2.e(fullModifier, "<this>");
        kb.i_2.e(scrollState, "state");
        // Scrolling is enabled, no fling behavior is given and the direction is not reversed.
        Modifier scrollModifier = ScrollKt.verticalScroll(fullModifier, scrollState, true, null, false);
        composerImpl.startReplaceableGroup(-483455358);
        Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
        Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), startAlignment, composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        ProvidableCompositionLocal<Density> densityKey = CompositionLocalsKt.getLocalDensity();
        Density columnDensity = composerImpl.consume(densityKey);
        ProvidableCompositionLocal<LayoutDirection> layoutDirectionKey = CompositionLocalsKt.getLocalLayoutDirection();
        LayoutDirection columnLayoutDirection = composerImpl.consume(layoutDirectionKey);
        ProvidableCompositionLocal<ViewConfiguration> viewConfigurationKey = CompositionLocalsKt.getLocalViewConfiguration();
        ViewConfiguration columnViewConfiguration = composerImpl.consume(viewConfigurationKey);
        Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
        Function3 columnMaterializer = LayoutKt.materializerOf(scrollModifier);
        // The applier is fetched once and reused for the guard before every nested node in this
        // method.
        Applier<?> applier = composerImpl.getApplier();
        if (!(applier instanceof Applier)) {
            n1_2.p();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        composerImpl.disableReusing();
        Function2<ComposeUiNode, MeasurePolicy, kotlin.Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        m2.j_2.e(composerImpl, columnMeasurePolicy, setMeasurePolicy);
        Function2<ComposeUiNode, Density, kotlin.Unit> setDensity = ComposeUiNode.Companion.getSetDensity();
        m2.j_2.e(composerImpl, columnDensity, setDensity);
        Function2<ComposeUiNode, LayoutDirection, kotlin.Unit> setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
        m2.j_2.e(composerImpl, columnLayoutDirection, setLayoutDirection);
        Function2<ComposeUiNode, ViewConfiguration, kotlin.Unit> setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
        m2.j_2.e(composerImpl, columnViewConfiguration, setViewConfiguration);
        composerImpl.enableReusing();
        columnMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, initialScroll);
        composerImpl.startReplaceableGroup(2058660585);
        // The description block sits in its own group so the composer can tell whether it is
        // present between runs; it is emitted only for a non-empty appDesc.
        composerImpl.startReplaceableGroup(-615576179);
        String description = app.appDesc;
        // An empty description skips the whole nested column, both spacers, the HTML text and the
        // divider.
        if (description.length() > 0) {
            composerImpl.startReplaceableGroup(-483455358);
            MeasurePolicy descMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), startAlignment, composerImpl, 0);
            composerImpl.startReplaceableGroup(-1323940314);
            Density descDensity = composerImpl.consume(densityKey);
            LayoutDirection descLayoutDirection = composerImpl.consume(layoutDirectionKey);
            ViewConfiguration descViewConfiguration = composerImpl.consume(viewConfigurationKey);
            Function3 descMaterializer = LayoutKt.materializerOf(modifierCompanion);
            if (!(applier instanceof Applier)) {
                n1_2.p();
                throw null;
            }
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            composerImpl.disableReusing();
            m2.j_2.e(composerImpl, descMeasurePolicy, setMeasurePolicy);
            m2.j_2.e(composerImpl, descDensity, setDensity);
            m2.j_2.e(composerImpl, descLayoutDirection, setLayoutDirection);
            m2.j_2.e(composerImpl, descViewConfiguration, setViewConfiguration);
            composerImpl.enableReusing();
            descMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, initialScroll);
            composerImpl.startReplaceableGroup(2058660585);
            float spacing = 20;
            n1_2.b(h0_2.d(modifierCompanion, spacing), composerImpl, 6);
            // HtmlText gets change value 48 and a defaults mask of 0, so both the html and the
            // modifier come from this call.
            HtmlText(description, h0_2.f(modifierCompanion, null, 3), composerImpl, 48, 0);
            n1_2.b(h0_2.d(modifierCompanion, spacing), composerImpl, 6);
            b0.t_2.a(null, fc.j_2.e(4294309365L), 1, 0.0F, composerImpl, 432, 9);
            composerImpl.endReplaceableGroup();
            composerImpl.endNode();
            composerImpl.endReplaceableGroup();
            composerImpl.endReplaceableGroup();
        }
        composerImpl.endReplaceableGroup();
        // Collect the non-empty screenshot paths for the image row
        ArrayList<String> imagePaths = new ArrayList<>();
        // Order runs from image1 to image4 and empty paths are left out; with only image2 empty
        // the list is image1, image3, image4 and has size 3.
        String imagePath1 = app.image1;
        if (imagePath1.length() > 0) {
            imagePaths.add(imagePath1);
        }
        String imagePath2 = app.image2;
        if (imagePath2.length() > 0) {
            imagePaths.add(imagePath2);
        }
        String imagePath3 = app.image3;
        if (imagePath3.length() > 0) {
            imagePaths.add(imagePath3);
        }
        String imagePath4 = app.image4;
        if (imagePath4.length() > 0) {
            imagePaths.add(imagePath4);
        }
        n1_2.b(h0_2.d(modifierCompanion, 20), composerImpl, 6);
        // Builds the LazyRow content: one item per entry in imagePaths, keyed through ImagePathKey
        // and composed by ImageItemContent, both built over that same list, so keys and content
        // see the same size and order.
        final class ImageRow extends kb.k_2 implements jb.l_2 {
            @Override
            public final Object V(Object arg) {
                LazyListScope lazyRow = (LazyListScope) arg;
                kb.i_2.e(lazyRow, "$this$LazyRow");
                List<String> list = imagePaths;
                // The content type lambda returns null for every index, so all items share one
                // type; an empty list gives a row with no items.
                lazyRow.items(list.size(), new ImagePathKey(list), index -> null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ImageItemContent(list, app)));
                return v_2.a;
            }

            public ImageRow() {
                super(1);
            }
        }
        // 254 sets bits 1-7, so the seven arguments between the modifier and the content lambda
        // take their defaults.
        LazyDslKt.LazyRow(h0_2.b(modifierCompanion), null, null, false, null, null, null, false, new ImageRow(), composerImpl, 6, 254);
        // Closes the scrollable column's content group, node, layout group and column group, in
        // reverse order of opening.
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    Composer nextComposer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppDetails(app, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.updateScope(new Recompose());
        }
    }

    /**
     * Horizontal card: icon, then a column with name, category, a version row and an optional
     * download count, with the action button in an end-aligned column after the version row.
     * onClick receives app when the button is pressed.
     */
    public static final void AppSummaryCard(AppInfo app, jb.l_2<? super AppInfo, kotlin.Unit> onClick, Composer composer, int changed) {
        kb.i_2.e(app, "app");
        kb.i_2.e(onClick, "onClick");
        Composer composerImpl = composer.startRestartGroup(1838106889);
        composerImpl.startReplaceableGroup(693286680);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
        MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.Companion.getTop(), composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        ProvidableCompositionLocal<Density> densityKey = CompositionLocalsKt.getLocalDensity();
        Density rowDensity = composerImpl.consume(densityKey);
        ProvidableCompositionLocal<LayoutDirection> layoutDirectionKey = CompositionLocalsKt.getLocalLayoutDirection();
        LayoutDirection rowLayoutDirection = composerImpl.consume(layoutDirectionKey);
        ProvidableCompositionLocal<ViewConfiguration> viewConfigurationKey = CompositionLocalsKt.getLocalViewConfiguration();
        ViewConfiguration rowViewConfiguration = composerImpl.consume(viewConfigurationKey);
        Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
        Function3 rowMaterializer = LayoutKt.materializerOf(modifierCompanion);
        Applier<?> applier = composerImpl.getApplier();
        if (!(applier instanceof Applier)) {
            n1_2.p();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        composerImpl.disableReusing();
        Function2<ComposeUiNode, MeasurePolicy, kotlin.Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        m2.j_2.e(composerImpl, rowMeasurePolicy, setMeasurePolicy);
        Function2<ComposeUiNode, Density, kotlin.Unit> setDensity = ComposeUiNode.Companion.getSetDensity();
        m2.j_2.e(composerImpl, rowDensity, setDensity);
        Function2<ComposeUiNode, LayoutDirection, kotlin.Unit> setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
        m2.j_2.e(composerImpl, rowLayoutDirection, setLayoutDirection);
        Function2<ComposeUiNode, ViewConfiguration, kotlin.Unit> setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
        m2.j_2.e(composerImpl, rowViewConfiguration, setViewConfiguration);
        composerImpl.enableReusing();
        rowMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, 0);
        composerImpl.startReplaceableGroup(2058660585);
        // The icon address uses one of two bases, chosen by
        // PreferenceReader.getNetworkConnection(), followed by the icon upload path, app.appId, a
        // slash and app.icon.
        String iconUrl = new StringBuilder()
                .append(PreferenceReader.getNetworkConnection() ? "https://store.example/appservice"
                : "http://203.0.113.10:8080/appservice").append("/resource/upload/icon/application/").append(app.appId)
                .append('/').append(app.icon).toString();
        // 96 is passed for both of the icon modifier's size calls, and RoundedCornerShape(8) with
        // an int rounds each corner by 8 percent.
        float iconSize = 96;
        Modifier iconModifier = h0_2.d(h0_2.e(modifierCompanion, iconSize), iconSize);
        // 378 sets bits 1, 3-6 and 8 of the defaults mask, so only the address (argument 0), the
        // shape (2) and the modifier (7) are taken from this call.
        Images.RemoteImage(iconUrl, null, RoundedCornerShapeKt.RoundedCornerShape(8), false, 0.0F, null, null, iconModifier, null, composerImpl, 12582912, 378);
        n1_2.b(h0_2.e(modifierCompanion, 20), composerImpl, 6);
        Modifier infoModifier = h0_2.c(modifierCompanion);
        composerImpl.startReplaceableGroup(-483455358);
        MeasurePolicy infoMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        Density infoDensity = composerImpl.consume(densityKey);
        LayoutDirection infoLayoutDirection = composerImpl.consume(layoutDirectionKey);
        ViewConfiguration infoViewConfiguration = composerImpl.consume(viewConfigurationKey);
        Function3 infoMaterializer = LayoutKt.materializerOf(infoModifier);
        if (!(applier instanceof Applier)) {
            n1_2.p();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        composerImpl.disableReusing();
        m2.j_2.e(composerImpl, infoMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, infoDensity, setDensity);
        m2.j_2.e(composerImpl, infoLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, infoViewConfiguration, setViewConfiguration);
        composerImpl.enableReusing();
        infoMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, 0);
        composerImpl.startReplaceableGroup(2058660585);
        n1_2.b(h0_2.d(modifierCompanion, 5), composerImpl, 6);
        // String.valueOf turns a null appName into the text "null" instead of throwing; the
        // category below gets the same treatment.
        String appName = String.valueOf(app.appName);
        long titleSize = a8.c_2.k(16);
        FontFamily fontFamily = AppFonts.fontFamily;
        FontWeight titleWeight = FontWeight.Companion.getBold();
        // Name, category, version and downloads use the same font family and the same trailing
        // arguments; they differ only in text, colour, size and weight.
        a3_2.b(appName, null, fc.j_2.e(4281545523L), titleSize, null, titleWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        n1_2.b(h0_2.d(modifierCompanion, 13), composerImpl, 6);
        String categoryName = String.valueOf(app.category);
        long categorySize = a8.c_2.k(12);
        FontWeight categoryWeight = FontWeight.Companion.getNormal();
        a3_2.b(categoryName, null, fc.j_2.e(4284900966L), categorySize, null, categoryWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        float smallSpacing = 10;
        n1_2.b(h0_2.d(modifierCompanion, smallSpacing), composerImpl, 6);
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        composerImpl.startReplaceableGroup(693286680);
        MeasurePolicy versionRowMeasurePolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        Density versionRowDensity = composerImpl.consume(densityKey);
        LayoutDirection versionRowLayoutDirection = composerImpl.consume(layoutDirectionKey);
        ViewConfiguration versionRowViewConfiguration = composerImpl.consume(viewConfigurationKey);
        Function3 versionRowMaterializer = LayoutKt.materializerOf(modifierCompanion);
        if (!(applier instanceof Applier)) {
            n1_2.p();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        composerImpl.disableReusing();
        m2.j_2.e(composerImpl, versionRowMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, versionRowDensity, setDensity);
        m2.j_2.e(composerImpl, versionRowLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, versionRowViewConfiguration, setViewConfiguration);
        composerImpl.enableReusing();
        versionRowMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, 0);
        composerImpl.startReplaceableGroup(2058660585);
        // The version label comes from string resources and is followed by one space and
        // versionName.
        String versionText = StringResources_androidKt.stringResource(com.cydarex.ssappstorelcher.R.string.LABEL__Version, composerImpl, 0) + " " + app.versionName;
        long versionSize = a8.c_2.k(12);
        FontWeight detailWeight = FontWeight.Companion.getMedium();
        a3_2.b(versionText, null, fc.j_2.e(4284900966L), versionSize, null, detailWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                null, composerImpl, 1772928, 3120, 120210);
        float mediumSpacing = 15;
        n1_2.b(h0_2.e(modifierCompanion, mediumSpacing), composerImpl, 6);
        // The downloads part sits in its own group so that its presence can change between runs;
        // it is shown only when downCnt is above zero.
        composerImpl.startReplaceableGroup(987777361);
        int downCount = app.downCnt;
        if (downCount > 0) {
            Modifier dividerHeight = h0_2.d(modifierCompanion, smallSpacing);
            float dividerWidth = 1;
            // A divider built from smallSpacing with width 1, followed by a mediumSpacing spacer,
            // separates the version from the download count.
            b0.t_2.a(h0_2.e(dividerHeight, dividerWidth), fc.j_2.e(2154194534L), dividerWidth, 0.0F, composerImpl, 438, 8);
            n1_2.b(h0_2.e(modifierCompanion, mediumSpacing), composerImpl, 6);
            StringBuilder builder = new StringBuilder()
                    .append(StringResources_androidKt.stringResource(com.cydarex.ssappstorelcher.R.string.LABEL__Downloads, composerImpl, 0)).append(' ');
            // Counts of 1000 and more are shortened with a magnitude suffix
            char[] suffixes = {' ', 'K', 'M', 'B', 'T', 'P', 'E'};
            Object countText;
            // Worked cases: 999 prints as 999. For 1500, log(1500)/log(1000) ≈ 1.06 gives
            // magnitude 1, and 1500/1000 = 1.5 yields 1.5K+. 2,500,000 gives magnitude 2 and
            // 2.5M+. An int tops out at magnitude 3, so suffixes past B are not reached, and index
            // 0 is never used because smaller counts take this first branch.
            if (downCount < 1000) {
                countText = downCount;
            } else {
                double count = downCount;
                int magnitude = (int) (Math.log(count) / Math.log(1000.0));
                // %.1f rounds to one decimal in the default locale, so some devices show a comma
                // as the separator.
                String scaled = String.format("%.1f",
                        Arrays.copyOf(new Object[]{Double.valueOf(count / Math.pow(1000.0, magnitude))}, 1));
                kb.i_2.d(scaled, "format(format, *args)");
                countText = scaled + suffixes[magnitude] + "+";
            }
            String downloadsText = builder.append(countText.toString()).toString();
            long downloadsSize = a8.c_2.k(12);
            a3_2.b(downloadsText, null, fc.j_2.e(4284900966L), downloadsSize, null, detailWeight, fontFamily, 0L, null, new y1.g_2(1), 0L, 2, false, 1, 0, null,
                    null, composerImpl, 1772928, 3120, 120210);
        }
        // Closes the downloads group, then the version row's content group, node, layout group and
        // row group.
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        // This column opens while the info column is still open, so the button is nested inside
        // it, after the version row, and aligned to the end.
        Modifier buttonColumnModifier = h0_2.c(modifierCompanion);
        Alignment.Horizontal endAlignment = Alignment.Companion.getEnd();
        composerImpl.startReplaceableGroup(-483455358);
        MeasurePolicy buttonColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), endAlignment, composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        Density buttonColumnDensity = composerImpl.consume(densityKey);
        LayoutDirection buttonColumnLayoutDirection = composerImpl.consume(layoutDirectionKey);
        ViewConfiguration buttonColumnViewConfiguration = composerImpl.consume(viewConfigurationKey);
        Function3 buttonColumnMaterializer = LayoutKt.materializerOf(buttonColumnModifier);
        if (!(applier instanceof Applier)) {
            n1_2.p();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        composerImpl.disableReusing();
        m2.j_2.e(composerImpl, buttonColumnMeasurePolicy, setMeasurePolicy);
        m2.j_2.e(composerImpl, buttonColumnDensity, setDensity);
        m2.j_2.e(composerImpl, buttonColumnLayoutDirection, setLayoutDirection);
        m2.j_2.e(composerImpl, buttonColumnViewConfiguration, setViewConfiguration);
        composerImpl.enableReusing();
        buttonColumnMaterializer.invoke(ComposeSupport.skippableUpdater(composerImpl), composerImpl, 0);
        composerImpl.startReplaceableGroup(2058660585);
        n1_2.b(h0_2.d(modifierCompanion, smallSpacing), composerImpl, 6);
        // The background takes one colour when action is 3 and another for every other action; the
        // content colour is fixed to black.
        long buttonBackground = app.action == 3 ? ColorKt.Color(0xFFFFFFFFL) : ColorKt.Color(271220735);
        // Zero content padding removes the button's insets around the icon; the border is 1 wide
        // in a fixed colour.
        PaddingValues buttonPadding = ComposeSupport.paddingValues(0);
        long borderColor = fc.j_2.e(2158339493L);
        BorderStroke border = ComposeSupport.border(1, borderColor);
        PaddingValues defaultButtonPadding = ButtonDefaults.INSTANCE.getContentPadding();
        ButtonColors buttonColors = ComposeSupport.outlinedButtonColors(buttonBackground, ColorKt.Color(0xFF000000L), composerImpl, 0);
        // CornerSize with an int is a percentage, so 50 rounds every corner by half the shorter
        // side and gives a pill shape.
        CornerSize cornerSize = CornerSizeKt.CornerSize(50);
        RoundedCornerShape buttonShape = new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
        Modifier buttonModifier = h0_2.d(h0_2.e(modifierCompanion, 52), 25);
        // A click passes the same AppInfo this card shows to onClick.
        final class OnButtonClick extends kb.k_2 implements jb.a_2 {
            @Override
            public final Object y() {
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
                RowScope rowScope = (RowScope) arg0;
                Composer innerComposer = (Composer) arg1;
                int innerChanged = ((Number) arg2).intValue();
                kb.i_2.e(rowScope, "$this$OutlinedButton");
                // Only the composer state is tracked here: the body is skipped when the masked
                // flags equal 16 and the composer allows skipping.
                if ((innerChanged & 0x51) == 16 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    // The icon follows the app's state: download, update or open
                    int actionOrdinal = AppClickHandler.iconIndex(app.action);
                    int iconRes;
                    if (actionOrdinal != 0) {
                        if (actionOrdinal != 1) {
                            if (actionOrdinal != 2) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_play;
                        } else {
                            iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_update;
                        }
                    } else {
                        iconRes = com.cydarex.ssappstorelcher.R.drawable.btn_download;
                    }
                    Painter painter = PainterResources_androidKt.painterResource(iconRes, innerComposer, 0);
                    Alignment center = Alignment.Companion.getCenter();
                    ContentScale fit = ContentScale.Companion.getFit();
                    Modifier.Companion companion = Modifier.Companion;
                    float buttonIconSize = 24;
                    // The icon is clipped to its bounds, centred, and scaled with Fit so it keeps
                    // its aspect ratio within the 24 box.
                    ImageKt.Image(painter, null, ClipKt.clipToBounds(h0_2.d(h0_2.e(companion, buttonIconSize), buttonIconSize)), center, fit, 0.0F, null, innerComposer, 28088, 96);
                }
                return v_2.a;
            }

            public ButtonIcon() {
                super(3);
            }
        }
        // 28 sets bits 2-4 of the defaults mask, so the third to fifth arguments take their
        // defaults while the shape, border, colours and zero padding come from this call.
        ButtonKt.OutlinedButton(new OnButtonClick(), buttonModifier, true, null, null, buttonShape, border, buttonColors, buttonPadding, (Function3) ComposableLambdaKt.composableLambda(composerImpl, 1141634951, true, new ButtonIcon()), composerImpl, 0, 28);
        // Closes, in order, the button column, the info column and the outer row; each is closed
        // as content group, node, layout group, then its column or row group.
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        // As in the other functions, the Recompose lambda reruns the card with the same app and
        // onClick.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            final class Recompose extends kb.k_2 implements p_2 {
                @Override
                public final Object Q(Object arg0, Object arg1) {
                    Composer nextComposer = (Composer) arg0;
                    ((Number) arg1).intValue();
                    int updatedChanged = e2_2.b(changed | 1);
                    AppDetailScreens.AppSummaryCard(app, onClick, nextComposer, updatedChanged);
                    return v_2.a;
                }

                public Recompose() {
                    super(2);
                }
            }
            scope.updateScope(new Recompose());
        }
    }
}
