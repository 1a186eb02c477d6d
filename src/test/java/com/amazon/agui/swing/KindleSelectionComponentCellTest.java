/*
 * Tests that a cell container makes its cells wide enough for their content. One cell wraps a
 * panel holding a button and a state label, and another wraps a lone button. The container is
 * shown inside a flow panel on the root frame, so its preferred size decides the widths. The root
 * frame is put back after the test.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSelectionComponentCellTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    @Test
    public void aMenuOfCompositeRowsIsWideEnoughForTheirButtons() throws Exception {
        Host.onEdt(() -> {
            JPanel row = new JPanel(new BorderLayout());
            JButton wireless = new JButton("Wireless networking");
            row.add(wireless, BorderLayout.CENTER);
            JLabel state = new JLabel("On");
            row.add(state, BorderLayout.EAST);
            JButton airplane = new JButton("Airplane mode on the device");
            CellContainer menu = new CellContainer();
            menu.addCell(new KindleSelectionComponentCell(row));
            menu.addCell(new KindleSelectionComponentCell(airplane));
            menu.triggerUI();
            JPanel flow = new JPanel();
            // A JPanel's default FlowLayout gives the container its preferred size instead of
            // stretching it. The width checks below therefore test that preferred width.
            flow.add(menu);
            RootFrameContent.show(flow, BorderLayout.CENTER);
            // Each button gets at least its full text, the row's label beside it.
            assertTrue(wireless.getWidth() >= wireless.getPreferredSize().width);
            assertTrue(state.getX() >= wireless.getX() + wireless.getPreferredSize().width);
            assertTrue(airplane.getWidth() >= airplane.getPreferredSize().width);
            return null;
        });
    }
}
