/*
 * Single-method callback that receives a SwipeMenu for the implementer to build.
 */
package com.torsabex.widgets;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
