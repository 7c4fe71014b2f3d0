package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * 便签标签。title is the label text, labelNum the icon (0-9) and index the label's place in the
 * label list; two labels are the same label when their index is the same.
 */
public class LabelBean implements Serializable {
    private static final long serialVersionUID = 5021340512764101321L;

    public String title;
    public int labelNum;
    public int index;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LabelBean) {
            return index == ((LabelBean) obj).index;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
