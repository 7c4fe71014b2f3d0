/*
 * Plain holder of a category's id and name, with a mutable selection flag.
 */
package com.sylavex.cooperativestorelib.main.entity;

/** One news category tab. */
public class NewsTabEntity {

    public String cid;
    public String name;
    public boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
