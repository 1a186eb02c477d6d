/*
 * Creates frames whose title string carries window parameters as key:value fields joined by
 * underscores, and keeps a static registry of those frames per application id. Callers pass loose
 * arguments to buildWindowParams or fill a WindowParameters map; both paths serialize to a title
 * that createWindowFrame hands to JFrameFactory. Later setters parse the current title, change
 * entries and write the whole title back. createWindowFrame registers each frame in
 * applicationWindows: an application's first frame must be its application-layer root unless the
 * id is reserved, and a shared listener unregisters frames on close and disposes every frame of an
 * application when its root goes. A second shared listener on each content pane chains the
 * ActionMaps of nested components to their nearest component ancestor.
 */
package com.amazon.agui.swing;

import com.amazon.ebook.util.input.KindleInputMethod;
import com.amazon.ebook.util.lang.AbstractEnum;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.NativeWindowSurface;
import com.sun.swing.JFrameFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import sun.awt.im.InputMethodContext;

/**
 * Creates and maintains a list of JFrames associated with an application
 * ID.
 *
 */
public class KindleFrameFactory {
    // This class is for transport of window parameters
    public static class WindowParameters extends LinkedHashMap {
        /**
         * Three-argument form that delegates with MODALITY_NOT_MODAL as the modality.
         */
        private WindowParameters (String layer,
                                  String role,
                                  String appID) {
            this(layer, role, appID, MODALITY_NOT_MODAL);
        }
        /**
         * Entries are put in the same order as buildWindowParams: layer, role, ID, then modality.
         * Because the map is a LinkedHashMap, that order becomes the field order of the title. The
         * appToolBar role is stored as role topBar plus BARTYPE A rather than under its own name.
         */
        private WindowParameters (String layer,
                                  String role,
                                  String appID,
                                  String modality) {
            // The null check comes before any put, so a rejected call never leaves a half-filled
            // map behind.
            if (appID == null || layer == null || role == null)
                throw new NullPointerException("null param");
            put(KEY_LAYER,  layer);
            if (role.equals(ROLE_APP_TOOL_BAR)) {
                put(KEY_ROLE, TOP_BAR_NAME);
                put(KEY_BAR_TYPE, APPLICATION_LAYER_VALUE);
            } else {
                put(KEY_ROLE,   role);
            }
            put(KEY_ID,     appID);
            setModality(modality);

            // Dialogs get the RD flag set to false.
            if (layer.equals(LAYER_DIALOG)) {
                put(KEY_RD_FLAG, "false");
            }
        }
        /**
         * Rebuilds the map from an existing title with the same rules as parseWindowParams.
         * StringTokenizer skips empty fields, so "L:A__N:x" gives two entries. A token that does
         * not split into exactly two parts around ':' is logged with the whole string and dropped.
         */
        private WindowParameters (String params) {
            StringTokenizer st = new StringTokenizer(params, FIELD_SEPARATOR_STRING);
            String[] pair;
            String token;
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                pair = StringUtil.split(token, ':');
                if (pair.length != 2) {
                    LOG.b(INVALID_PARAM_MESSAGE, new String[] {params, token}, null);
                    continue;
                }
                put(pair[0], pair[1]);
            }
        }
        /**
         * Runs the map through serializeWindowParams, so any ':' or '_' inside a key or value
         * comes out as '-'.
         */
        protected String generateTitle() {
            return serializeWindowParams(this);
        }
        /**
         * A null modality is stored as the text "false", the same value as MODALITY_NOT_MODAL, so
         * the M key is always present after this call.
         */
        public void setModality(String modality) {
            if (modality != null)
                put(KEY_MODALITY, modality);
            else
                put(KEY_MODALITY, "false");
        }
        /**
         * Passing false removes the HC key entirely instead of storing "false".
         */
        public void setHasCaret(boolean hasCaret) {
            if (hasCaret)
                put(KEY_HAS_CARET, VALUE_TRUE);
            else
                remove(KEY_HAS_CARET);
        }
        /**
         * The three keys CD, TAC and TAB are set together, and clearing removes all three, so they
         * never appear partly.
         */
        public void setChromeDialog(boolean isChromeDialog) {
            if (isChromeDialog) {
              put(KEY_CHROME_DIALOG, VALUE_TRUE);
              put(KEY_TAC, TAC_SEARCH_BAR);
              put(KEY_TAB, TAB_MENU);
            } else {
              remove(KEY_CHROME_DIALOG);
              remove(KEY_TAB);
              remove(KEY_TAC);
            }
        }
        /** Only applicable to the root frame. */
        public void setAlwaysSearchMode(boolean alwaysSearch) {
            // Only writes anything for the root frame, meaning layer A with role application; any
            // other frame is left unchanged. The mode object itself is stored, and its toString()
            // supplies the text when the title is serialized.
            if (get(KEY_LAYER).equals(LAYER_APPLICATION) &&
                get(KEY_ROLE).equals(ROLE_APPLICATION))
            {
                put(KEY_PERSISTENT_CHROME, (alwaysSearch) ? PersistentChromeMode.TITLE_AND_SEARCH : PersistentChromeMode.TITLE_ONLY);
            }
        }
        public void setExpectedKeyboard(String s) {
            // Only the five KEYBOARD_* constants are kept. Any other string, null included,
            // removes the RKB key.
            if (s != null && (s.equals(KindleFrameFactory.KEYBOARD_ALPHA) ||
                              s.equals(KindleFrameFactory.KEYBOARD_ALPHA_INITIAL_CAPS) ||
                              s.equals(KindleFrameFactory.KEYBOARD_NUMERIC) ||
                              s.equals(KindleFrameFactory.KEYBOARD_WEB) ||
                              s.equals(KindleFrameFactory.KEYBOARD_NUMERIC_KEYPAD)))
                put(KEY_EXPECTED_KEYBOARD, s);
            else
                remove(KEY_EXPECTED_KEYBOARD);
        }
        public void setAcceptsKeyboard(boolean flg) {
            // Always stores an explicit "true" or "false"; the AKB key is never removed by this
            // setter.
            put(KEY_ACCEPTS_KEYBOARD, (flg) ? VALUE_TRUE : VALUE_FALSE);
        }
        public void setFlashOnShow(String flash) {
            // Accepts only FLASH_DEFAULT, FLASH_FORCE or FLASH_SUPPRESS; anything else, null
            // included, removes FS.
            if (flash != null && (flash.equals(KindleFrameFactory.FLASH_DEFAULT) ||
                                  flash.equals(KindleFrameFactory.FLASH_FORCE) ||
                                  flash.equals(KindleFrameFactory.FLASH_SUPPRESS)))
                put(KEY_FLASH_ON_SHOW, flash);
            else
                remove(KEY_FLASH_ON_SHOW);
        }
        public void setFlashOnHide(String flash) {
            // With an unrecognized or null value, this setter leaves any existing FH entry as it
            // was instead of removing it.
            if (flash != null && (flash.equals(KindleFrameFactory.FLASH_DEFAULT) ||
                                  flash.equals(KindleFrameFactory.FLASH_FORCE) ||
                                  flash.equals(KindleFrameFactory.FLASH_SUPPRESS)))
                put(KEY_FLASH_ON_HIDE, flash);
        }
        public void setFlashOnHideChrome(String flash) {
            if (flash != null && (flash.equals(KindleFrameFactory.FLASH_DEFAULT) ||
                                  flash.equals(KindleFrameFactory.FLASH_FORCE) ||
                                  flash.equals(KindleFrameFactory.FLASH_SUPPRESS)))
                put(KEY_FLASH_ON_HIDE_CHROME, flash);
            else
                remove(KEY_FLASH_ON_HIDE_CHROME);
        }
        public void setFlashOnUpdate(String flash) {
            if (flash != null && (flash.equals(KindleFrameFactory.FLASH_DEFAULT) ||
                                  flash.equals(KindleFrameFactory.FLASH_FORCE) ||
                                  flash.equals(KindleFrameFactory.FLASH_SUPPRESS)))
                put(KEY_FLASH_ON_UPDATE, flash);
            else
                remove(KEY_FLASH_ON_UPDATE);
        }
        public void setOrientation(String key) {
            // The orientation is not checked against the ORIENTATION_* constants. Any non-null
            // text is stored, for example "LR" from ORIENTATION_ANY_LANDSCAPE.
            if (key != null)
                put(KEY_ORIENTATION, key);
            else
                remove(KEY_ORIENTATION);
        }
        public void setUseAutoBorders(boolean flg) {
            put(KEY_USE_AUTO_BORDERS, (flg) ? VALUE_TRUE : VALUE_FALSE);
        }
        public void setCustomWindowBorder(int width, int topLeft, int topRight, int bottomLeft, int bottomRight) {
            // Switches RC from true/false to "custom" and adds five numeric fields. For example,
            // (2, 4, 4, 0, 0) yields RC:custom_BW:2_RCTL:4_RCTR:4_RCBL:0_RCBR:0. A key that
            // already exists keeps its earlier position in the title.
            put(KEY_USE_AUTO_BORDERS, VALUE_CUSTOM);
            put(KEY_BORDER_WIDTH, Integer.toString(width));
            put(KEY_BORDER_TOP_LEFT, Integer.toString(topLeft));
            put(KEY_BORDER_TOP_RIGHT, Integer.toString(topRight));
            put(KEY_BORDER_BOTTOM_LEFT, Integer.toString(bottomLeft));
            put(KEY_BORDER_BOTTOM_RIGHT, Integer.toString(bottomRight));
        }
        public void setHidable(boolean flg) {
            // HIDE:background and BS:true are added or removed as a pair.
            if (flg) {
                put(KEY_HIDE, BACKGROUND_HIDE_VALUE);
                put(KEY_BS_FLAG, VALUE_TRUE);
            } else {
                remove(KEY_HIDE);
                remove(KEY_BS_FLAG);
            }
        }
        public void setKiwiBackendCVM() {
            // Stores the fixed pair KIWI:CVM; no setter here removes it again.
            put(BACKEND_KEY, BACKEND_VALUE);
        }


