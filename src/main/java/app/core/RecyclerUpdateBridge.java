/*
 * Wraps a single untyped target and casts it in each method to the type that method needs. The
 * adapter-update methods need a RecyclerView, edge and count queries need q0.E_2, menu callbacks
 * need l_2, timing reports need r1.d_2 and o needs M1.n_2, so each caller must use an instance
 * whose target has the matching type. The RecyclerView methods change holders in two places, the
 * attached children and the recycler's cached list, then request layout or set fields on the view.
 * Holder positions are read from each holder's c.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Lt;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.uu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecyclerUpdateBridge implements l.w_2, o_2, n2.a_2, q0.b0_2, Lt {

    /**
     * Set once in a constructor; its runtime type decides which methods can run without a
     * ClassCastException.
     */
    public final Object target;

    public RecyclerUpdateBridge(Object target) {
        this.target = target;
    }

    /**
     * Branches on op.a: 1 calls G.X, 2 calls G.a0, 4 calls G.b0 and 8 calls G.Z, each with op.b
     * and op.c, and any other value is ignored. Example: a=4, b=3, c=2 reaches G.b0(3, 2).
     */
    public void applyUpdate(q0.a_2 op) {
        int i = op.a;
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (i != 1) {
            if (i == 2) {
                recyclerView.G.a0(op.b, op.c);
                return;
            }
            if (i == 4) {
                recyclerView.G.b0(op.b, op.c);
                return;
            } else {
                if (i != 8) {
                    return;
                }
                recyclerView.G.Z(op.b, op.c);
                return;
            }
        }
        recyclerView.G.X(op.b, op.c);
    }

    @Override
    public final int b() {
        q0.E_2 layoutManager = (q0.E_2) this.target;
        return layoutManager.o - layoutManager.D();
    }

    @Override
    public final void c(l.l_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof l.D_2) {
            l.D_2 root = (l.D_2) menu;
            root.z.k().c(false);
        }
        l.w_2 clientCallback = ((l_2) this.target).z;
        if (clientCallback != null) {
            clientCallback.c(menu, allMenusAreClosing);
        }
    }

    /**
     * Scans the attached children for a holder whose c equals position and whose h() is false. A
     * match that is not in z.y ends the scan at once; a match that is in z.y is remembered while
     * the scan continues. Example: matches A (in z.y) then B (not in it) return B, while A alone
     * returns null.
     */
    public q0.T_2 findViewHolder(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.z.o();
        q0.T_2 found = null;
        for (int i = 0; i < childCount; i++) {
            q0.T_2 holder = RecyclerView.J(recyclerView.z.n(i));
            if (holder != null && !holder.h() && holder.c == position) {
                if (!((ArrayList) recyclerView.z.y).contains(holder.a)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found == null || ((ArrayList) recyclerView.z.y).contains(found.a)) {
            return null;
        }
        return found;
    }

    @Override
    public final void e(int code, long startTime) {
        ((r1.d_2) this.target).C.g(code, System.currentTimeMillis() - startTime);
    }

    @Override
    public final void f(int code, long startTime, String message) {
        ((r1.d_2) this.target).C.h(code, System.currentTimeMillis() - startTime, null, null, message);
    }

    @Override
    public int g(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (q0.F_2) view.getLayoutParams();
        ((q0.E_2) this.target).getClass();
        return view.getTop() - ((q0.F_2) view.getLayoutParams()).b.top - layoutParams.topMargin;
    }

    /**
     * Acts on holders whose position lies in [positionStart, positionStart + itemCount). Example:
     * start 5 with count 3 touches positions 5, 6 and 7. Attached holders for which o() is false
     * get a(2) and a(1024), and their layout params' c is set to true.
     */
    public void markRangeUpdated(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.z.o();
        int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.z.n(i);
            q0.T_2 holder = RecyclerView.J(child);
            if (holder != null && !holder.o()) {
                int position = holder.c;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    holder.a(1024);
                    ((q0.F_2) child.getLayoutParams()).c = true;
                }
            }
        }
        q0.K_2 recycler = recyclerView.w;
        ArrayList cachedViews = recycler.c;
        // Walks the cache backwards so that removing entry i2 through recycler.e does not shift
        // the entries still to be visited.
        for (int i2 = cachedViews.size() - 1; i2 >= 0; i2--) {
            q0.T_2 holder2 = (q0.T_2) cachedViews.get(i2);
            if (holder2 != null) {
                int position2 = holder2.c;
                if (position2 >= positionStart && position2 < positionEnd) {
                    holder2.a(2);
                    recycler.e(i2);
                }
            }
        }
        recyclerView.C0 = true;
    }

    @Override
    public View i(int index) {
        return ((q0.E_2) this.target).u(index);
    }

    @Override
    public final int j() {
        return ((q0.E_2) this.target).G();
    }

    @Override
    public final boolean k(l.l_2 menu) {
        l_2 presenter = (l_2) this.target;
        if (menu == presenter.x) {
            return false;
        }
        ((l.D_2) menu).A.getClass();
        presenter.getClass();
        l.w_2 clientCallback = presenter.z;
        if (clientCallback != null) {
            return clientCallback.k(menu);
        }
        return false;
    }

    /**
     * Each attached holder at or after positionStart for which o() is false gets l(itemCount,
     * false) and sets y0.f. Each cached holder in that range gets l(itemCount, true). Example:
     * inserting 2 at position 4 sends l(2, ...) to holders at 4 and 9 and leaves 3 unchanged.
     */
    public void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.z.o();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.z.n(i);
            q0.T_2 holder = RecyclerView.J(child);
            if (holder != null && !holder.o() && holder.c >= positionStart) {
                holder.l(itemCount, false);
                recyclerView.y0.f = true;
            }
        }
        q0.K_2 recycler = recyclerView.w;
        ArrayList cachedViews = recycler.c;
        int cachedCount = cachedViews.size();
        for (int i2 = 0; i2 < cachedCount; i2++) {
            q0.T_2 holder2 = (q0.T_2) cachedViews.get(i2);
            if (holder2 != null && holder2.c >= positionStart) {
                holder2.l(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.B0 = true;
    }

    @Override
    public int m(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (q0.F_2) view.getLayoutParams();
        ((q0.E_2) this.target).getClass();
        return view.getBottom() + ((q0.F_2) view.getLayoutParams()).b.bottom + layoutParams.bottomMargin;
    }

    /**
     * Affects the closed range between from and to. The moved holder gets l(to - from), and every
     * other holder in the range gets -1 when from < to and +1 otherwise. Example: from 2 to 5
     * gives holder 2 l(3) and holders 3, 4, 5 l(-1); from 5 to 2 gives holder 5 l(-3) and holders
     * 2, 3, 4 l(1). When from equals to, only that holder matches and it gets l(0).
     */
    public void offsetPositionsForMove(int from, int to) {
        int start;
        int end;
        int inBetweenOffset;
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.z.o();
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            q0.T_2 holder = RecyclerView.J(recyclerView.z.n(i));
            if (holder != null) {
                int position = holder.c;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.l(to - from, false);
                    } else {
                        holder.l(inBetweenOffset, false);
                    }
                    recyclerView.y0.f = true;
                }
            }
        }
        // Applies the same range and offsets to the cached holders, recomputed here from from and
        // to.
        q0.K_2 recycler = recyclerView.w;
        recycler.getClass();
        int cacheStart;
        int cacheEnd;
        int cacheOffset = -1;
        if (from < to) {
            cacheStart = from;
            cacheEnd = to;
        } else {
            cacheEnd = from;
            cacheStart = to;
            cacheOffset = 1;
        }
        ArrayList cachedViews = recycler.c;
        int cachedCount = cachedViews.size();
        for (int i2 = 0; i2 < cachedCount; i2++) {
            q0.T_2 holder2 = (q0.T_2) cachedViews.get(i2);
            if (holder2 != null) {
                int position = holder2.c;
                if (position >= cacheStart && position <= cacheEnd) {
                    if (position == from) {
                        holder2.l(to - from, false);
                    } else {
                        holder2.l(cacheOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.B0 = true;
    }

    /**
     * Stores a non-empty b as controller.w unless the b8.xb flag read through s1.q_2.d.c is true.
     * Then 8152, 8153 and 8155 send the named overlay events with empty maps; 8157 clears w, x and
     * v; and 8160 to 8162 send a failure event whose error entry is the code as text, for example
     * "8161". Other codes do nothing.
     */
    public void o(uu request) {
        M1.n_2 controller = (M1.n_2) this.target;
        controller.getClass();
        String adUnitId = request.b;
        if (!TextUtils.isEmpty(adUnitId)) {
            X7 flag = b8.xb;
            if (!(Boolean) s1.q_2.d.c.a(flag)) {
                controller.w = adUnitId;
            }
        }
        int action = request.a;
        switch (action) {
            case 8152:
                controller.e(new HashMap<>(), "onLMDOverlayOpened");
                return;
            case 8153:
                controller.e(new HashMap<>(), "onLMDOverlayClicked");
                return;
            case 8155:
                controller.e(new HashMap<>(), "onLMDOverlayClose");
                return;
            case 8157:
                controller.w = null;
                controller.x = null;
                controller.v = false;
                return;
            case 8160:
            case 8161:
            case 8162: {
                HashMap result = new HashMap<>();
                result.put("error", String.valueOf(action));
                controller.e(result, "onLMDOverlayFailedToOpen");
                return;
            }
            default:
                return;
        }
    }

    /**
     * target becomes a new empty ConcurrentHashMap, which none of the casts above accept.
     */
    public RecyclerUpdateBridge() {
        target = new ConcurrentHashMap<>();
        new AtomicInteger(0);
    }
}
