/*
 * No-argument action that, when invoked through y(), recolours the owning ActivityAppList's
 * toolbar title by calling updateToolbarTitleColor.
 */
package com.cydarex.ssappstorelcher.activity;

import kb.k_2;

import ya.v_2;

public final class AppListRefreshAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements jb.a_2<kotlin.Unit> {

    public final ActivityAppList appList;

    public AppListRefreshAction(final ActivityAppList appList_) {
        super(0);

        appList = appList_;
    }

    @Override // jb.a_2
    public final kotlin.Unit y() {
        appList.updateToolbarTitleColor();

        return v_2.a;
    }
}
