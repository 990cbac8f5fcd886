package com.obrenor.seadroid2.fileschooser;

import java.io.File;

/** A file of the chooser's list that the user can check. */
public class SelectableFile extends File {
    private boolean selected;

    public SelectableFile(String path) {
        super(path);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
