/*
 * Serializable holder for one integer version, read through getVersion and never set here.
 */
package com.jalbedor.localadsdk.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 7662384840603187409L;

    private int version;

    public int getVersion() {
        return version;
    }


}
