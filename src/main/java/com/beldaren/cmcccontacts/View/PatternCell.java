/*
 * Nine shared instances are made once in the static block, and of() returns the same object for
 * the same row and column, so cells can be compared with ==.
 */
package com.beldaren.cmcccontacts.View;

/**
 * One point of the 3x3 pattern grid.
 */
public final class PatternCell {
	private static final PatternCell[][] CELLS = new PatternCell[3][3];
	static {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				CELLS[row][column] = new PatternCell(row, column);
			}
		}
	}

	private final int row;
	private final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	static PatternCell of(int row, int column) {
		// row and column must each be 0 to 2, or the array index fails.
		return CELLS[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
