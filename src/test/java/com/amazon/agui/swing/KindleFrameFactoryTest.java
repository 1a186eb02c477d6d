/*
 * Tests KindleFrameFactory, which creates frames for an application id, keeps a registry of each
 * application's frames, and stores window hints in the frame title. The title is a list of
 * KEY:VALUE pairs joined by underscores. The setters rewrite single entries, and parseWindowParams
 * reads them back into a map. Frames are created on the event thread through Host.onEdt. Every
 * frame a test keeps, and every application id it newly registers, is recorded in two lists. The
 * @After hook disposes those frames and unregisters those ids, so the registry is back to its
 * earlier state for the next test.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.kindle.agui.util.NativeWindowSurface;

import example.Host;
import example.ToolkitExample;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleFrameFactoryTest {

    private static final String APP = ToolkitExample.APP_ID;

    /**
     * Frames created by the current test; they are disposed after it, in the order they were kept.
     */
    private final List<JFrame> frames = new ArrayList<JFrame>();
    /**
     * Application ids that this test registered for the first time; only these are cleaned up, so
     * ids that already existed stay registered.
     */
    private final List<String> newIds = new ArrayList<String>();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void disposeFrames() throws Exception {
        // Disposes the kept frames before cleaning up the new applications. The
        // existingApplication check skips ids that disposal already unregistered.
        Host.onEdt(() -> {
            for (JFrame f : frames) {
                f.dispose();
            }
            for (String id : newIds) {
                if (KindleFrameFactory.existingApplication(id)) {
                    KindleFrameFactory.cleanUpApplicationWindows(id);
                }
            }
            return null;
        });
        Host.onEdt(() -> null);
    }

    private JFrame keep(JFrame f) {
        frames.add(f);
        return f;
    }

    /** Remembers an id that is not registered yet, so that it is cleaned up afterwards. */
    private String fresh(String id) {
        if (!KindleFrameFactory.existingApplication(id)) {
            newIds.add(id);
        }
        return id;
    }

    @Test
    public void barDialogAndParameterFramesAreTitledWithTheirHintsAndRegistered() throws Exception {
        Host.onEdt(() -> {
            JFrame bar = keep(KindleFrameFactory.createKindleFrame(APP, KindleFrameFactory.LAYER_CHROME,
                    KindleFrameFactory.ROLE_APP_TOOL_BAR));
            // The title starts with the layer and role entries, then the application id, followed
            // by further hints.
            assertEquals("L:C_N:topBar_BARTYPE:A_ID:example.app_M:false_RC:true", bar.getTitle());

            JFrame dialog = keep(KindleFrameFactory.createKindleDialogFrame(APP,
                    KindleFrameFactory.MODALITY_DISMISSIBLE_MODAL, true, false, "abc", true, true));
            assertEquals("L:D_N:non-centered_ID:example.app_M:dismissible_CD:true_RKB:abc_FH:F_RC:true_RD:false"
                    + "_HIDE:background_BS:true", dialog.getTitle());

            KindleFrameFactory.WindowParameters p = KindleFrameFactory.createDialogWindowParameters(APP, true, "true");
            p.setHasCaret(true);
            p.setExpectedKeyboard(KindleFrameFactory.KEYBOARD_WEB);
            p.setWindowId("Find_Me:Now");
            JFrame fromParameters = keep(KindleFrameFactory.createKindleFrame(p));
            // Underscores and colons inside a value become hyphens, so "Find_Me:Now" is written as
            // "Find-Me-Now" and cannot break the KEY:VALUE_ list.
            assertEquals("L:D_N:dialog_ID:example.app_M:true_RD:false_FH:F_HC:true_RKB:web_A:Find-Me-Now",
                    fromParameters.getTitle());

            assertTrue(KindleFrameFactory.getWindowsForApplication(APP)
                    .containsAll(Arrays.asList(bar, dialog, fromParameters)));
            // A dialog frame is named after its native surface peer, written as a decimal string.
            assertEquals(Long.toString(new NativeWindowSurface(dialog).getSurfaceNativePeer()), dialog.getName());
            return null;
        });
    }

    @Test
    public void hintSettersChangeAndReadTheRootFramesTitle() throws Exception {
        // Host.setUp hands back the shared root frame. Its title is saved here and restored in the
        // finally block, so the hints set below do not leak into other tests.
        JFrame root = Host.setUp();
        String title = root.getTitle();
        try {
            Host.onEdt(() -> {
                KindleFrameFactory.setFullScreenMode(root, true);
                // Full screen mode shows up as PC set to "N"; turning it off again lets the
                // persistent chrome setting below take over.
                assertEquals("N", KindleFrameFactory.getWindowParameter(root, KindleFrameFactory.KEY_PERSISTENT_CHROME));
                KindleFrameFactory.setFullScreenMode(root, false);
                KindleFrameFactory.setPersistentChromeMode(root, KindleFrameFactory.PersistentChromeMode.TITLE_AND_SEARCH);
                KindleFrameFactory.setScreenReaderSupport(root, true);
                KindleFrameFactory.setWhisperTouchSupport(root, false);
                KindleFrameFactory.setHidden(root, true);
                KindleFrameFactory.setSensitivity(root, 3);
                // Each hint setter appends or replaces its own entry; TITLE_AND_SEARCH is written
                // as PC:TS and a sensitivity of 3 as S:3.
                assertEquals("L:A_N:application_ID:example.app_M:false_PC:TS_RC:true_ASR:true_WT:false_HIDE:background_S:3",
                        root.getTitle());
                assertTrue(KindleFrameFactory.isASRSupported(root));
                assertTrue(KindleFrameFactory.isHidden(root));

                KindleFrameFactory.WindowParameters p = KindleFrameFactory.getWindowParameters(root);
                p.setAlwaysSearchMode(false);
                KindleFrameFactory.setWindowParameters(root, p);
                // Reading the parameters, clearing always-search and writing them back turns PC:TS
                // into PC:T.
                assertEquals("T", KindleFrameFactory.parseWindowParams(root.getTitle()).get("PC"));
                return null;
            });
        } finally {
            Host.onEdt(() -> {
                root.setTitle(title);
                return null;
            });
        }
    }

    @Test
    public void closingTheRootFrameDisposesTheApplicationsFrames() throws Exception {
        // fresh records the id only if it is not registered yet, so cleanup removes just what this
        // test creates.
        final String app = fresh("other.app");
        JFrame root = Host.onEdt(() -> {
            JFrame r = KindleFrameFactory.createKindleFrame(app, KindleFrameFactory.LAYER_APPLICATION,
                    KindleFrameFactory.ROLE_APPLICATION);
            JFrame dialog = KindleFrameFactory.createKindleDialogFrame(app, false, null);
            JFrame footer = keep(KindleFrameFactory.createKindleFrame(app, KindleFrameFactory.LAYER_CHROME,
                    KindleFrameFactory.ROLE_FOOTER));
            r.setVisible(true);
            // The registry lists an application's frames in creation order, starting with the
            // application frame.
            assertEquals(Arrays.asList(r, dialog, footer), KindleFrameFactory.getWindowsForApplication(app));
            assertSame(dialog, KindleFrameFactory.getWindowByNativePeerId(new NativeWindowSurface(dialog).getWindowNativePeer()));
            assertTrue(KindleFrameFactory.existingApplicationIds().contains(app));

            // Dialog cleanup disposes only the dialog. removeApplicationWindow returns true and
            // drops the footer from the list, leaving only the application frame.
            KindleFrameFactory.cleanUpApplicationDialogs(app);
            assertFalse(dialog.isDisplayable());
            assertTrue(KindleFrameFactory.removeApplicationWindow(footer));
            assertEquals(Arrays.asList(r), KindleFrameFactory.getWindowsForApplication(app));

            // Kept after the footer, so this second dialog is frames.get(1) in the next block.
            keep(KindleFrameFactory.createKindleDialogFrame(app, false, null)).setVisible(true);
            // Disposing the application frame ends the whole application: the check that follows
            // expects its id unregistered, its other frames disposed, and its window list null
            // rather than empty.
            r.dispose();
            return r;
        });
        Host.onEdt(() -> {
            assertFalse(KindleFrameFactory.existingApplication(app));
            assertFalse(frames.get(1).isDisplayable());
            assertNull(KindleFrameFactory.getWindowsForApplication(app));
            return null;
        });
        assertFalse(root.isDisplayable());
    }

    @Test
    public void titleParametersAreEncodedInOrderAndParsedBack() throws Exception {
        Host.onEdt(() -> {
            JFrame f = keep(KindleFrameFactory.createKindleDialogFrame(APP, false, null));
            f.setSize(600, 800);
            KindleFrameFactory.setWindowParameter(f, "X", "a_b:c");
            KindleFrameFactory.setShowEventMode(f, true);
            KindleFrameFactory.setAfterShowDamageTimeout(f, 0);
            // On a 600 by 800 frame the rectangle (10, 20, 100, 50) gives left 10, right
            // 600-10-100 = 490, top 20 and bottom 800-20-50 = 730. The next call, with x of -1,
            // leaves those four entries unchanged.
            KindleFrameFactory.setDrawModeInset(f, new Rectangle(10, 20, 100, 50));
            KindleFrameFactory.setDrawModeInset(f, new Rectangle(-1, 20, 100, 50));
            // "a_b:c" is stored as "a-b-c", and new entries follow the existing ones in the order
            // they were set.
            assertEquals("L:D_N:dialog_ID:example.app_M:false_FH:F_RC:true_RD:false_X:a-b-c_SE:true_SHOWT1:0"
                    + "_DMINSETLEFT:10_DMINSETRIGHT:490_DMINSETTOP:20_DMINSETBOTTOM:730", f.getTitle());

            KindleFrameFactory.setShowEventMode(f, false);
            KindleFrameFactory.setAfterShowDamageTimeout(f, -1);
            KindleFrameFactory.setWindowParameter(f, "X", null);
            KindleFrameFactory.setGripSuppressionSupport(f, false);
            KindleFrameFactory.removeModality(f);
            // Show events off, a timeout of -1, a null value and removing modality each delete
            // their entry. Grip suppression set to false adds GS:false at the end.
            assertEquals("L:D_N:dialog_ID:example.app_FH:F_RC:true_RD:false_DMINSETLEFT:10_DMINSETRIGHT:490"
                    + "_DMINSETTOP:20_DMINSETBOTTOM:730_GS:false", f.getTitle());

            // Only well-formed pairs survive parsing: "bad" has no colon and "C:d:e" has two, so
            // both are dropped and only L and F stay.
            assertEquals("[L, F]", KindleFrameFactory.parseWindowParams("L:A_bad_C:d:e_F:g").keySet().toString());
            assertEquals("g", KindleFrameFactory.parseWindowParams("L:A_bad_C:d:e_F:g").get("F"));
            assertTrue(KindleFrameFactory.parseWindowParams("").isEmpty());

            KindleFrameFactory.WindowParameters p = KindleFrameFactory.createWindowParameters(APP,
                    KindleFrameFactory.LAYER_DIALOG, KindleFrameFactory.ROLE_POPUP);
            p.setExpectedKeyboard("abc");
            // Neither "abc" nor "qwerty" ends up as an RKB entry in the title checked below.
            p.setExpectedKeyboard("qwerty");
            p.setFlashOnHide(KindleFrameFactory.FLASH_SUPPRESS);
            // The "?" value leaves the earlier flash setting in place, so the title keeps FH:S.
            p.setFlashOnHide("?");
            p.setChromeDialog(true);
            p.setHidable(true);
            // Setting hidable back to false removes the HIDE entry again.
            p.setHidable(false);
            // The five arguments come out in order as BW, RCTL, RCTR, RCBL and RCBR, and the RC
            // entry changes to "custom".
            p.setCustomWindowBorder(2, 4, 4, 0, 0);
            KindleFrameFactory.setWindowParameters(f, p);
            assertEquals("L:D_N:popup_ID:example.app_M:false_RD:false_FH:S_CD:true_TAC:search-bar_TAB:menu"
                    + "_RC:custom_BW:2_RCTL:4_RCTR:4_RCBL:0_RCBR:0", f.getTitle());
            return null;
        });
    }

    @Test
    public void onlyAnApplicationWindowOrAFixedIdRegistersANewApplication() throws Exception {
        final String unknown = fresh("unknown.app");
        final String test = fresh(KindleFrameFactory.APP_ID_TEST);
        final String system = fresh(KindleFrameFactory.SYSTEM_PERSISTENT);
        final String persistent = fresh(KindleFrameFactory.APP_ID_PERSISTENT);
        Host.onEdt(() -> {
            try {
                // A dialog for an id with no application frame is rejected with
                // IllegalArgumentException and registers nothing.
                KindleFrameFactory.createKindleDialogFrame(unknown, true, null);
                fail("a dialog registered an unknown application");
            } catch (IllegalArgumentException expected) {
                assertFalse(KindleFrameFactory.existingApplication(unknown));
            }
            keep(KindleFrameFactory.createKindleDialogFrame(test, true, null));
            keep(KindleFrameFactory.createKindleFrame(system, KindleFrameFactory.LAYER_CHROME, KindleFrameFactory.ROLE_FOOTER));
            assertTrue(KindleFrameFactory.existingApplication(test) && KindleFrameFactory.existingApplication(system));

            JFrame first = keep(KindleFrameFactory.createKindleDialogFrame(persistent, true, null));
            JFrame second = keep(KindleFrameFactory.createKindleDialogFrame(persistent, true, null));
            // The persistent id keeps one dialog: creating a second one disposes the first and
            // leaves only the second in the registry.
            assertFalse(first.isDisplayable());
            assertEquals(Arrays.asList(second), KindleFrameFactory.getWindowsForApplication(persistent));

            // Once an application frame has registered the unknown id, a dialog for it is
            // accepted, giving two registered windows.
            keep(KindleFrameFactory.createKindleFrame(unknown, KindleFrameFactory.LAYER_APPLICATION,
                    KindleFrameFactory.ROLE_APPLICATION));
            keep(KindleFrameFactory.createKindleDialogFrame(unknown, true, null));
            assertEquals(2, KindleFrameFactory.getWindowsForApplication(unknown).size());
            return null;
        });
    }

    @Test
    public void aSpinnerInAFactoryFrameStepsWithItsKeysAndStillReachesTheFramesActions() throws Exception {
        Host.onEdt(() -> {
            JFrame f = keep(KindleFrameFactory.createKindleDialogFrame(APP, false, null));
            Action frameAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                }
            };
            ((JComponent) f.getContentPane()).getActionMap().put("frameAction", frameAction);
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(6, 0, 10, 2));
            f.getContentPane().add(spinner);
            // The model starts at 6 with step 2 and bounds 0 to 10, so the key steps go 6, 8, 6,
            // 4, 6, 8, 10, and the last UP stays at the maximum of 10.
            for (String key : new String[] {"UP", "DOWN", "DOWN", "UP", "UP", "UP", "UP"}) {
                Object name = spinner.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key));
                spinner.getActionMap().get(name).actionPerformed(new ActionEvent(spinner, ActionEvent.ACTION_PERFORMED, null));
            }
            assertEquals(10, spinner.getValue());
            // While the spinner sits in the frame, its action map also finds the content pane's
            // "frameAction". After removal it keeps its own "increment" action but no longer finds
            // "frameAction".
            assertSame(frameAction, spinner.getActionMap().get("frameAction"));
            f.getContentPane().remove(spinner);
            assertTrue(spinner.getActionMap().get("increment") != null && spinner.getActionMap().get("frameAction") == null);
            return null;
        });
    }

    @Test
    public void lookingUpAPeerIdLeavesADisposedFrameWithoutNativeWindows() throws Exception {
        Host.onEdt(() -> {
            JFrame dialog = keep(KindleFrameFactory.createKindleDialogFrame(APP, false, null));
            dialog.dispose();
            // Looking up a peer id with no match must not make the disposed dialog displayable
            // again.
            KindleFrameFactory.getWindowByNativePeerId(-1);
            assertFalse(dialog.isDisplayable());
            return null;
        });
    }
}
