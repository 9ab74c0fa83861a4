/*
 * An immutable grid position whose equals compares row and column, so that lists of cells can be
 * searched and compared by value.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

/**
 * One dot of the 3x3 pattern grid, by row and column (0 to 2).
 */
public class PatternCellEntry {
    private final int row;
    private final int column;

    public PatternCellEntry(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatternCellEntry && ((PatternCellEntry) o).row == row
                && ((PatternCellEntry) o).column == column;
    }

    @Override
    public int hashCode() {
        // Gives row*3 + column, which is 0 to 8 on the grid, so distinct cells get distinct hashes
        // and equal cells share one.
        return row * 3 + column;
    }
}
