/*
 * Checks the cell geometry of a fixed grid layout. A one-column list of three rows leaves a
 * separator gap above, between and below its rows and gives each row the full width. A two by two
 * grid fills in row-major order and spreads its spare height evenly around its rows.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class FixedGridLayoutTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void cellsLeaveRoomForSeparatorsAndGridsSpreadTheirRows() throws Exception {
        Host.onEdt(() -> {
            int gap = FixedGridLayout.SEPARATOR_GAP;
            JPanel list = new JPanel(new FixedGridLayout(3, 1));
            for (int i = 0; i < 3; i++) {
                list.add(new JLabel("row " + i));
            }
            list.setSize(300, 600);
            list.doLayout();
            // Three rows share the height left after four gaps; with a gap of 6 that is (600 - 24)
            // / 3 = 192, placing the rows at y = 6, 204 and 402.
            int h = (600 - 4 * gap) / 3;
            for (int i = 0; i < 3; i++) {
                Component c = list.getComponent(i);
                assertEquals(300, c.getWidth());
                assertEquals(h, c.getHeight());
                // Each row starts one gap below the end of the row above it.
                assertEquals(gap + i * (h + gap), c.getY());
            }

            FixedGridLayout layout = new FixedGridLayout(2, 2);
            JPanel grid = new JPanel(layout);
            for (int i = 0; i < 3; i++) {
                grid.add(new JLabel("cover " + i));
            }
            grid.setSize(600, 800);
            grid.doLayout();
            // Row-major: the third item opens the second row, under the first.
            assertEquals(grid.getComponent(0).getX(), grid.getComponent(2).getX());
            assertEquals(grid.getComponent(0).getY(), grid.getComponent(1).getY());
            // The top spare space is measured from the first row's y less the separator gap that
            // sits above it.
            int top = grid.getComponent(0).getY() - gap;
            int bottom = 800 - (grid.getComponent(2).getY() + grid.getComponent(2).getHeight());
            // The spare height goes evenly above, between and below the rows.
            assertEquals(layout.getVgap(), top);
            // The delta of 2 allows for integer rounding when the spare height is divided among
            // the spaces.
            assertEquals(layout.getVgap() + gap, bottom, 2);
            return null;
        });
    }
}
