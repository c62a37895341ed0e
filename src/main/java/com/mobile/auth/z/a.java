/*
 * Abstract base that adds two strings fixed at construction, one settable string and one settable
 * boolean to i_2. Subclasses must supply a SparseArray of VendorConfig keyed by int. Every
 * accessor catches any Throwable, reports it to gatewayauth.a, and returns false or null.
 */
package com.mobile.auth.z;

import android.util.SparseArray;

import com.mobile.auth.aj.i_2;
import com.mobile.auth.gatewayauth.model.VendorConfig;

public abstract class a extends i_2 {
    /**
     * flag goes to the superclass, not to this class's own boolean field, which starts false.
     */
    public a(boolean flag, String b, String d) {
        super(flag);
        this.b = b;
        this.d = d;
    }

    public abstract SparseArray<VendorConfig> e();

    /**
     * Sets the value that b() returns, not the one that c() returns.
     */
    public void a(String value) {
        try {
            this.c = value;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }

    public void a(boolean value) {
        try {
            this.a_5 = value;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }

    public boolean a() {
        try {
            return this.a_5;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return false;
        }
    }

    /**
     * @return the stored value, or an empty string when none was set
     */
    public String b() {
        try {
            return this.c == null ? "" : this.c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    /**
     * Returns the second constructor argument. It is never changed after construction.
     */
    public String c() {
        try {
            return this.b;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    /**
     * Returns the third constructor argument.
     */
    public String d() {
        try {
            return this.d;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    private String b;

    private String d;

    /**
     * Written only through a(boolean) and read through a(). Separate from the flag passed to
     * super.
     */
    private boolean a_5;

    private String c;
}
