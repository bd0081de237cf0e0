// Replacement for the AlertView library: only the members this app calls, views built in code.
package com.bigkoo.alertview;

/** Told which button of an AlertView was picked: o is the AlertView, position as AlertView says. */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
