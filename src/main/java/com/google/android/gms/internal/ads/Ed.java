package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a Bible chapter page (layout fragment_bible_page). */
public final class Ed implements ViewBinding {
    public final ConstraintLayout root;
    /** Book name. */
    public final TextView w;
    /** Chapter title. */
    public final TextView x;
    /** Verses. */
    public final TextView y;
    /** Scroll view around the verses. */
    public final ScrollView z;

    public Ed(ConstraintLayout root, TextView w, TextView x, TextView y, ScrollView z) {
        this.root = root;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
