package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ro.priravik.artools.widget.ArDropDownList;

/** Binding of the prayers screen (layout activity_prayers). */
public final class X3_2 implements ViewBinding {
    public final ConstraintLayout root;
    /** Back button. */
    public final ImageView a;
    /** Show button. */
    public final Button b;
    /** Category list. */
    public final ArDropDownList c;
    /** Title list. */
    public final ArDropDownList d;
    /** Type list. */
    public final ArDropDownList e_2;
    /** Layout of the three lists and the show button. */
    public final ConstraintLayout f;
    /** Layout of the prayer page. */
    public final ConstraintLayout g;
    /** Close button of the page. */
    public final ImageView h;
    /** Next button of the page. */
    public final ImageView i;
    /** Container of the PrayersPage fragment. */
    public final FragmentContainerView j;
    /** Refresh button of the page. */
    public final ImageView k;

    public X3_2(ConstraintLayout root, ImageView a, Button b, ArDropDownList c, ArDropDownList d,
            ArDropDownList e_2, ConstraintLayout f, ConstraintLayout g, ImageView h, ImageView i,
            FragmentContainerView j, ImageView k) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e_2 = e_2;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
