package com.jalbedor.login.ui.check;

/**
 * Bus event without data: tells the open member centre that the user's state changed.
 */
public class EmptyHolder {
}