        public void setDisallowsKeyFocus(boolean pref) {
            if (pref)
                put(KEY_DISALLOWS_KEY_FOCUS, VALUE_TRUE);
            else
                remove(KEY_DISALLOWS_KEY_FOCUS);
        }
        public void setWindowPairId(String pairId) {
            put(KEY_PAIR_ID, pairId);
        }
        public void setWindowZLayerTop(String zLayer) {
            put(KEY_Z_LAYER_TOP, zLayer);
        }
        public void setWindowZLayerBottom(String zLayer) {
            put(KEY_Z_LAYER_BOTTOM, zLayer);
        }
        public void setWindowId(String windowId) {
            put(KEY_WINDOWID, windowId);
        }
    }

    private static final Log LOG = Log.tm("KindleFrameFactory");
    /**
     * Each LogMessage lists the names of the arguments, in order, that go in the string array
     * passed with it at the log call.
     */
    private final static LogMessage INVALID_EWH_SETTING_MESSAGE = new LogMessage("InvalidEwhSetting", new String[]{"frame", "id", "x", "y", "w", "h"});
    private static final LogMessage EWH_MESSAGE = new LogMessage("EWH", new String[]{"frame", "id", "x", "y", "w", "h"});
    private static final LogMessage EWH_ID_MISMATCH_MESSAGE = new LogMessage("EwhIdMismatch", new String[]{"expected", "found"});
    private static final LogMessage INVALID_PARAM_MESSAGE = new LogMessage("InvalidParam", new String[]{"paramString", "token"});
    private static final LogMessage NON_EXISTENT_ORPHAN_WINDOW_MESSAGE = new LogMessage("NonExistentOrphanWindow", new String[]{"title"});
    private static final LogMessage JFRAME_CLEANED_UP_MESSAGE = new LogMessage("JFrameCleanedUp", new String[]{"title"});
    private static final LogMessage JFRAME_NOT_CLEANED_UP_MESSAGE = new LogMessage("JFrameNotCleanedUp", new String[]{"title"});
    private static final LogMessage NULL_APP_ID_MESSAGE = new LogMessage("NullAppId", new String[]{});
    private static final LogMessage NULL_WINDOW_MESSAGE = new LogMessage("NullWindow", new String[]{});
    private static final LogMessage WINDOW_ADDED_MESSAGE = new LogMessage("WindowAdded", new String[]{"title"});
    private static final LogMessage WINDOW_REMOVED_MESSAGE = new LogMessage("WindowRemoved", new String[]{"title"});
    private static final LogMessage REMOVING_ALL_DIALOGS_MESSAGE = new LogMessage("RemovingAllDialogs", new String[]{"appId"});
    private static final LogMessage REMOVING_ALL_WINDOWS_MESSAGE = new LogMessage("RemovingAllWindows", new String[]{"appId"});
    private static final LogMessage INVALID_APP_ID_MESSAGE = new LogMessage("InvalidAppId", new String[]{"appId"});

    // Key: appID (String), Value: ArrayList of JFrames
    private static HashMap applicationWindows = new HashMap();
    /**
     * A single listener instance is added to every registered frame. removeWindowListener finds it
     * by identity, so it must stay this same object.
     */
    private static WindowClosedListener windowClosedListener = new WindowClosedListener();
    // String keys
    public final static String TAC_SEARCH_BAR     = "search-bar";
    public final static String TAB_MENU           = "menu";
    /**
     * PAIR_SEPARATOR sits between a key and its value and FIELD_SEPARATOR sits between entries.
     * serializeWindowParams rewrites both characters to '-' inside keys and values.
     */
    private final static char PAIR_SEPARATOR      = ':';
    private final static char FIELD_SEPARATOR     = '_';
    private final static String FIELD_SEPARATOR_STRING     = "_";
    private final static String KEY_LAYER         = "L";
    public final static String LAYER_APPLICATION = "A";
    public final static String LAYER_CHROME      = "C";
    public final static String LAYER_DIALOG      = "D";
    private final static String KEY_ROLE          = "N";
    public final static String ROLE_APPLICATION  = "application";
    public final static String ROLE_DIALOG       = "dialog";
    public final static String ROLE_NONCENTERED_DIALOG  = "non-centered";
    public final static String ROLE_POPUP        = "popup";
    public final static String ROLE_FOOTER       = "footerBar";
    public final static String ROLE_APP_TOOL_BAR       = "appToolBar";
    private final static String TOP_BAR_NAME         = "topBar";
    public final static String BACKEND_KEY   = "KIWI";
    public final static String BACKEND_VALUE = "CVM";
    /**
     * The BARTYPE value given to an appToolBar window is the application layer code "A".
     */
    private final static String APPLICATION_LAYER_VALUE = LAYER_APPLICATION;
    private final static String KEY_ID            = "ID";
    private final static String KEY_FLASH_ON_SHOW = "FS";
    private final static String KEY_FLASH_ON_HIDE = "FH";
    private final static String KEY_FLASH_ON_HIDE_CHROME = "FHC";
    private final static String KEY_FLASH_ON_UPDATE = "FU";
    private final static String KEY_USE_AUTO_BORDERS  = "RC";
    /**
     * Values for this key come from PersistentChromeMode: TS, T or N.
     */
    public final static String KEY_PERSISTENT_CHROME    = "PC";
    private final static String KEY_MODALITY      = "M";
    public final static String FORCE_VISIBLE        = "TV";
    /**
     * Modality is a string rather than a boolean so a third state, "dismissible", can sit beside
     * "true" and "false".
     */
    public final static String MODALITY_DISMISSIBLE_MODAL = "dismissible";
    public final static String MODALITY_FULLY_MODAL = "true";
    public final static String MODALITY_NOT_MODAL   = "false";
    public final static String FLASH_SUPPRESS   = "S";
    public final static String FLASH_FORCE      = "F";
    public final static String FLASH_DEFAULT    = "D";
    private final static String KEY_EXPECTED_KEYBOARD = "RKB";
    private static final String KEY_ACCEPTS_KEYBOARD = "AKB";
    public final static String KEY_HAS_CARET = "HC";
    public final static String KEYBOARD_ALPHA = "abc";
    public final static String KEYBOARD_ALPHA_INITIAL_CAPS = "Abc";
    public final static String KEYBOARD_NUMERIC = "123";
    public final static String KEYBOARD_NUMERIC_KEYPAD = "pad";
    public final static String KEYBOARD_WEB = "web";
    private static final String KEY_BAR_TYPE = "BARTYPE";
    private final static String KEY_CHROME_DIALOG = "CD";
    private final static String KEY_PAIR_ID = "PAIRID";
    private final static String KEY_DISALLOWS_KEY_FOCUS = "NKF";
    private final static String KEY_Z_LAYER_TOP = "ZLT";
    private final static String KEY_Z_LAYER_BOTTOM = "ZLB";
    private final static String KEY_BORDER_WIDTH        = "BW";
    private final static String KEY_BORDER_TOP_LEFT     = "RCTL";
    private final static String KEY_BORDER_TOP_RIGHT    = "RCTR";
    private final static String KEY_BORDER_BOTTOM_LEFT  = "RCBL";
    private final static String KEY_BORDER_BOTTOM_RIGHT = "RCBR";
    private final static String KEY_TAC           = "TAC";
    private final static String KEY_TAB                   = "TAB";
    private final static String KEY_WINDOWID           = "A";

    private final static String KEY_HIDE   = "HIDE";
    private final static String BACKGROUND_HIDE_VALUE = "background";
    private final static String KEY_BS_FLAG       = "BS";
    public final static String KEY_ASR_SUPPORTED = "ASR";
    public final static String KEY_HAS_WHISPER_TOUCH = "WT";
    public final static String KEY_WHISPER_TOUCH_PREVIOUS_BUTTON = "WTPB";
    public final static String KEY_WHISPER_TOUCH_NEXT_BUTTON = "WTNB";
    public final static String KEY_HAS_GRIP_SUPPRESSION = "GS";
    public final static String KEY_SHOW_EVENT     = "SE";
    public final static String KEY_ORIENTATION    = "O";
    /**
     * The host-region keys use '-' inside their names because ':' and '_' are the separators of
     * the title format.
     */
    public final static String KEY_WINHOST_ID     = "EWH";
    private final static String KEY_EWH_X         = "EWH-x";
    private final static String KEY_EWH_Y         = "EWH-y";
    private final static String KEY_EWH_W         = "EWH-w";
    private final static String KEY_EWH_H         = "EWH-h";
    public final static String KEY_DRAW_MODE      = "DM";
    private final static String KEY_DMINSET_LEFT    = "DMINSETLEFT";
    private final static String KEY_DMINSET_RIGHT   = "DMINSETRIGHT";
    private final static String KEY_DMINSET_TOP     = "DMINSETTOP";
    private final static String KEY_DMINSET_BOTTOM  = "DMINSETBOTTOM";
    /**
     * The value is the sensitivity as decimal text; setSensitivity removes the key when given
     * SENSITIVITY_NONE.
     */
    public final static String KEY_REFRESH_SENSITIVITY = "S";
    private final static String KEY_RD_FLAG = "RD";
    public final static String KEY_AFTER_SHOW_DAMAGE_TIMEOUT = "SHOWT1";
    public final static String KEY_AFTER_HIDE_DAMAGE_TIMEOUT = "HIDET1";

    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";

    public static final String VALUE_CUSTOM = "custom";
    /**
     * Sentinel for setSensitivity meaning "no setting"; any other int, including other negatives,
     * is stored.
     */
    public final static int SENSITIVITY_NONE          = -1;

    // Value flags for orientation setting
    public final static String ORIENTATION_PORTRAIT = "U";
    public final static String ORIENTATION_INVERTED_PORTRAIT = "D";
    public final static String ORIENTATION_LANDSCAPE_RIGHT = "R";
    public final static String ORIENTATION_LANDSCAPE_LEFT = "L";
    /**
     * Concatenation gives "LR" and, on the next line, "UD", which list both accepted orientations
     * in one value.
     */
    public final static String ORIENTATION_ANY_LANDSCAPE = ORIENTATION_LANDSCAPE_LEFT + ORIENTATION_LANDSCAPE_RIGHT;
    public final static String ORIENTATION_ANY_PORTRAIT = ORIENTATION_PORTRAIT + ORIENTATION_INVERTED_PORTRAIT;

    /**
     * addApplicationWindow lets these three ids create their entry without first registering an
     * application root window.
     */
    public final static String APP_ID_TEST = "test.app";
    public final static String APP_ID_PERSISTENT = "persistant.app";
    public final static String SYSTEM_PERSISTENT = "system";

    /**
     * Enum-like type built on AbstractEnum. Its labels TS, T and N are the values written under
     * the PC key.
     */
    public static class PersistentChromeMode extends AbstractEnum {
        private PersistentChromeMode(String label) { super(label); }
        public final static PersistentChromeMode TITLE_AND_SEARCH = new PersistentChromeMode("TS");
        public final static PersistentChromeMode TITLE_ONLY = new PersistentChromeMode("T");
        public final static PersistentChromeMode NO_HEADER = new PersistentChromeMode("N");

        public static PersistentChromeMode[] values() {
            // Fills an array sized by count() for this class, so the result holds each instance
            // declared above.
            return (PersistentChromeMode[]) values0(PersistentChromeMode.class, new PersistentChromeMode[count(PersistentChromeMode.class)]);
        }

        public static PersistentChromeMode valueOf(String label) {
            // Looks up an instance by its label, for example "TS" for TITLE_AND_SEARCH.
            return (PersistentChromeMode) valueOf0(PersistentChromeMode.class, label);
        }
    }

    // Create a frame with title params baked in
    public static JFrame createKindleFrame (final String appID,
                                            String      layer,
                                            String      role,
                                            boolean     modal,
                                            String      expectedKeyboard,
                                            String      flashOnShow,
                                            String      flashOnHide,
                                            String      flashOnUpdate,
                                            String      orientation,
                                            boolean     alwaysSearch) {

        // Always builds the title with auto borders on (RC:true), then creates and registers the
        // frame.
        final String windowParams = buildWindowParams(appID, layer, role, modal,
                expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate,
                orientation, alwaysSearch, true);
        return createWindowFrame(windowParams, appID);
    }

    public static JFrame createKindleFrame (String      appID,
                                            String      layer,
                                            String      role,
                                            boolean     modal,
                                            String      expectedKeyboard,
                                            String      flashOnShow,
                                            String      flashOnHide,
                                            String      flashOnUpdate,
                                            boolean     alwaysSearch) {

        // Delegates with no orientation, so the O key is omitted.
        return createKindleFrame(appID, layer, role, modal,
                expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate, null, alwaysSearch);
    }

    public static JFrame createKindleFrame (String      appID,
                                            String      layer,
                                            String      role,
                                            boolean     modal,
                                            String      expectedKeyboard,
                                            String      flashOnShow,
                                            String      flashOnHide,
                                            String      flashOnUpdate) {

        // Defaults alwaysSearch to true, which only has an effect for the application root frame.
        return createKindleFrame(appID, layer, role, modal,
                expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate, true);
    }

    public static JFrame createKindleFrame (String appID, String layer, String role) {
        // Gives a non-modal frame with no keyboard, flash or orientation entries.
        return createKindleFrame(appID, layer, role, false, null, null, null, null);
    }

    public static JFrame createKindleDialogFrame(String appId, boolean modal, boolean centered, String expectedKeyboard) {
        // Both branches force a flash on hide (FH:F) and reach buildWindowParams through the chain
        // above, so these dialogs get RC:true. The centered flag only chooses between the dialog
        // and non-centered roles.
        if (centered) {
            return createKindleFrame(appId, LAYER_DIALOG, ROLE_DIALOG, modal, expectedKeyboard, null, FLASH_FORCE, null, false);
        }
        return createKindleFrame(appId, LAYER_DIALOG, ROLE_NONCENTERED_DIALOG, modal, expectedKeyboard, null, FLASH_FORCE, null, false);
    }

    public static JFrame createKindleDialogFrame(String appId, boolean modal, boolean centered, String expectedKeyboard, boolean useAutoBorders) {
        // The boolean modal becomes "true" or "false"; the result is never a chrome dialog and is
        // not hidable.
        return createKindleDialogFrame(appId, (modal) ? MODALITY_FULLY_MODAL : MODALITY_NOT_MODAL, false, centered, expectedKeyboard, useAutoBorders);
    }

    public static JFrame createKindleDialogFrame(String appId, String modality, boolean chromeDialog, boolean centered, String expectedKeyboard, boolean useAutoBorders) {
        return createKindleDialogFrame(appId, modality, chromeDialog, centered, expectedKeyboard, useAutoBorders, false);
    }

    /**
     * Builds the dialog title directly. Unlike the four-argument form, this lets the caller choose
     * auto borders, chrome dialog and hidable.
     */
    public static JFrame createKindleDialogFrame(String appId, String modality, boolean chromeDialog, boolean centered, String expectedKeyboard, boolean useAutoBorders, boolean hidable) {
        String partialDialogParams;
        if (centered) {
            partialDialogParams = buildWindowParams(appId, LAYER_DIALOG, ROLE_DIALOG, modality, chromeDialog, expectedKeyboard, null, FLASH_FORCE, null, null, false, useAutoBorders, hidable);
        } else {
            partialDialogParams = buildWindowParams(appId, LAYER_DIALOG, ROLE_NONCENTERED_DIALOG, modality, chromeDialog, expectedKeyboard, null, FLASH_FORCE, null, null, false, useAutoBorders, hidable);
        }
        JFrame jframe = createWindowFrame(partialDialogParams, appId);
        return jframe;
    }
    public static JFrame createKindleFrame(WindowParameters parameters) {
        // The app id is read back out of the map. If it has no ID entry, registration throws
        // NullPointerException after the frame is created, and createWindowFrame disposes the
        // frame before rethrowing.
        String appId = (String) parameters.get(KEY_ID);
        String windowParams = serializeWindowParams(parameters);
        return createWindowFrame(windowParams, appId);
    }

    private static JFrame createWindowFrame(final String windowParams, final String appID) {
        // doPrivileged lets the JFrameFactory call run with this class's permissions instead of
        // those of every caller on the stack.
        JFrame jframe = (JFrame) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return JFrameFactory.createJFrame(windowParams);
            }
        });
        NativeWindowSurface nws = new NativeWindowSurface(jframe);
        // The frame's name becomes the surface native peer id as decimal text, taken from the
        // native surface right after creation.
        jframe.setName(Long.toString(nws.getSurfaceNativePeer()));
        ((JComponent)jframe.getContentPane()).addContainerListener(actionMapManager);
        // If registration refuses the frame, it is disposed so that no unregistered window stays
        // alive.
        try {
            addApplicationWindow(appID, jframe);
        } catch (RuntimeException e) {
            jframe.dispose();
            throw e;
        }
        return jframe;
    }


    public static JFrame createKindleDialogFrame(String appId, boolean modal, String expectedKeyboard) {
        // Defaults to a centered dialog.
        return createKindleDialogFrame(appId, modal, true, expectedKeyboard);
    }

    public static WindowParameters createWindowParameters(String appId, String layer, String role) {
        // Returns a fresh map holding only layer, role, ID and modality "false". Setters then add
        // entries, and setWindowParameters or createKindleFrame(WindowParameters) applies it.
        return new WindowParameters(layer, role, appId);
    }

    public static WindowParameters createDialogWindowParameters(String appId, boolean centered, String modality) {
        // Unlike createKindleDialogFrame, this sets no RC entry. It does force the flash on hide,
        // as the dialog frames do.
        WindowParameters rtrn = null;
        if (centered) {
            rtrn = new WindowParameters(LAYER_DIALOG, ROLE_DIALOG, appId, modality);
        } else {
            rtrn = new WindowParameters(LAYER_DIALOG, ROLE_NONCENTERED_DIALOG, appId, modality);
        }
        rtrn.setFlashOnHide(FLASH_FORCE);
        return rtrn;
    }

    public static void setWindowParameters(JFrame  frame,
                                           String appID,
                                           String layer,
                                           String role,
                                           boolean modal,
                                           String expectedKeyboard,
                                           String flashOnShow,
                                           String flashOnHide,
                                           String flashOnUpdate,
                                           String orientation,
                                           boolean alwaysSearch) {
        // Replaces the whole title, so entries set earlier, for example a host region or draw
        // mode, are lost.
        frame.setTitle(buildWindowParams(appID, layer, role, modal,
                expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate,
                orientation, alwaysSearch, true));
    }

    public static void setFullScreenMode(JFrame frame, boolean isFullScreen) {
        if (isFullScreen) {
            // Uses name() for the text here, whereas buildWindowParams stores the mode object and
            // relies on its toString().
            setWindowParameter(frame, KindleFrameFactory.KEY_PERSISTENT_CHROME, PersistentChromeMode.NO_HEADER.name());
        } else {
            setWindowParameter(frame, KindleFrameFactory.KEY_PERSISTENT_CHROME, PersistentChromeMode.TITLE_ONLY.name());
        }
    }

    /** Only applicable to the root frame. */
    public static void setAlwaysSearchMode(JFrame frame, boolean alwaysSearch) {
        if (alwaysSearch) {
            setWindowParameter(frame, KindleFrameFactory.KEY_PERSISTENT_CHROME, PersistentChromeMode.TITLE_AND_SEARCH.name());
        } else {
            setWindowParameter(frame, KindleFrameFactory.KEY_PERSISTENT_CHROME, PersistentChromeMode.TITLE_ONLY.name());
        }
    }

    /** Only applicable to the root frame. */
    public static void setPersistentChromeMode(JFrame frame, PersistentChromeMode mode) {
        // Stores the mode's label as the PC value without checking which frame this is.
        setWindowParameter(frame, KindleFrameFactory.KEY_PERSISTENT_CHROME, mode.name());
    }

    /**
     * Sets whether this frame supports screen reader mode.
     *
     * @param asrSupported Sets or clears the ASR flag.
     */
    public static void setScreenReaderSupport(JFrame frame, boolean asrSupported) {
        // The boolean form stores an explicit "true" or "false" rather than removing the key.
        setWindowParameter(frame, KindleFrameFactory.KEY_ASR_SUPPORTED, asrSupported);
    }

    /**
     * Sets whether this frame supports Whisper Touch.
     *
     * @param whisperTouchSupported Sets or clears the WT flag.
     */
    public static void setWhisperTouchSupport(JFrame frame, boolean whisperTouchSupported) {
        setWindowParameter(frame, KindleFrameFactory.KEY_HAS_WHISPER_TOUCH, whisperTouchSupported);
    }

    /**
     * Marks this frame to be rendered using the Kiwi CVM backend.
     */
    public static void setKiwiBackendCVM(JFrame frame) {
        setWindowParameter(frame, BACKEND_KEY, BACKEND_VALUE);
    }

    /**
     * Sets whether the Whisper Touch "previous" button is enabled for this frame.
     *
     * @param enabled Sets or clears the flag.
     */
    public static void enableWhisperTouchPreviousButton(JFrame frame, boolean enabled) {
        setWindowParameter(frame, KindleFrameFactory.KEY_WHISPER_TOUCH_PREVIOUS_BUTTON, enabled);
    }

    /**
     * Sets whether the Whisper Touch "next" button is enabled for this frame.
     *
     * @param enabled Sets or clears the flag.
     */
    public static void enableWhisperTouchNextButton(JFrame frame, boolean enabled) {
        setWindowParameter(frame, KindleFrameFactory.KEY_WHISPER_TOUCH_NEXT_BUTTON, enabled);
    }
    /**
     * Sets the grip suppression flag for this frame.
     *
     * @param hasGripSuppression Sets or clears the flag.
     */
    public static void setGripSuppressionSupport(JFrame frame, boolean hasGripSuppression) {
        setWindowParameter(frame, KindleFrameFactory.KEY_HAS_GRIP_SUPPRESSION, hasGripSuppression);
    }

    /**
     * Sets the show event flag. When disabled the flag is removed rather than set to false.
     *
     * @param showEvent Sets or clears the show event flag.
     */
    public static void setShowEventMode(JFrame frame, boolean showEvent) {
        // Passes removeIfFalse true, so disabling deletes SE instead of writing "false".
        setWindowParameter(frame, KindleFrameFactory.KEY_SHOW_EVENT, showEvent, true);
    }

    /**
     * Sets the layer and role for a JFrame.
     */
    public static void setWindowParameters(JFrame frame,
                                           String appID,
                                           String layer,
                                           String role,
                                           boolean alwaysSearch) {
        // Builds a fresh title with defaults: not modal, auto borders on, no optional entries.
        frame.setTitle(buildWindowParams(appID, layer, role, false, null, null, null, null, null, alwaysSearch, true));
    }

    /**
     * Retrieves a window parameter.
     *
     * @param key there is a list of keys KindleFrameFactory.KEY_*
     */
    public static String getWindowParameter(JFrame frame, String key) {
        // Parses the full title on each call, so repeated lookups repeat the parse. It returns
        // null for a null frame, a null key or an absent key.
        if (frame == null || key == null) return null;
        Map p = parseWindowParams(frame.getTitle());
        return (String) p.get(key);
    }

    public static void setDrawMode(JFrame frame, String drawMode) {
        // A null draw mode removes the DM key through setWindowParameter.
        setWindowParameter(frame, KindleFrameFactory.KEY_DRAW_MODE, drawMode);
    }

    /**
     * Stores the distances of the given rectangle from the frame edges as the draw mode inset.
     * Empty rectangles or rectangles outside the frame bounds are ignored.
     */
    public static void setDrawModeInset(JFrame frame, Rectangle r) {
        // Worked example: for a 600x800 frame and r = (10, 20, 100, 50), endX is 110 and endY is
        // 70. That gives left 10, right 490, top 20 and bottom 730.
        final int width = frame.getBounds().width;
        final int height = frame.getBounds().height;

        final int startX = r.x;
        final int startY = r.y;
        final int endX = r.x + r.width;
        final int endY = r.y + r.height;

        // Input validation
        if (startX < 0 ||
            startY < 0 || ((endX > startX) == false) ||
            ((endY > startY) == false) ||
            endX > width ||
            endY > height) return;

        // The insets are stored as Integer objects; serializeWindowParams turns them into text
        // through toString().
        Map p = parseWindowParams(frame.getTitle());
        p.put(KEY_DMINSET_LEFT, new Integer(startX));
        p.put(KEY_DMINSET_RIGHT, new Integer(width - endX));
        p.put(KEY_DMINSET_TOP, new Integer(startY));
        p.put(KEY_DMINSET_BOTTOM, new Integer(height - endY));
        frame.setTitle(serializeWindowParams(p));
    }

    /**
     * Sets the refresh sensitivity of the frame (SENSITIVITY_NONE removes the setting).
     */
    public static void setSensitivity(JFrame frame, int sensitivity) {
        // SENSITIVITY_NONE (-1) removes the S key; every other value, including other negatives,
        // is written as decimal text.
        if (sensitivity != SENSITIVITY_NONE)
            setWindowParameter(frame, KindleFrameFactory.KEY_REFRESH_SENSITIVITY, Integer.toString(sensitivity));
        else
            setWindowParameter(frame, KindleFrameFactory.KEY_REFRESH_SENSITIVITY, null);
    }

    public static void setAfterShowDamageTimeout(JFrame frame, int timeout) {
        // A timeout of 0 is kept; only negative values remove SHOWT1.
        if (timeout >= 0)
            setWindowParameter(frame, KindleFrameFactory.KEY_AFTER_SHOW_DAMAGE_TIMEOUT, Integer.toString(timeout));
        else
            setWindowParameter(frame, KindleFrameFactory.KEY_AFTER_SHOW_DAMAGE_TIMEOUT, null);
    }

    public static void setAfterHideDamageTimeout(JFrame frame, int timeout) {
        // Same rule as the show timeout: 0 is stored, and a negative value removes HIDET1.
        if (timeout >= 0)
            setWindowParameter(frame, KindleFrameFactory.KEY_AFTER_HIDE_DAMAGE_TIMEOUT, Integer.toString(timeout));
        else
            setWindowParameter(frame, KindleFrameFactory.KEY_AFTER_HIDE_DAMAGE_TIMEOUT, null);
    }

    /**
     * Registers a region of the frame as an embedded window host with the given id.
     * A zero width or height is rejected and logged. If the frame already hosts a
     * different id, the call is ignored.
     */
    public static void setHostRegion(JFrame frame, String ewhId, int x, int y, int w, int h) {
        // The request is logged before validation, but only when Log.baL() returns true.
        if (Log.baL()) LOG.i(EWH_MESSAGE, new String[] {frame.toString(), ewhId, Integer.toString(x), Integer.toString(y), Integer.toString(w), Integer.toString(h)}, null);
        // Only exact zeros are rejected here; negative coordinates or sizes pass through
        // unchanged.
        if (w == 0 || h == 0) {
            LOG.b(INVALID_EWH_SETTING_MESSAGE, new String[] {frame.toString(), ewhId, Integer.toString(x), Integer.toString(y), Integer.toString(w), Integer.toString(h)}, null);
            return;
        }

        // Only one embedded window host id per frame.
        Map p = parseWindowParams(frame.getTitle());
        // Calling again with the same id overwrites the coordinates in place, while a different id
        // is logged and ignored.
        String id = (String) p.get(KEY_WINHOST_ID);
        if (id != null && !id.equals(ewhId)) {
            LOG.a(EWH_ID_MISMATCH_MESSAGE, new String[]{id, ewhId}, null);
            return;
        }
        p.put(KEY_WINHOST_ID, ewhId);
        p.put(KEY_EWH_X, Integer.toString(x));
        p.put(KEY_EWH_Y, Integer.toString(y));
        p.put(KEY_EWH_W, Integer.toString(w));
        p.put(KEY_EWH_H, Integer.toString(h));

        frame.setTitle(serializeWindowParams(p));
    }

    /**
     * Removes the embedded window host parameters from the frame.
     */
    public static void resetHostRegion(JFrame frame) {
        // Removes the id and all four coordinates together, so a later setHostRegion with any id
        // is accepted.
        Map p = parseWindowParams(frame.getTitle());
        p.remove(KEY_WINHOST_ID);
        p.remove(KEY_EWH_X);
        p.remove(KEY_EWH_Y);
        p.remove(KEY_EWH_W);
        p.remove(KEY_EWH_H);
        frame.setTitle(serializeWindowParams(p));
    }

    /**
     * Marks the frame as hidden in the background, or clears the mark.
     */
    public static void setHidden(JFrame frame, boolean hidden) {
        // Passing false removes HIDE but leaves any BS entry set by setHidable in place.
        if (hidden)
            setWindowParameter(frame, KindleFrameFactory.KEY_HIDE, BACKGROUND_HIDE_VALUE);
        else
            setWindowParameter(frame, KindleFrameFactory.KEY_HIDE, null);
    }

    /**
     * Determines if we've set the window's hiding bit
     */
    public static boolean isHidden(JFrame frame) {
        // Unlike getWindowParameter, a null frame throws here instead of returning null. Only the
        // exact value "background" counts as hidden.
        if (frame == null) throw new IllegalArgumentException("Null frame");
        String h = getWindowParameter(frame, KEY_HIDE);
        return BACKGROUND_HIDE_VALUE.equals(h);

    }
    public static boolean isASRSupported(JFrame frame) {
        // True only when ASR is exactly "true"; an absent key reads as false.
        if (frame == null) throw new IllegalArgumentException("Null frame");
        String h = getWindowParameter(frame, KEY_ASR_SUPPORTED);
        return VALUE_TRUE.equals(h);

    }

    public static void removeModality(JFrame frame) {
        // Deletes the M key entirely rather than writing "false".
        setWindowParameter(frame, KindleFrameFactory.KEY_MODALITY, null);
    }

    /**
     * Converts the boolean modal to "true" or "false" and never marks the window as a chrome
     * dialog.
     */
    public static String buildWindowParams(String appID, String layer, String role, boolean modal, String expectedKeyboard, String flashOnShow, String flashOnHide, String flashOnUpdate, String orientation, boolean alwaysSearch, boolean useAutoBorders) {
        // convert boolean modal to String modality
        return buildWindowParams(appID, layer, role, (modal ? MODALITY_FULLY_MODAL : MODALITY_NOT_MODAL), false, expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate, orientation, alwaysSearch, useAutoBorders);
    }
    public static String buildWindowParams(String appID, String layer, String role, String modality, boolean chromeDialog, String expectedKeyboard, String flashOnShow, String flashOnHide, String flashOnUpdate, String orientation, boolean alwaysSearch, boolean useAutoBorders) {
        // Delegates with hidable false.
        return buildWindowParams(appID, layer, role, modality, chromeDialog, expectedKeyboard, flashOnShow, flashOnHide, flashOnUpdate, orientation, alwaysSearch, useAutoBorders, false);
    }

    /**
     * Example: appID "x", layer D, role dialog, modality "true", flashOnHide F, everything else
     * off. The result is "L:D_N:dialog_ID:x_M:true_FH:F_RC:false_RD:false".
     */
    public static String buildWindowParams(String appID, String layer, String role, String modality, boolean chromeDialog, String expectedKeyboard, String flashOnShow, String flashOnHide, String flashOnUpdate, String orientation, boolean alwaysSearch, boolean useAutoBorders, boolean hidable) {
        if (appID == null || layer == null || role == null)
            throw new NullPointerException("null param");
        // Insertion order is the field order of the title, so the fixed keys always lead and
        // optional ones follow in the order below.
        Map m = new LinkedHashMap();
        m.put(KEY_LAYER, layer);

        if (role.equals(ROLE_APP_TOOL_BAR)) {
            m.put(KEY_ROLE, TOP_BAR_NAME);
            m.put(KEY_BAR_TYPE, APPLICATION_LAYER_VALUE);
        } else {
            m.put(KEY_ROLE, role);
        }

        m.put(KEY_ID, appID);
        m.put(KEY_MODALITY, modality);
        if (chromeDialog) {
          m.put(KEY_CHROME_DIALOG, VALUE_TRUE);
        }
        // PC is only written for the application root window, meaning layer A with role
        // application.
        if (layer.equals(LAYER_APPLICATION) && role.equals(ROLE_APPLICATION)) {
            m.put(KEY_PERSISTENT_CHROME, (alwaysSearch) ? PersistentChromeMode.TITLE_AND_SEARCH : PersistentChromeMode.TITLE_ONLY);
        }
        if (expectedKeyboard != null) {
            m.put(KEY_EXPECTED_KEYBOARD, expectedKeyboard);
        }
        if (flashOnShow != null) {
            m.put(KEY_FLASH_ON_SHOW, flashOnShow);
        }
        if (flashOnHide != null) {
            m.put(KEY_FLASH_ON_HIDE, flashOnHide);
        }
        if (flashOnUpdate != null) {
            m.put(KEY_FLASH_ON_UPDATE, flashOnUpdate);
        }
        if (orientation != null) {
            m.put(KEY_ORIENTATION, orientation);
        }

        // RC is written on every call, unlike the optional keys above it.
        m.put(KEY_USE_AUTO_BORDERS, (useAutoBorders) ? VALUE_TRUE : VALUE_FALSE);

        // Dialogs get the RD flag set to false.
        if (layer.equals(LAYER_DIALOG)) {
            m.put(KEY_RD_FLAG, VALUE_FALSE);
        }

        // HIDE and BS are added together, matching WindowParameters.setHidable.
        if (hidable) {
          m.put(KEY_HIDE, BACKGROUND_HIDE_VALUE);
          m.put(KEY_BS_FLAG, VALUE_TRUE);
        }

        return serializeWindowParams(m);
    }

    /**
     * Read-modify-write on the title: parse, change one key, then serialize the whole map back. A
     * null value removes the key, and a null frame does nothing.
     */
    public static void setWindowParameter(final JFrame frame, String key, String value) {
        if (frame == null) return;
        Map p = parseWindowParams(frame.getTitle());
        if (value == null) {
            p.remove(key);
        } else {
            p.put(key, value);
        }
        frame.setTitle(serializeWindowParams(p));
    }

    public static void setWindowParameter(final JFrame frame, String key, boolean value) {
      // Delegates with removeIfFalse false, so false is stored as the text "false".
      setWindowParameter(frame, key, value, false);
    }

    public static void setWindowParameter(final JFrame frame, String key, boolean value, boolean removeIfFalse) {
        if (frame == null) return;
        // Parses through WindowParameters, which applies the same token rules as
        // parseWindowParams.
        Map p = getWindowParameters(frame);
        if (value) {
            p.put(key, VALUE_TRUE);
        } else {
            if (removeIfFalse) {
                p.remove(key);
            } else {
                p.put(key, VALUE_FALSE);
            }
        }
        frame.setTitle(serializeWindowParams(p));
    }

    public static void setWindowParameters(JFrame frame, WindowParameters parameters) {
        // Replaces the whole title with the map's content; a null frame or null map does nothing.
        if (frame == null || parameters == null) return;
        frame.setTitle(parameters.generateTitle());
    }
    public static WindowParameters getWindowParameters(JFrame frame) {
        // Returns a new, detached map. Changes to it only reach the frame through
        // setWindowParameters.
        if (frame == null) return null;
        final String params = frame.getTitle();
        return new WindowParameters(params);
    }

    /**
     * Splits on '_' and then each field on ':'. A field without exactly two parts is logged and
     * skipped. The returned LinkedHashMap keeps the title's field order, so a round trip through
     * serializeWindowParams preserves it.
     */
    public static Map parseWindowParams(String params) {
        StringTokenizer st = new StringTokenizer(params, FIELD_SEPARATOR_STRING);
        Map m = new LinkedHashMap();
        String[] pair;
        String token;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            pair = StringUtil.split(token, PAIR_SEPARATOR);
            if (pair.length != 2) {
                LOG.b(INVALID_PARAM_MESSAGE, new String[] {params, token}, null);
                continue;
            }
            m.put(pair[0], pair[1]);
        }
        return m;
    }

    /**
     * Separator characters inside keys and values are rewritten to '-'. For example, an app id
     * "my_app" is written as "ID:my-app", so the value read back from the title is "my-app".
     */
    private static String serializeWindowParams(Map params) {
        StringBuffer buf = new StringBuffer();
        Map.Entry e;
        for (Iterator i = params.entrySet().iterator(); i.hasNext(); ) {
            e = (Map.Entry)i.next();
            // Separators are only written between entries, so there is never a leading or trailing
            // '_'.
            if (buf.length() > 0) buf.append(FIELD_SEPARATOR);
            buf.append(e.getKey().toString().replace(PAIR_SEPARATOR, '-').replace(FIELD_SEPARATOR, '-'));
            buf.append(PAIR_SEPARATOR);
            buf.append(e.getValue().toString().replace(PAIR_SEPARATOR, '-').replace(FIELD_SEPARATOR, '-'));
        }
        return buf.toString();
    }

    /**
     * Private constructor, so no instance can be created.
     */
    private KindleFrameFactory() {
        // utility class, all static methods
    }

    /**
     * Gets an array list of all JFrames associated with an application ID.
     * All JFrames created using the JFrameFactory should have the same application
     * ID for a given application.
     *
     * @param appID the application ID string
     * @return a reference to an ArrayList of JFrame objects, or null if the application ID does not exist
     */
    public static ArrayList getWindowsForApplication(String appID) {
        // Returns the registry's own list rather than a copy, so a caller's changes alter the
        // registry. The result is null for an unknown id.
        return (ArrayList) applicationWindows.get(appID);
    }

    /**
     * Gets a JFrame object based on its window native peer id.
     *
     * @param windowId the window's native peer ID number.
     * @return a reference to the first found JFrame object with the same windowId
     */
    public static JFrame getWindowByNativePeerId(long windowId) {
        // Linear search over every registered frame of every application. It compares
        // getWindowNativePeer, which is a different call from the getSurfaceNativePeer used to
        // name frames.
        for (Iterator ai = applicationWindows.values().iterator(); ai.hasNext(); ) {
            for (Iterator ji = ((ArrayList)ai.next()).iterator(); ji.hasNext(); ) {
                final JFrame jframe =  (JFrame)ji.next();
                NativeWindowSurface nws = new NativeWindowSurface(jframe);
                if (nws.getWindowNativePeer() == windowId) {
                    return jframe;
                }
            }
        }
        return null;
    }

    /**
     * Determines if a given application ID exists in the applicationWindows HashMap.
     *
     * @param appID the application ID string
     * @return true if the application ID exists, false if not
     */
    public static boolean existingApplication(String appID) {
        // Only true while the id has a registry entry; cleanUpApplicationWindows removes the
        // entry.
        return applicationWindows.containsKey(appID);
    }

    /**
     * Returns the set of application ids from the applicationWindows HashMap.
     *
     * @return A set of existing application ids.
     */
    public static Set existingApplicationIds() {
        // The key set is a view backed by the HashMap, so it changes as applications register and
        // clean up.
        return applicationWindows.keySet();
    }

    /**
     * Adds a JFrame to the HashMap -- adds the application ID as a key if necessary.
     *
     * @param appID the application ID string
     * @param window a reference to the JFrame that the client application is using.
     */
    private static void addApplicationWindow(String appID, JFrame window) {
        // Both null checks log before throwing, so the refusal appears in the log too.
        if (appID == null) {
            LOG.a(NULL_APP_ID_MESSAGE);
            throw new NullPointerException("The appID parameter given to addApplicationWindow is null.");
        }
        if (window == null) {
            LOG.a(NULL_WINDOW_MESSAGE);
            throw new NullPointerException("The window parameter given to addApplicationWindow is null.");
        }
        // A new app id is accepted only when its first frame is the root window (role application,
        // layer A), or when the id is system, test.app or persistant.app. Any other first frame
        // throws IllegalArgumentException.
        if (!existingApplication(appID)) {
            if ((!getWindowParameter(window, KEY_ROLE).equals(ROLE_APPLICATION) ||
                 !getWindowParameter(window, KEY_LAYER).equals(LAYER_APPLICATION)) &&
                 !appID.equals(SYSTEM_PERSISTENT) &&
                 !appID.equals(APP_ID_TEST) &&
                 !appID.equals(APP_ID_PERSISTENT)) {
                throw new IllegalArgumentException("Tried to add a jframe with a non-existing appID.");
            }
            // Creates the empty list before the frame is added below.
            applicationWindows.put(appID, new ArrayList());
        }

        // Clean up all persistent dialogs.
        if (appID.equals(APP_ID_PERSISTENT))
            cleanUpApplicationDialogs(appID);

        // The close listener is attached before the frame joins the list, so closing it later runs
        // removeApplicationWindow.
        window.addWindowListener(windowClosedListener);
        ((ArrayList)applicationWindows.get(appID)).add(window);
        LOG.c(WINDOW_ADDED_MESSAGE, new String[] {window.getTitle()}, null);
    }

    /**
     * Removes a single JFrame from the ArrayList associated with an application ID.
     * This method will remove all the windows for the given application ID if the
     * specified JFrame is the application window.
     *
     * @param windowToRemove the JFrame to find and remove from the list
     * @return true if the JFrame was removed successfully, false otherwise
     */
    public static boolean removeApplicationWindow(JFrame windowToRemove) {
        // The app id is read back from the frame's current title, not from the registry, so it
        // depends on the title's ID entry.
        String appID = getWindowParameter(windowToRemove, KEY_ID);
        ArrayList windowList = (ArrayList) applicationWindows.get(appID);

        // The listener and the content pane are cleaned up even when the frame turns out not to be
        // registered.
        windowToRemove.removeWindowListener(windowClosedListener);
        windowToRemove.getContentPane().removeAll();
        windowToRemove.getContentPane().removeContainerListener(actionMapManager);

        // contains and remove compare with equals, and JFrame does not override it, so this is an
        // identity match.
        if (windowList != null && windowList.contains(windowToRemove)) {
            windowList.remove(windowToRemove);

            // Removing the root application window cascades: cleanUpApplicationWindows disposes
            // every remaining frame of that app and drops the id.
            if (getWindowParameter(windowToRemove, KEY_ROLE).equals(ROLE_APPLICATION) &&
                getWindowParameter(windowToRemove, KEY_LAYER).equals(LAYER_APPLICATION)) {
                cleanUpApplicationWindows(appID);
            }

            LOG.c(WINDOW_REMOVED_MESSAGE, new String[] {windowToRemove.getTitle()}, null);

            return true;
        }

        return false;
    }

    /**
     * Disposes of all dialog type JFrames associated with the application ID.
     * The other windows will remain intact, and can be removed by
     * removeApplicationWindow(JFrame) or cleanUpApplicationWindows(String).
     *
     * @param appID the application ID to clean up dialogs for
     */
    public static void cleanUpApplicationDialogs(String appID) {
        // The log line is written before the id is checked, so unknown ids show up twice, once
        // here and once as invalid.
        LOG.c(REMOVING_ALL_DIALOGS_MESSAGE, new String[]{appID}, null);
        if (applicationWindows.containsKey(appID)) {
            ArrayList appWindows = (ArrayList) applicationWindows.get(appID);
            ArrayList toRemove = new ArrayList();

            // Kill all dialogs, keep the other windows.
            for (Iterator ji = appWindows.iterator(); ji.hasNext(); ) {
                // Only frames whose role is dialog or non-centered are disposed; frames with any
                // other role stay registered.
                JFrame jframe = (JFrame) ji.next();

                // Remove based on role being a dialog.
                String windowType = getWindowParameter(jframe, KEY_ROLE);
                if (windowType.equals(ROLE_DIALOG) || windowType.equals(ROLE_NONCENTERED_DIALOG)) {
                    // The close listener is removed before dispose, so the resulting windowClosed
                    // does not re-enter removeApplicationWindow while this loop iterates the list.
                    jframe.removeWindowListener(windowClosedListener);
                    jframe.dispose();
                    toRemove.add(jframe);
                    LOG.c(JFRAME_CLEANED_UP_MESSAGE, new String[] {jframe.getTitle()}, null);
                } else {
                    LOG.c(JFRAME_NOT_CLEANED_UP_MESSAGE, new String[] {jframe.getTitle()}, null);
                }
            }
            // Removal waits until after the loop because changing the list during iteration would
            // make the iterator throw ConcurrentModificationException.
            appWindows.removeAll(toRemove);
        } else {
            LOG.b(INVALID_APP_ID_MESSAGE, new String[]{appID}, null);
        }
    }

    /**
     * Disposes of all JFrames associated with the application ID, and removes
     * the application ID from the applicationWindows HashMap
     *
     * @param appID the application ID to clean up JFrames for
     */
    public static void cleanUpApplicationWindows(String appID) {
        // Same logging pattern as the dialog cleanup: always logged first, then logged again when
        // the id is unknown.
        LOG.c(REMOVING_ALL_WINDOWS_MESSAGE, new String[]{appID}, null);
        if (applicationWindows.containsKey(appID)) {
            ArrayList appWindows = (ArrayList) applicationWindows.get(appID);

            // Kill all dialogs and windows
            for (Iterator ji = appWindows.iterator(); ji.hasNext(); ) {
                JFrame jframe = (JFrame) ji.next();
                // The listener is detached before dispose so that closing does not call
                // removeApplicationWindow on a list that is being iterated.
                jframe.removeWindowListener(windowClosedListener);
                jframe.dispose();
                LOG.c(JFRAME_CLEANED_UP_MESSAGE, new String[] {jframe.getTitle()}, null);
            }

            // Remove the appID
            appWindows.clear();
            // After this the id counts as new, so its next frame must again satisfy the
            // first-frame rule in addApplicationWindow.
            applicationWindows.remove(appID);
        } else {
            LOG.b(INVALID_APP_ID_MESSAGE, new String[]{appID}, null);
        }
    }

    /**
     * Removes a JFrame from its application's list when it is closed, and
     * refreshes the input method context when it is activated.
     *
     */
    private static class WindowClosedListener extends WindowAdapter {
        public void windowClosed(WindowEvent e) {
            // A false result means the frame was no longer in its application's list, for example
            // because it had already been cleaned up; that case is only logged.
            if(!removeApplicationWindow((JFrame)e.getSource())) {
                LOG.b(NON_EXISTENT_ORPHAN_WINDOW_MESSAGE, new String[] {((JFrame)e.getSource()).getTitle()}, null);
            }
        }

        public void windowActivated (final WindowEvent event) {
            // The refresh is deferred to the event dispatch thread's queue, so it runs after
            // activation has finished being handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The input context is cast to sun.awt.im.InputMethodContext, and a window
                    // without an input context is skipped.
                    final InputMethodContext imc = (InputMethodContext) event.getWindow().getInputContext();
                    if(imc != null) {
                        KindleInputMethod.refreshInputMethodContext(imc);
                    }
                }
            });
        }
    }

    /**
     * This ContainerListener automatically adjusts the parent chain of ActionMaps within a container.
     * The chain is a parent of the JFrame objects that have been generated by the factory allowing
     * them to share application-level actions.
     *
     */
    private static final ActionMapManager actionMapManager = new ActionMapManager();

    /**
     * Links each JComponent's ActionMap to the ActionMap of its nearest JComponent
     * ancestor, so actions bound higher up can be found from components further down.
     */
    private static class ActionMapManager implements ContainerListener {
        /**
         * Only Container children are handled. The added child is linked under the nearest
         * JComponent at or above the container the event came from.
         */
        public void componentAdded(ContainerEvent e) {
            Component component = e.getChild();
            Container container = e.getContainer();
            if (component instanceof Container) {
                JComponent parent = null;
                // Walks up through non-JComponent containers, such as a root pane's parents. If
                // none is found, the child subtree is still wired but gets no ancestor link at its
                // top.
                while (container != null && !(container instanceof JComponent)) {
                    container = container.getParent();
                }
                if (container != null) parent = (JComponent) container;
                // Attaching also adds this listener to every nested container, so later additions
                // deeper in the tree are caught as well.
                attachActionMaps((Container)component, parent);
            }
        }

        /**
         * Removal unlinks the whole removed subtree, mirroring the attach done when it was added.
         */
        public void componentRemoved(ContainerEvent e) {
            Component component = e.getChild();
            if (component instanceof Container) {
                detachActionMaps((Container)component);
            }
        }

        /**
         * Compares by identity, so this listener is added to a container at most once through
         * attachActionMaps.
         */
        private boolean containsSelfListener(ContainerListener[] listeners) {
            for (int i = 0; listeners != null && i < listeners.length; i++) {
                if (listeners[i] == this) return true;
            }
            return false;
        }

        /**
         * Recursive walk carrying the nearest JComponent ancestor found so far. A component links
         * to that ancestor, and then becomes the ancestor passed to its own children.
         */
        private void attachActionMaps(Container root, JComponent pending) {
            // Short-circuit for editable JTextComponents.
            if (root instanceof JTextComponent && ((JTextComponent)root).isEditable()) {
                // Returning here skips the whole subtree of an editable text component: no
                // listener is added and no map inside it is linked.
                return;
            }

            // Attach ActionMapManager before recursing
            if (!containsSelfListener(root.getContainerListeners()))
                root.addContainerListener(this);

            // If the container is a JComponent, link it into the parent action map.
            JComponent parent = pending;
            // A non-JComponent container gets no link, and its children are linked to the same
            // ancestor it received.
            if (root instanceof JComponent) {
                if (parent != null) {
                    // The map's own parent (a delegate's map, say) stays behind the link.
                    ActionMap actionMap = parent.getActionMap();
                    // Inserts an AncestorLink between the component's map and its former parent.
                    // For example, a button inside a panel gets the chain: button map, then the
                    // link, then the former parent chain, then the panel's map.
                    ActionMap map = ((JComponent)root).getActionMap();
                    map.setParent(new AncestorLink(map.getParent(), actionMap));
                }
                // From here down, this component is the ancestor for its descendants.
                parent = (JComponent)root;
            }

            // Recurse application hierarchy
            Component[] appChildren = root.getComponents();
            // Child order does not matter, because each child links only to the same parent
            // component.
            for (int i = 0; appChildren != null && i < appChildren.length; i++) {
                if (appChildren[i] instanceof Container) {
                    attachActionMaps((Container)appChildren[i], parent);
                }
            }
        }
        /**
         * Mirror of attach: the listener is removed, the children are unlinked first, and then
         * this component's own link is removed.
         */
        private void detachActionMaps(Container root) {
            // Short-circuit for editable JTextComponents.
            if (root instanceof JTextComponent && ((JTextComponent)root).isEditable()) {
                // Matches the skip in attachActionMaps, so editable text subtrees are left
                // untouched in both directions.
                return;
            }
            // Remove ActionMapManager before recursing
            root.removeContainerListener(this);

            // Recurse application hierarchy
            Component[] appChildren = root.getComponents();
            // Children are unlinked before this component, the reverse of the attach order.
            for (int i = 0; appChildren != null && i < appChildren.length; i++) {
                if (appChildren[i] instanceof Container) {
                    detachActionMaps((Container)appChildren[i]);
                }
            }

            // If the container is a JComponent, unlink it from the parent chain.
            if (root instanceof JComponent) {
                ActionMap map = ((JComponent)root).getActionMap();
                // Only an AncestorLink sitting directly above the map is removed, putting back the
                // parent it wrapped; a map whose parent is anything else is left alone.
                if (map.getParent() instanceof AncestorLink) map.setParent(map.getParent().getParent());
            }
        }
    }

    /**
     * Sits between a component's map and that map's former parent, and looks up in the ancestor's
     * map what that parent's chain lacks, so a shared delegate's map is never re-parented.
     */
    private static class AncestorLink extends ActionMap {
        /**
         * The map of the nearest JComponent ancestor, consulted only after the wrapped parent
         * chain has no binding for the key.
         */
        private final ActionMap ancestor;

        AncestorLink(ActionMap parent, ActionMap ancestor) {
            // The wrapped parent, possibly null, stays first in lookup order, so its bindings take
            // priority over the ancestor's.
            setParent(parent);
            this.ancestor = ancestor;
        }

        public Action get(Object key) {
            // super.get checks this link's own bindings and then the wrapped parent chain. Only
            // when that finds nothing is the ancestor's map, and its own chain, consulted.
            Action action = super.get(key);
            return (action != null) ? action : ancestor.get(key);
        }
    }
}
