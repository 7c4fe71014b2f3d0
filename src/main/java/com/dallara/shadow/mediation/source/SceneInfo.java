// Stand-in for the mediation SDK's scene description (com.dallara.shadow).
package com.dallara.shadow.mediation.source;

/**
 * Public fields may be written directly or through the setters below; each setter stores the value
 * as given, with no check or conversion.
 */
public class SceneInfo {

    public int advSlotType;
    public String pgtype;
    public int orientation;

    public void setAdvSlotType(int advSlotType) {
        this.advSlotType = advSlotType;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
