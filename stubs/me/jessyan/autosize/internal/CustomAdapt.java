// Stand-in for AndroidAutoSize (CustomAdapt): a page that gives its own adaptation base.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
