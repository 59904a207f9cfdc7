/*
 * Holds one selected index in an eagerly created singleton reached through getInstance.
 */
package com.video.lizhi.projection.dlna;

public class ProjectionSelection {
    private static ProjectionSelection instance = new ProjectionSelection();
    /**
     * Stays -1 until setIndex is called; nothing here checks the range of the value.
     */
    private int index = -1;
    private ProjectionSelection(){
    }

    public static ProjectionSelection getInstance() {
        if (instance == null) {
            instance = new ProjectionSelection();
        }
        return instance;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
